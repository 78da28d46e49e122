package com.alibaba.sdk.android.oss.callback;

/**
 * Stand-in for the OSS SDK's OSSProgressCallback: bytes sent so far of the total.
 */
public interface OSSProgressCallback<Request> {

    void onProgress(Request request, long currentSize, long totalSize);
}
