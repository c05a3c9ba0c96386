/*
 * Loads the course's videos with the Intent's userCourseId, coruseId and token, shows them on the
 * first pager page and plays the first one. Tapping a row, or the previous and next buttons, goes
 * through play(), which keeps the index in playing. The second page mixes the download manager's
 * operators with the downloads stored by CCDownloadDataTool. loadDownloads rebuilds it on create,
 * after queuing a download and on each DownloadFinishEvent, and it is redrawn every second while
 * the screen is resumed. Tapping a stored download plays its file, titled from the JSON cover that
 * downloadPlaying wrote.
 */
package com.example.administrator.zahbzayxy.player

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bokecc.sdk.mobile.download.VodDownloadBean
import com.bokecc.sdk.mobile.download.VodDownloadManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.beans.CourseVideoBean
import com.example.administrator.zahbzayxy.databinding.ActivityCoursePlayBinding
import com.example.administrator.zahbzayxy.interfaceserver.TestGroupInterface
import com.example.administrator.zahbzayxy.player.event.DownloadFinishEvent
import com.example.administrator.zahbzayxy.player.utils.CCDownloadDataTool
import com.example.administrator.zahbzayxy.utils.JsonUtils
import com.example.administrator.zahbzayxy.utils.RetrofitUtils
import com.example.administrator.zahbzayxy.utils.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * A course's videos: the chosen one plays above, the video list and the downloads list below.
 */
class CoursePlayActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCoursePlayBinding
    private val compositeDisposable = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Index in videoAdapter.data of the video now playing, -1 until the first play; the list
     * colours that row and downloadPlaying queues it.
     */
    private var playing = -1

    private val videoAdapter = object : BaseQuickAdapter<CourseVideoBean.Video, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: CourseVideoBean.Video) {
            // The position is compared with playing, so the whole list must be rebound, as play
            // does, for the highlight to move.
            holder.setText(android.R.id.text1, item.videoName)
                .setTextColor(android.R.id.text1, if (holder.bindingAdapterPosition == playing) Color.rgb(84, 136, 254) else Color.DKGRAY)
        }
    }
    private val downloadAdapter = CourseDownloadAdapterCC(R.layout.item_course_download)

    /**
     * Reposts itself every second so the download rows are redrawn; onResume starts it and onPause
     * removes it, so no redraw runs while the screen is not in front.
     */
    private val refreshDownloads = object : Runnable {
        override fun run() {
            downloadAdapter.notifyDataSetChanged()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoursePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both pages are built once and kept, so the pager only adds and removes the same two
        // RecyclerViews.
        val pages = listOf<RecyclerView.Adapter<*>>(videoAdapter, downloadAdapter).map { adapter ->
            RecyclerView(this).apply {
                layoutManager = LinearLayoutManager(this@CoursePlayActivity)
                this.adapter = adapter
            }
        }
        val titles = arrayOf("课程目录", "我的下载")
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            // instantiateItem returns the page view itself as the key, which is why the views are
            // compared by identity.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun getPageTitle(position: Int) = titles[position]
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                pages[position].also { container.addView(it) }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        videoAdapter.setOnItemClickListener { _, _, position -> play(position) }
        binding.ivPlayPause.setOnClickListener {
            binding.ccPlayerView.playOrPause()
            // The button's state is read back after the toggle; playOrPause does nothing while no
            // video has been set.
            binding.ivPlayPause.isSelected = binding.ccPlayerView.isPlaying
        }
        // With playing at -1, next plays index 0 and previous does nothing; at either end of the
        // list the matching button does nothing.
        binding.ivVideoPre.setOnClickListener { if (playing > 0) play(playing - 1) }
        binding.ivVideoNext.setOnClickListener { if (playing < videoAdapter.data.size - 1) play(playing + 1) }
        binding.ivTopBack.setOnClickListener { finish() }
        binding.ivTopDownloadPlay.setOnClickListener { downloadPlaying() }

        downloadAdapter.setOnItemClickListener { _, _, position ->
            val item = downloadAdapter.data[position]
            // Only VodDownloadBean rows react to a tap; any other row is ignored.
            if (item is VodDownloadBean) {
                // videoCover holds the JSON written by downloadPlaying, so its selectionName gives
                // the video name as title, and the local videoPath is played.
                playVideo(item.videoPath, JsonUtils.getString(item.videoCover, "selectionName"))
                // play() sets this back to null when a server video starts.
                downloadAdapter.setFileName(item.fileName)
                downloadAdapter.notifyDataSetChanged()
            }
        }
        downloadAdapter.setOnItemLongClickListener { _, _, position ->
            downloadAdapter.deleteItem(downloadAdapter.getFileName(downloadAdapter.data[position]))
            // Returning true consumes the long press, so the row's click does not fire as well.
            true
        }
        // Bound to this activity's lifecycle, so no reload runs after it is destroyed.
        LiveEventBus.get(DownloadFinishEvent::class.java).observe(this) { loadDownloads() }
        loadDownloads()
        loadVideos()
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(refreshDownloads, 1000)
    }

    override fun onPause() {
        handler.removeCallbacks(refreshDownloads)
        super.onPause()
    }

    override fun onDestroy() {
        // Disposing the request keeps its callback from touching the adapters after the screen is
        // gone.
        compositeDisposable.clear()
        binding.ccPlayerView.release()
        super.onDestroy()
    }

    private fun loadVideos() {
        // Without extras the ids read as 0 and the token as null.
        val extras = intent.extras ?: Bundle()
        compositeDisposable.add(
            RetrofitUtils.getInstance().createClass(TestGroupInterface::class.java)
                .getCourseVideos(extras.getInt("userCourseId"), extras.getInt("coruseId"), extras.getString("token"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Any other code shows errMsg, which ToastUtils drops when it is empty.
                    if (it.code == "00000") {
                        videoAdapter.setList(it.data)
                        // Only a non-empty list is played, since play(0) indexes the data.
                        if (it.data.isNotEmpty()) play(0)
                    } else {
                        ToastUtils.showShortInfo(it.errMsg)
                    }
                }, {
                    it.printStackTrace()
                    ToastUtils.showShortInfo("网络请求失败")
                })
        )
    }

    private fun play(position: Int) {
        playing = position
        val video = videoAdapter.data[position]
        playVideo(video.videoUrl, video.videoName)
        // A server video is playing now, so no download file name is passed on.
        downloadAdapter.setFileName(null)
        // Rebinds every row so both the old and the new playing row change colour.
        videoAdapter.notifyDataSetChanged()
    }

    private fun playVideo(path: String, title: String) {
        binding.tvTopVideoTitle.text = title
        binding.ccPlayerView.play(path)
        // After play() this is true unless setting the source threw.
        binding.ivPlayPause.isSelected = binding.ccPlayerView.isPlaying
    }

    private fun loadDownloads() {
        val rows = mutableListOf<Any>()
        // The manager's operators come first, then the stored downloads; the list is replaced as a
        // whole on every call.
        rows.addAll(VodDownloadManager.getInstance().downloadOperators)
        rows.addAll(CCDownloadDataTool.getInstance(this).getVodDownloadInfos())
        downloadAdapter.setList(rows)
    }

    /** Queues the playing video with the download manager and starts the download service. */
    private fun downloadPlaying() {
        // Nothing can be queued before the first video plays.
        if (playing < 0) return
        val video = videoAdapter.data[playing]
        // With coruseId 11 and videoId 5 the name is course_11_video_5, so the same video of the
        // same course always maps to one file and one stored entry.
        val fileName = "course_${intent.getIntExtra("coruseId", 0)}_video_${video.videoId}"
        val cover = JsonUtils.getGson().toJson(mapOf("selectionName" to video.videoName))
        // getExternalFilesDir gives null when external storage is not available, and then the
        // app's internal files directory is used.
        val path = File(getExternalFilesDir("download") ?: filesDir, "$fileName.mp4").path
        VodDownloadManager.getInstance().insertDownload(VodDownloadBean(video.videoUrl, fileName, cover, path))
        CourseDownloadService.startService(this)
        loadDownloads()
        ToastUtils.showShortInfo("已加入下载")
    }
}
