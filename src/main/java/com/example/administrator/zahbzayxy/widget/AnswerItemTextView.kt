/*
 * Keeps the caller's text in raw and shows it behind a letter chosen by index, so index 2 and
 * "Paris" show "C. Paris". setIndex and setStatus return the view so calls can be chained.
 */
package com.example.administrator.zahbzayxy.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One option of a question: its letter (A to H) before the text, and its state as the colour of
 * its background: 0 plain, 1 chosen, 2 right, 3 wrong.
 */
class AnswerItemTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var index = 0
    private var raw: CharSequence = ""
    var status = 0
        private set

    fun setIndex(i: Int): AnswerItemTextView {
        index = i
        // Setting the same text again rebuilds the prefix for the new index.
        text = raw
        return this
    }

    fun setStatus(s: Int): AnswerItemTextView {
        status = s
        // A status outside 0 to 3 is still stored but shows white.
        setBackgroundColor(COLORS.getOrElse(s) { COLORS[0] })
        return this
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        raw = text ?: ""
        // index must be 0 to 7, the range of the letter string.
        super.setText(SpannableStringBuilder("${"ABCDEFGH"[index]}. ").append(raw), type)
    }

    companion object {
        private val COLORS = intArrayOf(
            Color.WHITE, Color.parseColor("#DDE7FF"), Color.parseColor("#DDF5DA"), Color.parseColor("#FFE0E4")
        )
    }
}
