/*
 * Padding is 6 dp across and 1 dp up and down, in pixels, so at density 2 it is 12 and 2 px.
 * setBorderColor puts in a new GradientDrawable with a 4 dp radius and a stroke of the density
 * truncated, at least 1 px.
 */
package com.example.administrator.zahbzayxy.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text with a rounded border, text and border in the same colour. */
class BorderTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        val density = resources.displayMetrics.density
        setPadding((6 * density).toInt(), (1 * density).toInt(), (6 * density).toInt(), (1 * density).toInt())
    }

    fun setBorderColor(color: Int) {
        setTextColor(color)
        background = GradientDrawable().apply {
            cornerRadius = 4 * resources.displayMetrics.density
            setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1), color)
        }
    }
}
