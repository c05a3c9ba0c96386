/*
 * The reply of isNeedFaceVerify. The flag and the portrait path sit inside data, and default to
 * false and null.
 */
package com.example.administrator.zahbzayxy.beans

/** Whether a course needs a face check, and the user's stored portrait. */
data class NeedFaceVerify(
    val code: String = "",
    val errMsg: String? = null,
    val data: DataBean = DataBean()
) {
    data class DataBean(val isFaceVerify: Boolean = false, val facePath: String? = null)
}
