/*
 * Runs downloads from the download manager in a service that, from Android O on, is started in the
 * foreground with a low-importance notification. Each start command resets a one-second timer that
 * calls the manager's update and stops the service once no download is running. onDestroy then
 * cancels the timer, pauses every download and detaches the finish listener. When a download
 * finishes, the listener saves its record and, if that succeeds, posts a DownloadFinishEvent on
 * the event bus.
 */
package com.example.administrator.zahbzayxy.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.bokecc.sdk.mobile.download.VodDownloadBean;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.example.administrator.zahbzayxy.R;
import com.example.administrator.zahbzayxy.player.event.DownloadFinishEvent;
import com.example.administrator.zahbzayxy.player.utils.CCDownloadDataTool;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Timer;
import java.util.TimerTask;

public class CourseDownloadService extends Service {
    private Timer mTimer;
    private TimerTask mTimerTask;
    private static final String TAG = CourseDownloadService.class.getSimpleName();
    private static final String CHANNEL_ID = "bjy_download_channel_id";

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = getNotification(this);
            if (notification != null) {
                // A service launched through startForegroundService must call startForeground soon
                // after, or the system stops it. 1001 is the notification id, which must not be 0.
                startForeground(1001, notification);
            }
        }
        startTimerCC();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopTimer();
        // Removes the notification along with the foreground state.
        stopForeground(true);
        VodDownloadManager.getInstance().pauseAllDownload();
        // The manager outlives the service; startTimerCC sets the listener again on the next start.
        VodDownloadManager.getInstance().setOnDownloadFinishListener(null);
        super.onDestroy();
    }

    /**
     * Below Android O a plain start is used, and onStartCommand then skips startForeground, so the
     * service runs in the background there.
     */
    public static void startService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, CourseDownloadService.class));
        } else {
            context.startService(new Intent(context, CourseDownloadService.class));
        }
    }

    /**
     * Returns null below Android O, where no channel exists. The channel is registered before the
     * builder names it.
     */
    public static Notification getNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "下载", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            return new Notification.Builder(context, CHANNEL_ID)
                    .setContentTitle("下载中")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.icon)
                    .build();
        }
        return null;
    }

    @SuppressWarnings("Convert2Lambda")
    private final VodDownloadManager.OnDownloadFinishListener mDownloadFinishListener =
            new VodDownloadManager.OnDownloadFinishListener() {
                @Override
                public void onDownloadFinish(VodDownloadBean vodDownloadBean) {
                    // The finished download is recorded through the data tool, whose return value
                    // tells whether it was saved. Only a saved record is announced with a
                    // DownloadFinishEvent.
                    boolean result = CCDownloadDataTool.getInstance(CourseDownloadService.this)
                            .addVodDownloadInfo(vodDownloadBean);
                    Log.e("onDownloadFinish", "addVodDownloadInfo: " + result);
                    Log.e("onDownloadFinish", "fileName: " + vodDownloadBean.getFileName());
                    Log.e("onDownloadFinish", "videoCover: " + vodDownloadBean.getVideoCover());
                    if (result) {
                        LiveEventBus.get(DownloadFinishEvent.class).post(new DownloadFinishEvent());
                    }
                }
            };

    private void startTimerCC() {
        // Each start command tears down the previous timer first, so repeated starts never run two
        // polling tasks. Because stopTimer nulls both fields, the checks below always create a
        // fresh Timer and TimerTask. This is needed because a cancelled Timer or TimerTask cannot
        // be scheduled again.
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            final VodDownloadManager downloadManager = VodDownloadManager.getInstance();
            downloadManager.setOnDownloadFinishListener(mDownloadFinishListener);
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    downloadManager.update();
                    // Runs on the timer's thread. Once the manager reports zero downloading tasks,
                    // stopSelf leads to onDestroy, which stops this timer.
                    if (downloadManager.getDownloadingCount() == 0) {
                        stopSelf();
                    }
                }
            };
        }
        // The first poll comes after one second, then one follows every second.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
