/*
 * Fills each course row with the cover image, using a placeholder while it loads, plus the course
 * name, the end date and a status line. The status line has two styles, and the learnTimePercent
 * string alone chooses between them.
 */
package com.example.administrator.zahbzayxy.fragments

import android.graphics.Color
import com.example.administrator.base.BaseBindingQuickAdapter
import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.beans.OnlineCourseBean
import com.example.administrator.zahbzayxy.databinding.ActivityMyCourseBinding
import com.example.administrator.zahbzayxy.utils.loadImage

class CourseList3Adapter : BaseBindingQuickAdapter<OnlineCourseBean.UserCoursesBean, ActivityMyCourseBinding>() {
    override fun convert(holder: BaseBindingHolder, item: OnlineCourseBean.UserCoursesBean) {
        (holder.viewBinding as ActivityMyCourseBinding).let {

            it.pMyLessonImg.loadImage( item.imagePath, R.mipmap.loading_png)
            it.tvTitle.text = item.courseName
            it.tvTime.text = "到期时间：${item.endDate}"
            // The match is on the exact text. Only "100%" or "100.00%" gives the grey finished
            // label. Any other value, such as "100.0%" or "99.50%", falls through to the red line
            // that shows the raw percentage.
            when (item.learnTimePercent) {
                "100%", "100.00%" -> {
                    it.tvState.text = "已完成"
                    it.tvState.setTextColor(Color.rgb(153, 153, 153))
                }
                else -> {
                    it.tvState.text = "学习至：${item.learnTimePercent}"
                    it.tvState.setTextColor(Color.rgb(243, 92, 85))
                }
            }
        }
    }
}
