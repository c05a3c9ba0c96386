// Stand-in for the video SDK's download task (the com.bokecc SDK is not served here): one queued
// VodDownloadBean with its status and the bytes fetched so far.
package com.bokecc.sdk.mobile.download;

import android.content.Context;

import java.util.Locale;

public class DownloadOperator {
    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private final VodDownloadBean vodDownloadBean;
    volatile int status = WAIT;
    volatile long downloaded;

    DownloadOperator(VodDownloadBean vodDownloadBean) {
        this.vodDownloadBean = vodDownloadBean;
    }

    public VodDownloadBean getVodDownloadBean() {
        return vodDownloadBean;
    }

    public int getStatus() {
        return status;
    }

    /** The fetched and the whole size in megabytes, e.g. "1.2M/3.4M". */
    public String getDownloadProgressText(Context context) {
        return String.format(Locale.US, "%.1fM/%.1fM", downloaded / 1048576.0,
                vodDownloadBean.getEnd() / 1048576.0);
    }

    /** From 0 to 100. */
    public double getDownloadProgressBarValue() {
        long end = vodDownloadBean.getEnd();
        return end <= 0 ? 0 : downloaded * 100.0 / end;
    }
}
