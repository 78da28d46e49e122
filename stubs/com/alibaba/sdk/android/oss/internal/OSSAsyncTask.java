package com.alibaba.sdk.android.oss.internal;

/**
 * Stand-in for the OSS SDK's OSSAsyncTask: the running upload.
 */
public class OSSAsyncTask {
}
