/*
 * A base for screens that page through questions from the server. A subclass's onCreate calls
 * showPages once with its adapter and any control views, then calls load with a request. load may
 * run again later, as a search does, and each reply replaces the list. token and api are lazy, so
 * they are read only once the activity has a context. compositeDisposable holds every request
 * until onDestroy clears it.
 */
package com.example.administrator.zahbzayxy.activities

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.administrator.zahbzayxy.adapters.ExamContentAdapterV2
import com.example.administrator.zahbzayxy.beans.NewTestContentBean
import com.example.administrator.zahbzayxy.interfaceserver.TestGroupInterface
import com.example.administrator.zahbzayxy.utils.PreferencesUtil
import com.example.administrator.zahbzayxy.utils.RetrofitUtils
import com.example.administrator.zahbzayxy.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A screen of questions from the server, one question a page, with optional controls above them.
 */
abstract class QuestionPagesActivity : AppCompatActivity() {
    protected val compositeDisposable = CompositeDisposable()
    /**
     * May be null. Retrofit leaves a null query parameter out of the URL.
     */
    protected val token: String? by lazy { PreferencesUtil.getToken(this) }
    protected val api: TestGroupInterface by lazy {
        RetrofitUtils.getInstance().createClass(TestGroupInterface::class.java)
    }

    protected fun showPages(adapter: ExamContentAdapterV2, vararg controls: View) {
        val recyclerView = RecyclerView(this).apply {
            // A horizontal list with a PagerSnapHelper makes each swipe settle on exactly one
            // question.
            layoutManager = LinearLayoutManager(this@QuestionPagesActivity, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            PagerSnapHelper().attachToRecyclerView(this)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Controls stack above the pages in the order passed; with none, the pages fill the
            // screen.
            controls.forEach { addView(it) }
            // A height of 0 with weight 1 gives the pages whatever height the controls leave.
            addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    /** Shows the questions of the reply; a code other than "00000" shows errMsg. */
    protected fun load(request: Observable<NewTestContentBean>, adapter: ExamContentAdapterV2) {
        compositeDisposable.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == "00000") adapter.setList(it.data.quesData) else ToastUtils.showShortInfo(it.errMsg)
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
