/*
 * Exercises CoursePlayActivity's player and download page, CourseDownloadService,
 * CourseDownloadAdapterCC's row states, and CustomFacePreActivity's face upload and check, under
 * Robolectric with native graphics. course() opens the play screen and waits for a title.
 * binding() reads the activity's private view binding. downloads() switches the pager to its
 * second page and finds the list whose adapter is CourseDownloadAdapterCC. row() waits for a bound
 * holder. After each test every download task left in VodDownloadManager is deleted, so the next
 * test starts with an empty queue.
 */
package com.example.administrator.zahbzayxy.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bokecc.sdk.mobile.download.VodDownloadBean
import com.bokecc.sdk.mobile.download.VodDownloadManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.administrator.zahbzayxy.AppStart
import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.activities.face.CustomFacePreActivity
import com.example.administrator.zahbzayxy.databinding.ActivityCoursePlayBinding
import com.example.administrator.zahbzayxy.latestToast
import com.example.administrator.zahbzayxy.player.utils.CCDownloadDataTool
import com.example.administrator.zahbzayxy.player.widget.CCPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        AppStart.startServer()
        AppStart.signIn("demo-token")
        // MediaInfo(2000, 0) gives every data source a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(2000, 0) }
    }

    @After
    fun noTasksLeft() = VodDownloadManager.getInstance().downloadOperators.toList()
        .forEach { VodDownloadManager.getInstance().deleteDownloadInfo(it) }

    /**
     * The defaults are user course 1, course 11 and the token; the extra keys are passed exactly
     * as spelled, coruseId included.
     */
    private fun course(extras: Intent = Intent().putExtra("userCourseId", 1).putExtra("coruseId", 11)
        .putExtra("token", "demo-token")): CoursePlayActivity {
        val activity = Robolectric.buildActivity(CoursePlayActivity::class.java, extras.setClass(app, CoursePlayActivity::class.java)).setup().get()
        AppStart.waitFor { activity.binding().tvTopVideoTitle.text.isNotEmpty() }
        return activity
    }

    private fun CoursePlayActivity.binding() =
        javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this) as ActivityCoursePlayBinding

    private fun CoursePlayActivity.downloads() = binding().viewPager.let { pager ->
        pager.currentItem = 1
        AppStart.waitFor { true }
        (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }.first { it.adapter is CourseDownloadAdapterCC }
    }

    private fun RecyclerView.row(position: Int): BaseViewHolder {
        AppStart.waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position) as BaseViewHolder
    }

    @Test
    fun playingTheCourseVideos() {
        val activity = course()
        val binding = activity.binding()
        assertEquals("第一章 课程导学", binding.tvTopVideoTitle.text.toString())
        // The first chapter plays from the server's lesson1.mp4.
        assertTrue(binding.ccPlayerView.videoPath!!.endsWith("/video/videos/lesson1.mp4"))
        binding.ivVideoNext.performClick()
        assertEquals("第二章 案例分析", binding.tvTopVideoTitle.text.toString())
        binding.ivVideoPre.performClick()
        assertEquals("第一章 课程导学", binding.tvTopVideoTitle.text.toString())
        // Pausing must clear both the player's playing state and the button's selected state.
        AppStart.waitFor { binding.ccPlayerView.isPlaying }
        binding.ivPlayPause.performClick()
        assertFalse(binding.ccPlayerView.isPlaying || binding.ivPlayPause.isSelected)
        // The list that is not the download list holds the chapters; tapping its second row
        // switches to chapter two.
        val list = (0 until binding.viewPager.childCount).map { binding.viewPager.getChildAt(it) as RecyclerView }.first { it.adapter !is CourseDownloadAdapterCC }
        list.row(1).itemView.performClick()
        assertEquals("第二章 案例分析", binding.tvTopVideoTitle.text.toString())
        binding.ivTopBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadingThePlayingVideoThroughTheService() {
        val activity = course()
        activity.binding().ivVideoNext.performClick()
        // After next, the download button queues the video now playing and starts
        // CourseDownloadService.
        activity.binding().ivTopDownloadPlay.performClick()
        assertEquals(CourseDownloadService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Robolectric only records a started service, so the service is created and sent a start
        // command with flags 0 and start id 1.
        val controller = Robolectric.buildService(CourseDownloadService::class.java).create().startCommand(0, 1)
        assertEquals("下载中", shadowOf(controller.get()).lastForegroundNotification.extras.getString("android.title"))
        val downloads = activity.downloads()
        AppStart.waitFor { downloads.adapter!!.itemCount == 1 && (downloads.adapter as CourseDownloadAdapterCC).data[0] is VodDownloadBean }
        val bean = (downloads.adapter as CourseDownloadAdapterCC).data[0] as VodDownloadBean
        // The saved file must equal the served lesson2.mp4 byte for byte.
        assertEquals(File("stubs/server/videos/lesson2.mp4").readBytes().toList(), File(bean.videoPath).readBytes().toList())
        // The service stops itself once the queue is done.
        AppStart.waitFor { shadowOf(controller.get()).isStoppedBySelf }
        val finished = downloads.row(0)
        assertEquals("完成", finished.getView<TextView>(R.id.tv_task_status).text.toString())
        // The size is shown in kilobytes to one decimal place; as a fraction of a megabyte, 475.7K
        // is the 0.5M expected for a task in the row test.
        assertEquals("475.7K", finished.getView<TextView>(R.id.tv_video_size).text.toString())
        finished.itemView.performClick()
        // Tapping a finished row plays the local file under its chapter title.
        assertEquals(bean.videoPath, activity.binding().ccPlayerView.videoPath)
        assertEquals("第二章 案例分析", activity.binding().tvTopVideoTitle.text.toString())
        // The playing row is shaded #99999999.
        assertEquals(Color.parseColor("#99999999"), (downloads.row(0).itemView.background as ColorDrawable).color)
        // A long click deletes both the video file and its saved record.
        downloads.row(0).itemView.performLongClick()
        assertFalse(File(bean.videoPath).exists())
        assertTrue(CCDownloadDataTool.getInstance(app).getVodDownloadInfos().isEmpty())
    }

    @Test
    fun rowStatesHighlightAndDeletion() {
        val dir = app.filesDir
        val manager = VodDownloadManager.getInstance()
        val base = app.getString(R.string.base_url) + "video/videos/"
        // Each task fetches lesson2 from the base url into filesDir under the given name, and its
        // cover JSON holds that name as selectionName.
        fun queue(name: String) = manager.insertDownload(VodDownloadBean(base + "lesson2.mp4", name, "{\"selectionName\":\"$name\"}", File(dir, "$name.mp4").path))
        // The asserts below expect these three tasks to be paused, downloading and waiting, in
        // that order.
        queue("paused")
        manager.update()
        manager.pauseAllDownload()
        queue("downloading")
        manager.update()
        queue("waiting")
        val done = File(dir, "d.mp4").apply { writeBytes(ByteArray(2048)) }
        // Two saved beans share the name same, each with a 10-byte file; only the first is
        // recorded in CCDownloadDataTool.
        val saved = listOf("same", "same").mapIndexed { i, name -> VodDownloadBean("", name, "{}", File(dir, "s$i.mp4").apply { writeBytes(ByteArray(10)) }.path) }
        val adapter = CourseDownloadAdapterCC(R.layout.item_course_download)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Six rows: the three tasks, the finished file, then the two saved beans.
        adapter.setList(manager.downloadOperators + VodDownloadBean("", "done", "{}", done.path) + saved)
        // The row named done is marked as the one playing, which gives it the grey background.
        adapter.setFileName("done")
        CCDownloadDataTool.getInstance(app).addVodDownloadInfo(saved[0])
        AppStart.waitFor { list.findViewHolderForAdapterPosition(3) != null }
        fun text(position: Int, id: Int) = list.row(position).getView<TextView>(id).text.toString()
        assertEquals(listOf("暂停", "下载", "等待", "完成"), (0..3).map { text(it, R.id.tv_task_status) })
        assertEquals(listOf("paused", "downloading", "waiting"), (0..2).map { text(it, R.id.tv_video_name) })
        // Fetched and whole sizes in megabytes; the whole, 475.7K / 1024 ≈ 0.46, shows as 0.5M.
        assertEquals("0.3M/0.5M", text(1, R.id.tv_video_size))
        // Only the downloading row shows its progress bar.
        assertEquals(listOf(false, true, false), (0..2).map { list.row(it).getView<android.view.View>(R.id.progress_download).visibility == android.view.View.VISIBLE })
        // The adapter reads the 2048-byte file into end, and 2048 / 1024 = 2.0 shows as 2.0K.
        assertEquals("2.0K", text(3, R.id.tv_video_size))
        assertEquals(2048L, (adapter.data[3] as VodDownloadBean).end)
        assertEquals(Color.parseColor("#99999999"), (list.row(3).itemView.background as ColorDrawable).color)
        assertEquals(Color.WHITE, (list.row(2).itemView.background as ColorDrawable).color)
        // Six rows become five, so deleting by the name same removes one row, and only saved[0]'s
        // file is deleted.
        adapter.deleteItem("same")
        assertEquals(5, adapter.data.size)
        assertFalse(File(saved[0].videoPath).exists())
        assertTrue(File(saved[1].videoPath).exists())
    }

    @Test
    fun serviceStopsOnceNothingDownloads() {
        // With nothing queued, the service stops itself.
        val controller = Robolectric.buildService(CourseDownloadService::class.java).create().startCommand(0, 1)
        AppStart.waitFor { shadowOf(controller.get()).isStoppedBySelf }
    }

    /**
     * Answers the screen's camera request: it checks for ACTION_IMAGE_CAPTURE and returns a 64×64
     * bitmap of one colour as the data extra with RESULT_OK. The nextStartedActivity call drops
     * the same launch from the plain queue, so later checks see only the launches that follow.
     */
    private fun facePhoto(activity: Activity, color: Int) {
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        val photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
    }

    @Test
    fun faceUploadThenVerify() {
        // In upload mode the photo is sent, the screen finishes, and userInfo's portraitUrlKey
        // holds the path built from the token.
        val upload = Robolectric.buildActivity(CustomFacePreActivity::class.java, Intent(app, CustomFacePreActivity::class.java).putExtra("upload", true)).setup().get()
        facePhoto(upload, Color.rgb(200, 160, 140))
        AppStart.waitFor { upload.isFinishing }
        assertEquals("portrait/demo-token.jpg", app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("portraitUrlKey", null))

        // In verify mode a photo of another colour must fail with a toast.
        val extras = Intent(app, CustomFacePreActivity::class.java).putExtra("verify", true).putExtra("userCourseId", 14).putExtra("coruseId", 25)
        val other = Robolectric.buildActivity(CustomFacePreActivity::class.java, extras).setup().get()
        facePhoto(other, Color.rgb(20, 40, 60))
        AppStart.waitFor { latestToast() == "人脸比对失败，请本人重新拍照" }
        // A photo of the uploaded colour must pass and start CoursePlayActivity with the course id
        // from the extras, here 25.
        val same = Robolectric.buildActivity(CustomFacePreActivity::class.java, extras).setup().get()
        facePhoto(same, Color.rgb(200, 160, 140))
        AppStart.waitFor { shadowOf(same).peekNextStartedActivity() != null }
        val play = shadowOf(same).nextStartedActivity
        assertEquals(CoursePlayActivity::class.java.name, play.component!!.className)
        assertEquals(25, play.getIntExtra("coruseId", 0))
    }
}
