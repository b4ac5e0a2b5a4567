package com.jalrito.net.download;

/**
 * 类描述：上传或下载时，回调当前已上传或下载的大小接口
 */

public interface AbDownloadProgressListener {
    /**
     * 类描述：当前已上传或下载的大小
     *
     * @param loaded 已上传或下载的大小
     */
    void onDownloadSize(long loaded);
}
