package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the OSS SDK's PutObjectResult: the ETag (MD5 of the stored content) and the
 * request id.
 */
public class PutObjectResult {

    private final String eTag;
    private final String requestId;

    public PutObjectResult(String eTag, String requestId) {
        this.eTag = eTag;
        this.requestId = requestId;
    }

    public String getETag() {
        return eTag;
    }

    public String getRequestId() {
        return requestId;
    }
}
