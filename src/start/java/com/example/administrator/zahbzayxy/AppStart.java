/*
 * Gives the Robolectric runs a server and a signed-in user, then waits for the app's asynchronous
 * work. startServer reads the port from base_url, the same resource RetrofitUtils builds its
 * client on, so the app's requests reach StubServer. signIn writes the "userInfo" token that
 * PreferencesUtil.getToken reads. waitFor alternates between running the paused main looper and
 * real sleeps: the first delivers results that are posted to the main thread, the second gives
 * network threads wall-clock time. start drives MainActivity this way and dumps the screen.
 */
package com.example.administrator.zahbzayxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The start: runs the app's MainActivity under Robolectric (its host here) against the stand-in
 * server as a signed-in user, prints the screen's visible text and writes target/main-screen.png.
 * Run it with: mvn -q test -Dtest=AppStart [-Ddata=FILE] [-Dtoken=TOKEN]
 * The tests use its helpers to start the server, sign in and wait for answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * The running server is kept in the system properties: Robolectric gives each kind of test its
     * own class loader, with its own statics, but the JDK's HttpServer class is the same in all.
     */
    private static final String SERVER = "stubserver.running";

    /** (Re)starts the stand-in server on the data file, at the port of the base_url setting. */
    public static void startServer() throws IOException {
        // Stopping first frees the port when an earlier run left a server up.
        stopServer();
        Context app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.base_url)).getPort();
        // The data file comes from the "data" system property, else the example file; the returned
        // HttpServer is the one stopServer later stops.
        System.getProperties().put(SERVER,
                StubServer.start(new File(System.getProperty("data", "stubs/server/example-data.json")), port));
    }

    public static void stopServer() {
        // remove both reads and clears the entry, so a second stop finds null and does nothing.
        HttpServer server = (HttpServer) System.getProperties().remove(SERVER);
        if (server != null) {
            // A delay of 0 closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** The sign-in stand-in: the token that a signed-in phone holds. */
    public static void signIn(String token) {
        // commit writes synchronously, so the token is there before the activity that reads it
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putString("token", token).commit();
    }

    /** Lets the main looper and the network run until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time, since idleFor moves only Robolectric's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread tasks due in the next 20 ms, such as the callbacks
            // RetrofitUtils posts through its Handler.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked after each idle, so a condition that already holds returns
            // after one pass.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The views with a text that show on the screen, in drawing order. */
    public static List<TextView> visibleTextViews(View view) {
        List<TextView> views = new ArrayList<>();
        // isShown fails when any ancestor is hidden, and an empty global rect means the view is
        // fully clipped, such as a pager page off screen; either way the whole subtree is skipped.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            // Only non-empty texts are kept, and a parent comes before its children.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                views.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.addAll(visibleTextViews(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return views;
    }

    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        visibleTextViews(activity.getWindow().getDecorView()).forEach(v -> texts.add(v.getText().toString()));
        return texts;
    }

    @Test
    public void start() throws Exception {
        startServer();
        signIn(System.getProperty("token", "demo-token"));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            // A timeout is reported and the run goes on, so the screen is still printed and drawn.
            waitFor(() -> screenTexts(activity).stream().anyMatch(t -> t.startsWith("到期时间")));
        } catch (AssertionError e) {
            System.out.println("(no course row came)");
        }
        System.out.println("---- screen text ----");
        screenTexts(activity).forEach(System.out::println);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view; w360dp at xhdpi, two pixels per
        // dp, gives 720 pixels across.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screen image: " + png.getAbsolutePath());
    }
}
