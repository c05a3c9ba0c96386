package com.example.administrator.zahbzayxy.utils

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The row's view. */
val BaseViewHolder.convertView: View
    get() = itemView
