/*
 * Shows the user's online courses as a paged list with pull-to-refresh, and sends a tapped course
 * either to the player or to face verification. The first onResume calls autoRefresh, which
 * reaches onRefresh and resets pageNo to 1. onLoadMore works out the next page from the number of
 * rows already loaded. Both then call getListData, which picks one of two endpoints by cateId and
 * either replaces or extends the adapter's rows. A tap on a playable row asks the server whether
 * face verification is needed, stores the answer in the "userInfo" preferences, and lets
 * checkResult open the player, the face screen or an upload prompt.
 */
package com.example.administrator.zahbzayxy.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.administrator.base.BaseFragmentExtV2
import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.activities.face.CustomFacePreActivity
import com.example.administrator.zahbzayxy.beans.NeedFaceVerify
import com.example.administrator.zahbzayxy.databinding.FragmentSimulationChildBinding
import com.example.administrator.zahbzayxy.interfacecommit.UserInfoInterface
import com.example.administrator.zahbzayxy.interfaceserver.TestGroupInterface
import com.example.administrator.zahbzayxy.player.CoursePlayActivity
import com.example.administrator.zahbzayxy.utils.PreferencesUtil
import com.example.administrator.zahbzayxy.utils.RetrofitUtils
import com.example.administrator.zahbzayxy.utils.ToastUtils
import com.example.administrator.zahbzayxy.widget.LoadingDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *  在线课程列表
 */
