package com.example.administrator.zahbzayxy.beans

/** A reply that carries at most one text, such as an uploaded portrait's path. */
data class BaseBean(val code: String = "", val errMsg: String? = null, val data: String? = null)
