/*
 * The start screen: a ViewPager2 of two fragments under a TabLayout. The pager's adapter creates
 * the course list for page 0 and the question-library fragment for every other position.
 * TabLayoutMediator labels each tab from titles by position. titles also fixes the page count, so
 * adding a page needs both a new title and a new branch in createFragment.
 */
package com.example.administrator.zahbzayxy

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.example.administrator.zahbzayxy.fragments.CourseList1Fragment
import com.example.administrator.zahbzayxy.fragments.SimulationFatherFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The start: online courses and the question libraries, one tab each. */
class MainActivity : AppCompatActivity() {
    private val titles = arrayOf("在线课程", "我的题库")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val viewPager2 = findViewById<ViewPager2>(R.id.main_pager)
        viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            override fun createFragment(position: Int): Fragment =
                if (position == 0) CourseList1Fragment() else SimulationFatherFragment()
        }
        // attach must come after the pager has its adapter, because the mediator builds the tabs
        // from that adapter's item count.
        TabLayoutMediator(findViewById<TabLayout>(R.id.main_tab), viewPager2) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