class CourseList3Fragment : BaseFragmentExtV2<FragmentSimulationChildBinding>(),
    OnRefreshLoadMoreListener {

    companion object {

        /**
         * @param cateId 如果是-1表示获取所有课程
         */
        fun newInstance(cateId: Int = -1, isTimeEnd: Int = 0): CourseList3Fragment {
            // The keys and defaults written here match the ones the lazy cateId and isTimeEnd
            // fields read back, so omitted arguments give the same -1 and 0 on both sides.
            val fragment = CourseList3Fragment()
            val bundle = Bundle()
            bundle.putInt("cateId", cateId)
            bundle.putInt("isTimeEnd", isTimeEnd)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The same value is the request size and the divisor that onLoadMore uses to get the page
         * number, so the two stay in step.
         */
        private const val PAGE_SIZE = 10
    }


    /**
     * Built on first access, which happens in initViews. The empty view and the click listener are
     * therefore attached once, before any data arrives.
     */
    private val adapter: CourseList3Adapter by lazy {
        CourseList3Adapter().apply {
            setEmptyView(View.inflate(this@CourseList3Fragment.context, R.layout.layout_empty_view, null).apply {
                this.findViewById<TextView>(R.id.tv_msg).text = "暂无数据"
                visibility = View.VISIBLE
            })
            // position indexes the adapter's current data. A row with isPlay false only shows its
            // msg_cont, and a missing or blank token ends the tap with no message.
            this.setOnItemClickListener { _, _, position ->
                val bean = data[position]
                if (!bean.isPlay) {    //课程是否可用
                    ToastUtils.showShortInfo(bean.msg_cont)
                    return@setOnItemClickListener
                }
                //判断是否需要人脸识别
                val token = PreferencesUtil.getToken(this@CourseList3Fragment.context)
                if (token.isNullOrBlank()) return@setOnItemClickListener
                isNeedFaceVerify(token, bean.userCourseId, bean.mainCourseId)
            }
        }
    }

    private val cateId by lazy { myArguments.getInt("cateId", -1) }
    private val isTimeEnd by lazy { myArguments.getInt("isTimeEnd", 0) }
    /**
     * Makes the automatic refresh happen on the first onResume only. Returning from the player or
     * the face screen leaves the loaded pages as they are.
     */
    private var isFirst = true
    private var pageNo = 1  //标识当前是第几页

    private val loadingDialog by lazy {
        LoadingDialog(context)
    }

    override fun initViews(rootView: View) {
        binding.refreshLayout.setEnableLoadMore(true)
        // Load-more only fires once the rows overflow the screen, so a short first page does not
        // start a second request at once.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setBackgroundColor(Color.WHITE)
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            binding.refreshLayout.autoRefresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        getListData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //根据已加载条数计算下一页页码
        val count = adapter.data.size
        // The page number comes from the row count rather than a running counter. For example, 20
        // loaded rows give 20 % 10 == 0, so page 20 / 10 + 1 = 3 is requested next.
        pageNo = if (count % PAGE_SIZE == 0) {
            (count / PAGE_SIZE + 1)
        } else {
            (count / PAGE_SIZE + 2)
        }
        getListData()
    }

    //获取列表数据
    private fun getListData() {
        val token = PreferencesUtil.getToken(context)
        if (token.isNullOrBlank()) {
            return
        }

        // The subscription is added to compositeDisposable so it is held together with the
        // fragment's other subscriptions.
        compositeDisposable.add(
            (if (cateId < 0) {
                RetrofitUtils.getInstance().createClass(TestGroupInterface::class.java)
                    .getOnLineCourseListV2(pageNo, PAGE_SIZE, 0, token, isTimeEnd)
            } else {
                RetrofitUtils.getInstance().createClass(TestGroupInterface::class.java)
                    .getOnLineCourseList(pageNo, PAGE_SIZE, cateId, 0, token, isTimeEnd)
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // One handler serves both refresh and load-more, so both indicators are
                    // stopped every time whichever one started the request.
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    if (it.code == "00000") {
                        // Page 1 replaces the whole list, so a pull-to-refresh drops rows left
                        // from earlier pages. Later pages are appended.
                        if (pageNo == 1) {
                            adapter.setList(it.data.userCourses)
                        } else {
                            adapter.addData(it.data.userCourses)
                        }
                    } else {
                        ToastUtils.showShortInfo(it.errMsg)
                    }
                }, {
                    // On error the indicators stop and the current rows stay, with no message
                    // shown.
                    it.printStackTrace()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                })
        )
    }


    //是否需要人脸识别
    private fun isNeedFaceVerify(token: String, userCourseId: Int, courseId: Int) {

        // The dialog is shown before the call and dismissed in both onResponse and onFailure, so
        // every outcome closes it.
        loadingDialog.show()

        // This uses Retrofit's Call.enqueue rather than Rx. On Android the callbacks come back on
        // the main thread, so the dialog and toasts can be touched directly.
        RetrofitUtils.getInstance().createClass(UserInfoInterface::class.java).isNeedFaceVerify(
            token, userCourseId
        ).enqueue(object : Callback<NeedFaceVerify> {
            override fun onResponse(
                call: Call<NeedFaceVerify>, response: Response<NeedFaceVerify>
            ) {
                loadingDialog.dismiss()
                // A non-2xx status or an empty body both show the same generic failure toast.
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.apply {
                        if (code == "00000") {
                            // The answer is stored before checkResult acts on it, so the
                            // preferences always hold the latest flags even if navigation does not
                            // happen.
                            this@CourseList3Fragment.saveNeedFaceVerify(data)
                            checkResult(data, token, userCourseId, courseId)
                        } else {
                            ToastUtils.showShortInfo(errMsg)
                        }
                    }
                } else {
                    ToastUtils.showShortInfo("网络请求失败")
                }
            }

            override fun onFailure(call: Call<NeedFaceVerify>, t: Throwable) {
                loadingDialog.dismiss()
                t.printStackTrace()
                ToastUtils.showShortInfo("网络请求失败")
            }
        })
    }

    private fun saveNeedFaceVerify(bean: NeedFaceVerify.DataBean) {
        // The answer is written to the "userInfo" file under isNeedVerifyKey and portraitUrlKey.
        // apply() writes without blocking. When the fragment has no context, nothing is saved.
        context?.getSharedPreferences("userInfo", Context.MODE_PRIVATE)?.let {
            it.edit().let { editor ->
                editor.putBoolean("isNeedVerifyKey", bean.isFaceVerify)
                editor.putString("portraitUrlKey", bean.facePath)
                editor.apply()
            }
        }
    }

    /**
     * There are three outcomes. isFaceVerify false opens the player. True with a blank facePath
     * asks the user to upload a portrait. True with a path opens the face screen.
     */
    private fun checkResult(bean: NeedFaceVerify.DataBean, token: String, userCourseId: Int, courseId: Int) {
        context?.let { context ->
            if (!bean.isFaceVerify) {  //不需要验证
                //满足了直接播放视频
                gotoMediaPlayActivity(userCourseId, courseId, token)
            } else {
                //需要人脸识别
                when {
                    bean.facePath.isNullOrBlank() -> {     //没有上传头像
                        showUploadDialog(getString(R.string.upload_portrait_prompt2))
                    }
                    else -> {
                        //判断头像是否合格，
                        gotoFaceRecognitionActivity(userCourseId, courseId, token)
                    }
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. The positive button opens
     * CustomFacePreActivity with flags true and false, and cancel just closes the dialog.
     */
    private fun showUploadDialog(msg: String) {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton(R.string.btn_go_to_upload) { dialog, _ ->
                    CustomFacePreActivity.actionStart(it, true, false)
                }
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create()
                .show()
        }
    }


    //跳转到人脸识别界面
    private fun gotoFaceRecognitionActivity(userCourseId: Int, courseId: Int, token: String) {
        // The Intent has no target class and only carries extras into actionStart with flags false
        // and true. rootIn 1 is set only on this path, and the key spelling "coruseId" is kept as
        // is.
        context?.let { context ->
            val intent = Intent()
            intent.putExtras(Bundle().apply {
                putInt("userCourseId", userCourseId)
                putInt("coruseId", courseId)
                putString("token", token)
                putBoolean("isLocalPlay", false)
                putBoolean("isFace", true)
                putInt("rootIn", 1)
            })
            CustomFacePreActivity.actionStart(context, false, true, intent)
        }
    }

    /**
     * The player gets the same extras as the face path except rootIn. The key names, including
     * "coruseId", must stay equal to what the receiving screen reads.
     */
    private fun gotoMediaPlayActivity(userCourseId: Int, courseId: Int, token: String) {

        context?.let { context ->
            val intent = Intent(context, CoursePlayActivity::class.java)
            intent.putExtras(Bundle().apply {
                putInt("userCourseId", userCourseId)
                putInt("coruseId", courseId)
                putString("token", token)
                putBoolean("isLocalPlay", false)
                putBoolean("isFace", true)
            })
            context.startActivity(intent)
        }
    }

}
