// Stand-in for the video SDK's download bean (the com.bokecc SDK is not served here): one video
// to fetch from url into videoPath; end is its size in bytes, videoCover a JSON text.
package com.bokecc.sdk.mobile.download;

public class VodDownloadBean {
    private String url;
    private String fileName;
    private String videoCover;
    private String videoPath;
    private long end;

    public VodDownloadBean(String url, String fileName, String videoCover, String videoPath) {
        this.url = url;
        this.fileName = fileName;
        this.videoCover = videoCover;
        this.videoPath = videoPath;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
