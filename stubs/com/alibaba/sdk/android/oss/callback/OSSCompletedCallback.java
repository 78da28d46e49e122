package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * Stand-in for the OSS SDK's OSSCompletedCallback: onSuccess(request, result) on success,
 * onFailure(request, clientException, serviceException) on failure (one of the two is set).
 */
public interface OSSCompletedCallback<Request, Result> {

    void onSuccess(Request request, Result result);

    void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
