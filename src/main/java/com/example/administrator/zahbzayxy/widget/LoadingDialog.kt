/*
 * context must not be null, because the !! throws; back presses and taps outside do not close the
 * dialog.
 */
package com.example.administrator.zahbzayxy.widget

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A small dialog with a spinner, shown while a request runs. */
class LoadingDialog(context: Context?) : Dialog(context!!) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
