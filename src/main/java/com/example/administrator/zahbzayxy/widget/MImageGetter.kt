/*
 * Html.fromHtml asks for each image while it builds the text and needs a drawable at once, so
 * getDrawable returns an empty LevelListDrawable and fills it when Glide delivers the image.
 */
package com.example.administrator.zahbzayxy.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads each img of an HTML text with Glide and shows it in the text once it has arrived.
 */
class MImageGetter(private val textView: TextView, private val context: Context) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        val holder = LevelListDrawable()
        Glide.with(context).load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                holder.addLevel(1, 1, resource)
                // The holder starts with zero bounds, so the image takes no room in the text until
                // these bounds are set.
                holder.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                // Level 1 selects the drawable added just above.
                holder.level = 1
                textView.invalidate()
                // Redraws and remeasures the text so that the new bounds take effect.
                textView.requestLayout()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return holder
    }
}
