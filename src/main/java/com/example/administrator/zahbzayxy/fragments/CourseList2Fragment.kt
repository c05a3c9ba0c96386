/*
 * Shows two tabbed pages for one category, each a CourseList3Fragment for the same cateId with
 * status 0 or 1, labelled by the matching entry in titles.
 */
package com.example.administrator.zahbzayxy.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.example.administrator.base.BaseFragmentExtV2
import com.example.administrator.zahbzayxy.databinding.FragmentSimulationFatherBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CourseList2Fragment : BaseFragmentExtV2<FragmentSimulationFatherBinding>() {
    /**
     * Assigned in initViews; reading it earlier throws because it is lateinit.
     */
    internal  lateinit var fragments :Array<CourseList3Fragment>
    /**
     * Read lazily on first use; it falls back to -1 when the bundle lacks the key, matching
     * newInstance's default.
     */
    private val cateId: Int by lazy { myArguments.getInt("cateId",-1) }

    private val titles = arrayOf("未过期","已过期")
    override fun initViews(rootView: View) {
        fragments = arrayOf(
                CourseList3Fragment.newInstance(cateId ,0),
                CourseList3Fragment.newInstance(cateId ,1)
                            )
        binding.viewPager2.isUserInputEnabled = true
        binding.viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // With two pages this evaluates to 1, so the other tab's page stays alive.
        binding.viewPager2.offscreenPageLimit = fragments.size - 1
        binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // titles is indexed by pager position, so index 0 labels the status-0 page and index 1 the
        // status-1 page.
        val mediator = TabLayoutMediator(binding.examTab, binding.viewPager2) { tab: TabLayout.Tab, position: Int ->
            tab.text = titles[position]
        }
        mediator.attach()
    }
    companion object {
        @JvmStatic
        fun newInstance(cateId :Int = -1): CourseList2Fragment {
            return CourseList2Fragment().apply {
                arguments = Bundle().apply {
                    putInt("cateId" ,cateId)
                }
            }
        }
    }
}
