/*
 * The exam-record screen: a RecyclerView built in code shows one ItemNotPassBinding row per exam
 * result. onCreate sets up the list, fetches getExamResults on an I/O thread and applies the reply
 * on the main thread. Only code "00000" fills the list; any other code, or a network error, shows
 * a toast instead. The subscription lives in compositeDisposable, which onDestroy clears, so a
 * late reply cannot reach the destroyed screen.
 */
package com.example.administrator.zahbzayxy.activities

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.example.administrator.base.BaseBindingQuickAdapter
import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.beans.ExamResultBean
import com.example.administrator.zahbzayxy.databinding.ItemNotPassBinding
import com.example.administrator.zahbzayxy.interfaceserver.TestGroupInterface
import com.example.administrator.zahbzayxy.utils.PreferencesUtil
import com.example.administrator.zahbzayxy.utils.RetrofitUtils
import com.example.administrator.zahbzayxy.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** 考试记录: the user's exam results. */
class NewMyChengJiActivity : AppCompatActivity() {
    private val compositeDisposable = CompositeDisposable()

    /**
     * An anonymous subclass keeps ItemNotPassBinding as a concrete type argument, which
     * inflateBinding needs in order to find the row's binding class.
     */
    private val adapter = object : BaseBindingQuickAdapter<ExamResultBean.Result, ItemNotPassBinding>() {
        override fun convert(holder: BaseBindingHolder, item: ExamResultBean.Result) {
            val binding = holder.getViewBinding<ItemNotPassBinding>()
            binding.tvTitle.text = item.quesLibName
            // classTaskType 0 shows 必做 with a red border. Any other value shows 选做 with a green
            // border.
            binding.tvTipExam.text = if (item.classTaskType == 0) "必做" else "选做"
            binding.tvTipExam.setBorderColor(ColorUtils.getColor(if (item.classTaskType == 0) R.color.red else R.color.green))
            binding.tvExamAccount.text = item.userExamNum.toString()
            binding.libExamAccount.text = item.quesLibExamNum.toString()
            binding.tvAccount.text = "得分：${item.score}"
            // The pass test is inclusive. A score of 60.0 against a passScore of 60.0 shows 通过 in
            // green, while 59.5 shows 未通过 in red.
            val passed = item.score >= item.passScore
            binding.tvState.text = if (passed) "通过" else "未通过"
            binding.tvState.setTextColor(if (passed) ColorUtils.getColor(R.color.green) else ColorUtils.getColor(R.color.red))
            binding.tvTime.text = item.examTime
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "考试记录"
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@NewMyChengJiActivity)
            // The label is needed because inside apply a plain adapter would name the
            // RecyclerView's own property.
            adapter = this@NewMyChengJiActivity.adapter
            setBackgroundColor(Color.WHITE)
        })
        compositeDisposable.add(
            RetrofitUtils.getInstance().createClass(TestGroupInterface::class.java)
                .getExamResults(PreferencesUtil.getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // setList replaces the rows rather than appending to them.
                    if (it.code == "00000") adapter.setList(it.data) else ToastUtils.showShortInfo(it.errMsg)
                }, {
                    it.printStackTrace()
                    ToastUtils.showShortInfo("网络请求失败")
                })
        )
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
