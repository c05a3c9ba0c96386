/*
 * Checks that a signed-in MainActivity, once set up, comes to show the 安全生产法律法规 and 职业健康
 * categories and the 我的题库 tab, waiting for each to appear.
 */
package com.example.administrator.zahbzayxy

import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun signedIn() {
        AppStart.startServer()
        AppStart.signIn("demo-token")
    }

    @Test
    fun startShowsTheCategoriesAndTheFirstCourses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.waitFor { activity.viewWithText("安全生产法律法规") != null }
        AppStart.waitFor { activity.viewWithText("职业健康") != null && activity.viewWithText("我的题库") != null }
    }
}
