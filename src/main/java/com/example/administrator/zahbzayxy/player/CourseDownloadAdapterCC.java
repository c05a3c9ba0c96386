/*
 * Binds a mixed list of download rows for a course: live download tasks (DownloadOperator) and
 * finished downloads stored locally (VodDownloadBean). Both kinds are keyed by file name through
 * getFileName. deleteItem uses that name to find the row to remove, and convert compares it with
 * mFileName, the row set through setFileName to be shown highlighted. Tasks show status text and a
 * progress bar, while stored downloads always show as complete with their size.
 */
package com.example.administrator.zahbzayxy.player;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.bokecc.sdk.mobile.download.VodDownloadBean;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.zahbzayxy.R;
import com.example.administrator.zahbzayxy.player.utils.CCDownloadDataTool;
import com.example.administrator.zahbzayxy.player.utils.DownloadHelper;
import com.example.administrator.zahbzayxy.utils.JsonUtils;
import com.example.administrator.zahbzayxy.utils.ResolveHelperKt;

import java.io.File;

public class CourseDownloadAdapterCC extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * File name of the row to highlight; null highlights nothing, since equals(null) is false in
     * convert.
     */
    private String mFileName = null;

    CourseDownloadAdapterCC(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Removes only the first row whose file name matches, and a null name matches a row whose
     * getFileName is also null. A live task is dropped from the download manager. A stored
     * download loses its saved record and, only if that succeeds, its video file.
     */
    void deleteItem(String fileName) {
        for (Object item : getData()) {
            if (TextUtils.equals(getFileName(item), fileName)) {
                if (item instanceof DownloadOperator) {
                    DownloadOperator operator = (DownloadOperator) item;
                    VodDownloadManager.getInstance().deleteDownloadInfo(operator);
                } else if (item instanceof VodDownloadBean) {
                    VodDownloadBean bean = (VodDownloadBean) item;
                    if (CCDownloadDataTool.getInstance(getContext())
                            .deleteVodDownloadInfo(bean)) {
                        File file = new File(bean.getVideoPath());
                        if (file.exists()) {
                            boolean result = file.delete();
                            Log.e("deleteItem", "delete item fileName: "
                                    + fileName + " result: " + result);
                        }
                    }
                }
                // The row leaves the list whatever the delete calls returned. Returning right
                // after the removal keeps the for-each loop from going on over the changed list.
                getData().remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Returns null for any item that is neither kind of download row.
     */
    String getFileName(Object item) {
        String fileName = null;
        if (item instanceof DownloadOperator) {
            DownloadOperator operator = (DownloadOperator) item;
            fileName = operator.getVodDownloadBean().getFileName();
        } else if (item instanceof VodDownloadBean) {
            VodDownloadBean bean = (VodDownloadBean) item;
            fileName = bean.getFileName();
        }
        return fileName;
    }

    void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Rows are reused, so the white background is set first to clear a highlight left by an
        // earlier bind.
        ResolveHelperKt.getConvertView(helper).setBackgroundColor(Color.WHITE);
        if (item instanceof DownloadOperator) {
            DownloadOperator operator = (DownloadOperator) item;
            if (operator.getVodDownloadBean().getFileName().equals(mFileName)) {
                ResolveHelperKt.getConvertView(helper).setBackgroundColor(Color.parseColor("#99999999"));
            }
            // status codes: 100 waiting, 200 downloading, 300 paused, 400 finished
            helper.setText(R.id.tv_video_name, JsonUtils.getString(
                    operator.getVodDownloadBean().getVideoCover(), "selectionName"))
                    .setText(R.id.tv_video_size, operator.getDownloadProgressText(getContext()))
                    .setVisible(R.id.progress_download, operator.getStatus() == DownloadOperator.DOWNLOAD)
                    .setEnabled(R.id.progress_download, false);
            // Progress is shown only while downloading, and the bar is disabled so it only
            // displays the value.
            ProgressBar progressBar = helper.getView(R.id.progress_download);
            progressBar.setProgress((int) operator.getDownloadProgressBarValue());
            // Cleared first so that a status outside the four handled ones shows nothing instead
            // of text left from a reused row.
            helper.setText(R.id.tv_task_status, "");
            if (operator.getStatus() == DownloadOperator.WAIT) {
                helper.setText(R.id.tv_task_status, "等待");
            } else if (operator.getStatus() == DownloadOperator.DOWNLOAD) {
                helper.setText(R.id.tv_task_status, "下载");
            } else if (operator.getStatus() == DownloadOperator.PAUSE) {
                helper.setText(R.id.tv_task_status, "暂停");
            } else if (operator.getStatus() == DownloadOperator.FINISH) {
                helper.setText(R.id.tv_task_status, "完成");
            }
        } else if (item instanceof VodDownloadBean) {
            VodDownloadBean bean = (VodDownloadBean) item;
            if (bean.getFileName().equals(mFileName)) {
                ResolveHelperKt.getConvertView(helper).setBackgroundColor(Color.parseColor("#99999999"));
            }
            // An end of 0 is filled from the file's length, so a file of 5,242,880 bytes gives end
            // 5242880 for the size text. A missing file has length 0, so the lookup repeats on
            // each bind.
            if (bean.getEnd() == 0) {
                bean.setEnd(new File(bean.getVideoPath()).length());
            }
            helper.setText(R.id.tv_video_name, JsonUtils.getString(
                    bean.getVideoCover(), "selectionName"))
                    .setText(R.id.tv_task_status, "完成")
                    .setText(R.id.tv_video_size, DownloadHelper.getFileSizeStr(bean.getEnd()))
                    .setVisible(R.id.progress_download, false);
        }
    }
}
