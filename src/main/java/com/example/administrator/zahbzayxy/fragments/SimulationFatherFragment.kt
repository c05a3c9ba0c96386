/*
 * Hosts two `SimulationChildFragment` pages in a horizontally swipeable `ViewPager2` and links it
 * to a tab strip. Page 0 is created with `isTimeEnd` 0 and page 1 with `isTimeEnd` 1. Each tab
 * takes its title from `titles` at the same position.
 */
package com.example.administrator.zahbzayxy.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.example.administrator.base.BaseFragmentExtV2
import com.example.administrator.zahbzayxy.databinding.FragmentSimulationFatherBinding
import com.google.android.material.tabs.TabLayoutMediator

class SimulationFatherFragment : BaseFragmentExtV2<FragmentSimulationFatherBinding>() {
    lateinit var fragments: Array<SimulationChildFragment>
    private val titles = arrayOf("未过期", "已过期")

    override fun initViews(rootView: View) {
        // `createFragment` returns these same instances rather than making new ones, so
        // `fragments` must be filled before the adapter is set.
        fragments = arrayOf(
            SimulationChildFragment.newInstance(0),
            SimulationChildFragment.newInstance(1)
        )
        binding.run {
            viewPager2.isUserInputEnabled = true
            viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // With two pages this evaluates to 1, so the page that is not showing is kept alive.
            viewPager2.offscreenPageLimit = fragments.size - 1
            viewPager2.adapter = object : FragmentStateAdapter(this@SimulationFatherFragment) {
                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

            }
            val mediator = TabLayoutMediator(
                examTab,
                viewPager2
            ) { tab, position ->
                tab.text = titles[position]
            }
            // The mediator is attached after the adapter is assigned, so the tabs are built from
            // the two pages.
            mediator.attach()
        }
    }

}
