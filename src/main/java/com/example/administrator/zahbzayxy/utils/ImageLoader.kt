/*
 * Glide shows placeholderRes while the image loads and again if the load fails.
 */
package com.example.administrator.zahbzayxy.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadImage(url: String?, placeholderRes: Int) {
    Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes).into(this)
}
