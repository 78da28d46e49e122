/*
 * Uploads avatar images to an OSS bucket through one shared client. A single instance is built
 * lazily by the holder class, init creates the OSS client once and fixes a generated root
 * directory, and uploadAvatar builds an object key under that directory, starts an asynchronous
 * put and reports the public URL or a failure through UploadCallback. init has to run before any
 * upload, because uploads use the client without checking it.
 */
package app.oss;

import android.text.TextUtils;

import lib.frame.core.AppContext;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import com.pritedor.core.utils.IdGenerator;

import java.io.File;

public class ReadingNoteUploader {

    /**
     * Null until initClient runs; set at most once.
     */
    private OSS ossClient;
    /**
     * Generated path segment shared by every object key this instance builds.
     */
    private String rootDir;

    private ReadingNoteUploader() {

    }

    /**
     * The JVM builds the instance when this holder class is first used, which happens inside
     * getInstance, so construction is lazy and happens once.
     */
    private static class InstanceHolder {
        private static final ReadingNoteUploader instance = new ReadingNoteUploader();
    }

    public static ReadingNoteUploader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * synchronized together with the null check so concurrent init calls create only one client.
     */
    private synchronized void initClient() {
        if (ossClient != null) {
            return;
        }
        // A fresh id replaces any root dir that getRootDir generated earlier, so keys built before
        // and after init fall under different directories.
        rootDir = IdGenerator.format(IdGenerator.newId(), IdGenerator.DEFAULT_FORMAT);
        // The client is made on the calling thread, so it is set when init returns and a second
        // init finds it.
        OSSAuthCredentialsProvider conf = new OSSAuthCredentialsProvider("https://auth.example/oss/");

        ossClient = new OSSClient(AppContext.getContext(), "https://files.example", conf);
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure();
    }

    /**
     * The bucket name is fixed and objectKey carries the full path; url is passed through
     * untouched and handed to the callback on success, so it has to match where objectKey lands.
     */
    private OSSAsyncTask uploadFile(String objectKey, String file_path, final String url, final UploadCallback callback) {
        PutObjectRequest put = new PutObjectRequest("readingnote", objectKey, file_path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                String msg = "currentSize: " + currentSize + " totalSize: " + totalSize;
            }
        });
        return ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                result.getETag();
                result.getRequestId();
                // Only the precomputed url reaches the caller.
                callback.onSuccess(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) { // 请求异常
                // The two exceptions are checked separately because either one may be null.
                if (clientExcepion != null) {
                    // 本地异常
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }
                // The caller is told of the failure in every case, without the exception details.
                callback.onFailure();
            }
        });
    }

    public String getRootDir() {
        // Generated on first use if init has not set it yet.
        if (TextUtils.isEmpty(rootDir)) {
            rootDir = IdGenerator.format(IdGenerator.newId(), IdGenerator.DEFAULT_FORMAT);
        }
        return rootDir;
    }

    public void init() {
        initClient();
    }

    /**
     * With userDir "u1", root dir R and a new id N, the key is readingnote/R/u1/avatar/N.jpg
     * (File.separator is a slash on Android) and the url is the fixed base address followed by
     * that key; each call draws a fresh id.
     */
    public OSSAsyncTask uploadAvatar(String userDir, String file_path, final UploadCallback callback) {
        String objectKey = "readingnote" + File.separator+ getRootDir() + File.separator + userDir + "/avatar/" + IdGenerator.newId() + ".jpg";
        String url = "https://files.example/" + objectKey;
        return uploadFile(objectKey, file_path, url, callback);
    }

}
