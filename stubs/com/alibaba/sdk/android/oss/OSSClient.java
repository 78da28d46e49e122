/*
 * Every failure here comes as a ClientException with a null ServiceException, because no server is
 * contacted; the endpoint and the credentials are ignored.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Stand-in for the OSS SDK's client, replacing the upload server: a put copies the
 * file to files/oss/&lt;bucket&gt;/&lt;objectKey&gt; under the app's files folder, on a worker
 * thread that reports progress and then success (ETag = MD5 of the content) or failure. No
 * network.
 */
public class OSSClient implements OSS {

    private final Context context;

    public OSSClient(Context context, String endpoint, OSSAuthCredentialsProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public OSSAsyncTask asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                put(request, callback);
            }
        }, "oss-put");
        worker.start();
        // The returned task holds nothing, so this upload cannot be cancelled or waited on, as the
        // SDK's task allows.
        return new OSSAsyncTask();
    }

    private void put(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        File source = new File(request.getUploadFilePath());
        if (!source.isFile()) {
            callback.onFailure(request, new ClientException("File not found: " + source), null);
            return;
        }
        File root = new File(context.getFilesDir(), "oss");
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        try {
            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            long total = source.length();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    md5.update(buffer, 0, n);
                    current += n;
                    OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
                    if (progress != null) {
                        progress.onProgress(request, current, total);
                    }
                }
            }
            StringBuilder eTag = new StringBuilder();
            for (byte b : md5.digest()) {
                eTag.append(String.format("%02X", b));
            }
            callback.onSuccess(request, new PutObjectResult(eTag.toString(), UUID.randomUUID().toString()));
        } catch (IOException | NoSuchAlgorithmException e) {
            callback.onFailure(request, new ClientException(e.getMessage(), e), null);
        }
    }
}
