/*
 * Helpers shared by the Robolectric tests: they find shown text views, tap list rows or tabs, read
 * the latest toast, collect nested fragments, and clear ClickCheck's stored time. They work on the
 * view and fragment trees of activities that are already set up.
 */
package com.example.administrator.zahbzayxy

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowToast

/** Finds the shown view whose text is the given one. */
fun Activity.viewWithText(text: String): TextView? =
    AppStart.visibleTextViews(window.decorView).firstOrNull { it.text.toString() == text }

/** Taps the list row or the tab that holds the view. */
fun View.tapRow() {
    // Climbs until the parent is a RecyclerView, in which case the row is clicked, or a TabLayout
    // TabView, in which case the TabView itself is clicked. It throws if neither lies above the
    // view.
    var row: View = this
    while (row.parent !is RecyclerView && row.parent !is com.google.android.material.tabs.TabLayout.TabView) {
        row = row.parent as View
    }
    (if (row.parent is RecyclerView) row else row.parent as View).performClick()
}

/** The text of the latest toast, whether made with makeText or with a view of its own. */
fun latestToast(): String? {
    // Takes the text of a makeText toast first. Otherwise it takes the first text found
    // depth-first in a toast's own view. It gives null when no toast was shown.
    val toast = ShadowToast.getLatestToast() ?: return null
    return ShadowToast.getTextOfLatestToast() ?: (toast.view?.let { findAnyText(it) })
}

private fun findAnyText(view: View): String? = when (view) {
    is TextView -> view.text.toString()
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findAnyText(view.getChildAt(it)) }
    else -> null
}

/** Every fragment of the activity, nested ones included, of the given type. */
inline fun <reified T : androidx.fragment.app.Fragment> androidx.fragment.app.FragmentActivity.fragmentsOf(): List<T> =
    allFragments(supportFragmentManager).filterIsInstance<T>()

/**
 * Depth-first, each fragment comes before those nested in its child manager.
 */
fun allFragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
    manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/** ClickCheck keeps the last click's time across tests, while each test's clock starts anew. */
fun resetClicks() {
    // The field is static, so null is passed as the receiver.
    com.example.administrator.zahbzayxy.utils.ClickCheck::class.java.getDeclaredField("lastClickTime")
        .apply { isAccessible = true }.setLong(null, -500L)
}
