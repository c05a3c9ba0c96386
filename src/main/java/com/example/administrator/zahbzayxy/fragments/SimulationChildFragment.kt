/*
 * Shows a pull-to-refresh list of question-bank entries for one `isTimeEnd` value and sends taps
 * on each row's action views to practice, error-review, mock-exam, search or score screens.
 * `onViewCreated`, `loadData` and `onResume` all go through `onRefresh`. `onRefresh` resets
 * `pageNo` to 1 and calls `getListData`, which fetches one page on the IO thread and replaces the
 * adapter's list on the main thread. The `viewClicked` flag links these parts: `onItemChildClick`
 * sets it, `checkData` clears it when it refuses an action, and `onResume` uses it to reload after
 * returning from another screen.
 */
package com.example.administrator.zahbzayxy.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.blankj.utilcode.util.ColorUtils
import com.example.administrator.base.BaseBindingQuickAdapter
import com.example.administrator.base.BaseFragmentExtV2
import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.activities.ErrorsPracticeContentActivity
import com.example.administrator.zahbzayxy.activities.ExamContentActivity
import com.example.administrator.zahbzayxy.activities.NewMyChengJiActivity
import com.example.administrator.zahbzayxy.activities.NewMyTiKuActivity
import com.example.administrator.zahbzayxy.activities.PracticeContentActivity
import com.example.administrator.zahbzayxy.activities.SearchTestActivity
import com.example.administrator.zahbzayxy.beans.SimulationInfoBean
import com.example.administrator.zahbzayxy.databinding.FragmentSimulationChildBinding
import com.example.administrator.zahbzayxy.databinding.ItemListSimulationBinding
import com.example.administrator.zahbzayxy.interfaceserver.TestGroupInterface
import com.example.administrator.zahbzayxy.utils.ClickCheck
import com.example.administrator.zahbzayxy.utils.PreferencesUtil
import com.example.administrator.zahbzayxy.utils.RetrofitUtils
import com.example.administrator.zahbzayxy.utils.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SimulationChildFragment : BaseFragmentExtV2<FragmentSimulationChildBinding>(),
    OnRefreshListener,
    OnItemChildClickListener {

    companion object {
        /**
         * The value is stored in the arguments bundle so the lazy `isTimeEnd` below can read it
         * back; `SimulationFatherFragment` passes 0 for its first tab and 1 for its second.
         */
        fun newInstance(isTimeEnd: Int): SimulationChildFragment {
            val fragment = SimulationChildFragment()
            val args = Bundle()
            args.putInt("isTimeEnd", isTimeEnd)
            fragment.arguments = args
            return fragment
        }
    }

    // Set when an item action opens another screen, so the list is refreshed on return
    private var viewClicked = false

    /**
     * This is read only when first used, after `newInstance` has attached the arguments; if the
     * key is missing it falls back to 0.
     */
    private val isTimeEnd: Int by lazy {
        getMyArguments().getInt("isTimeEnd", 0)
    }

    /**
     * `onRefresh` resets this to 1, and each successful response overwrites it with the server's
     * `currentPage`.
     */
    private var pageNo = 1
    /**
     * Load-more is disabled and only a `currentPage` of 1 fills the adapter, so at most 50 entries
     * are ever shown.
     */
    private val pageSize = 50
    /**
     * The adapter is built on first access, which happens in `initViews` when it is attached to
     * the `RecyclerView`.
     */
    private val adapter by lazy {
        object :
            BaseBindingQuickAdapter<SimulationInfoBean.Data.QLibs.Data, ItemListSimulationBinding>() {
            override fun convert(
                holder: BaseBindingHolder,
                item: SimulationInfoBean.Data.QLibs.Data
            ) {
                val binding = holder.getViewBinding<ItemListSimulationBinding>()
                binding.tvTitle.text = item.quesLibName
                "剩余天数：${item.remainingTime.toInt()}天".also { binding.tvTimeLimit.text = it }
                // The same `canMock` flag also decides at the mock-exam branch whether tapping
                // this icon does anything.
                if (item.canMock) {
                    binding.ivSimulationExam.setImageResource(R.drawable.ic_simulation_exam)
                } else {
                    binding.ivSimulationExam.setImageResource(R.drawable.ic_simulation_exam_gray)
                }
                // A `classTaskType` of 0 gives one label with a red border; any other value gives
                // the other label with a green border. Both tag views always show the same result.
                binding.tvTipTest.text = if (item.classTaskType == 0) "必做" else "选做"
                binding.tvTipTest.setBorderColor(
                    if (item.classTaskType == 0) ColorUtils.getColor(
                        R.color.red
                    ) else ColorUtils.getColor(R.color.green)
                )
                binding.tvTipExam.text = if (item.classTaskType == 0) "必做" else "选做"
                binding.tvTipExam.setBorderColor(
                    if (item.classTaskType == 0) ColorUtils.getColor(
                        R.color.red
                    ) else ColorUtils.getColor(R.color.green)
                )
            }
        }.apply {
            // Only the five view ids registered next reach `onItemChildClick`; taps elsewhere on a
            // row are ignored.
            this.setOnItemChildClickListener(this@SimulationChildFragment)
            this.addChildClickViewIds(
                R.id.tv_exam_record,
                R.id.iv_order_test,
                R.id.iv_error_question,
                R.id.iv_simulation_exam,
                R.id.iv_question_search
            )
            // The adapter shows this inflated placeholder whenever its list is empty, for example
            // after a successful response with no data.
            this.setEmptyView(View.inflate(this@SimulationChildFragment.context, R.layout.layout_empty_view, null).apply {
                this.findViewById<ImageView>(R.id.img).setImageResource(R.mipmap.no_data2)
                this.findViewById<TextView>(R.id.tv_msg).text = "啊哦，暂无内容哦"
                this.visibility = View.VISIBLE
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so one return from another screen causes exactly
        // one reload.
        if (viewClicked) {
            viewClicked = false
            onRefresh(binding.refreshLayout)
        }
    }

    override fun initViews(rootView: View) {
        binding.run {
            refreshLayout.apply {
                // With load-more off, the only way to fetch data is a refresh, which always asks
                // for page 1.
                this.setEnableLoadMore(false)
                this.setOnRefreshListener(this@SimulationChildFragment)
            }
            recyclerView.apply {
                this.adapter = this@SimulationChildFragment.adapter
                this.layoutManager = LinearLayoutManager(this@SimulationChildFragment.context)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the first load; it runs after `initViews` has set up the adapter and layout
        // manager.
        onRefresh(binding.refreshLayout)
    }

    fun loadData() {
        // This guard is needed because `onRefresh` reads `binding`, which must not be touched
        // after the view is destroyed.
        if (!isViewDestroyed()) {
            onRefresh(binding.refreshLayout)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The `refreshLayout` parameter is not used; every caller triggers the same full reload
        // from page 1.
        pageNo = 1
        getListData()
    }

    private fun getListData() {
        val token = PreferencesUtil.getToken(context)
        // The subscription is kept in `compositeDisposable`, so it is held together with the
        // fragment's other requests.
        compositeDisposable.add(
            RetrofitUtils.getInstance().createClass(TestGroupInterface::class.java)
                .getSimulationData(pageNo, pageSize, token, isTimeEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both indicators are stopped first, whatever response code comes back.
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    // Only the code "00000" counts as success. The list is replaced only when the
                    // returned `currentPage` is 1; any other page number updates `pageNo` but
                    // leaves the old list in place.
                    if (it.code.equals("00000")) {
                        pageNo = it.data.qLibs.currentPage
                        if (pageNo == 1) {
                            adapter.setList(it.data.qLibs.data)
                        }
                    } else {
                        // On an error code the existing list stays as it is, and only the server's
                        // message is shown.
                        ToastUtils.showShortInfo(it.errMsg)
                    }
                }, {
                    // On a network or parsing failure the indicators stop and no message is shown;
                    // the list is unchanged.
                    it.printStackTrace()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                })
        )
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The fast-click check comes before setting `viewClicked`, so an ignored tap does not
        // cause a reload on resume.
        if (ClickCheck.isFastClick()) {
            return
        }
        viewClicked = true
        // This cast relies on the adapter holding only `SimulationInfoBean.Data.QLibs.Data` items.
        val item = adapter.getItem(position) as SimulationInfoBean.Data.QLibs.Data
        when (view.id) {
            R.id.tv_exam_record -> {
                // The score screen opens without `checkData`, so `viewClicked` stays set and the
                // list reloads when the user returns.
                startActivity(Intent(context, NewMyChengJiActivity::class.java))
            }
            R.id.iv_order_test -> {
                if (checkData(item)) {
                    PracticeContentActivity.actionStart(
                        context,
                        item.quesLibName,
                        item.quesLibId
                    )
                }
            }
            R.id.iv_error_question -> {
                if (checkData(item)) {
                    // The error-practice screen opens only while the fragment is attached to a
                    // context.
                    context?.apply {
                        ErrorsPracticeContentActivity.actionStart(
                            this,
                            item.quesLibName,
                            item.id,
                            item.quesLibId,
                            item.quesLibPackageId
                        )
                    }
                }
            }
            R.id.iv_simulation_exam -> {
                // Because `canMock` is checked first, a row that cannot mock skips `checkData`
                // entirely, so no popup appears.
                if (item.canMock && checkData(item)) {
                    ExamContentActivity.actionStart(
                        context,
                        item.id,
                        item.quesLibId,
                        1,
                        false
                    )
                }
            }
            R.id.iv_question_search -> {
                if (checkData(item)) {
                    val intent = Intent(context, SearchTestActivity::class.java).apply {
                        val bundle = Bundle()
                        // The search screen receives only the question bank id, under the key
                        // "quesLibId".
                        bundle.putInt("quesLibId", item.quesLibId)
                        this.putExtras(bundle)
                    }
                    startActivity(intent)
                }
            }
        }
    }

    // Usable only with remaining days and exam attempts left; otherwise shows the renewal popup
    private fun checkData(data: SimulationInfoBean.Data.QLibs.Data): Boolean {
        // Both values must be positive. For example, `remainingTime` 5 with `examNum` 0 fails and
        // shows the popup, and so does `remainingTime` 0 with `examNum` 3.
        return if (data.remainingTime.toInt() > 0 && data.examNum > 0) {
            true
        } else {
            // No screen is opened on this path, so the flag is cleared to stop a needless reload
            // on resume.
            viewClicked = false
            NewMyTiKuActivity.initPopUpWindow1(
                context,
                data.remainingTime.toInt(),
                data.quesLibId
            )
            false
        }
    }
}
