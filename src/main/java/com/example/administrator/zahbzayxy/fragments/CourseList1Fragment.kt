/*
 * Loads the learning navigation categories for the stored token and builds one CourseList2Fragment
 * page per category in a swipeable ViewPager2, with one TabLayout tab per page. initViews only
 * starts the request, so the pager stays empty until a successful response sets the adapter and
 * tabs on the main thread; failures only show a toast.
 */
package com.example.administrator.zahbzayxy.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.example.administrator.base.BaseFragmentExtV2
import com.example.administrator.zahbzayxy.databinding.FragmentCourseList1Binding
import com.example.administrator.zahbzayxy.interfaceserver.TestGroupInterface
import com.example.administrator.zahbzayxy.utils.PreferencesUtil
import com.example.administrator.zahbzayxy.utils.RetrofitUtils
import com.example.administrator.zahbzayxy.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseList1Fragment : BaseFragmentExtV2<FragmentCourseList1Binding>() {
    override fun initViews(rootView: View) {
        loadOnLineTitleData()
    }

    private fun loadOnLineTitleData() {
        val token: String? = PreferencesUtil.getToken(context)
        // Without a stored token no request is made, and the pager gets no adapter or tabs.
        if (token.isNullOrBlank()) return
        // The request runs on the io scheduler and delivers its result on the main thread, where
        // touching binding is allowed.
        compositeDisposable.add(
                RetrofitUtils.getInstance().createClass(TestGroupInterface::class.java)
                        .getLearnNavigationData(0, token)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ bean->
                            if (bean.code.equals("00000")){
                                //按分类动态创建fragment
                                var fragments = arrayListOf<CourseList2Fragment>()
                                val cateList = bean.data.data
                                for (item in cateList) {
                                    // Pages are created in cateList order, so pager position n and
                                    // the tab title at n both refer to cateList[n].
                                    fragments.add(CourseList2Fragment.newInstance(item.cateId.toInt()))
                                }
                                binding.viewPager2.isUserInputEnabled = true
                                binding.viewPager2.orientation =
                                        ViewPager2.ORIENTATION_HORIZONTAL
                                // ViewPager2 rejects a limit below 1 other than its default, so a
                                // single category keeps the default; 4 categories give a limit of
                                // 3, keeping every page alive.
                                if (fragments.size > 1) {
                                    binding.viewPager2.offscreenPageLimit = fragments.size - 1
                                }
                                // createFragment returns the prebuilt instances, and the page
                                // count follows the list size, so an empty category list leaves an
                                // empty pager.
                                binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
                                    override fun getItemCount(): Int {
                                        return fragments.size
                                    }
                                    override fun createFragment(position: Int): Fragment {
                                        return fragments[position]
                                    }
                                }

                                val mediator = TabLayoutMediator(
                                        binding.tabLayout,
                                        binding.viewPager2
                                ) { tab: TabLayout.Tab, position: Int ->
                                    tab.text = cateList[position].cateName
                                }
                                // attach() needs the adapter to be set already, and it builds one
                                // tab for each adapter item.
                                mediator.attach()

                            }else ToastUtils.showShortInfo(bean.errMsg)

                        },{throwable: Throwable ->
                            throwable.printStackTrace()
                            ToastUtils.showShortInfo("网络请求失败")
                        })

        )
    }

}
