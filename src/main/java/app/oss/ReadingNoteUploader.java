package app.oss;

import android.text.TextUtils;

import lib.frame.core.AppContext;

import b.a.c.a.a.c_2;
import b.a.c.a.a.d_2;
import b.a.c.a.a.g.a_2;
import b.a.c.a.a.g.b_2;
import b.a.c.a.a.i.e_2;
import b.a.c.a.a.j.f_2;

import com.pritedor.core.utils.IdGenerator;

import java.io.File;

/**
 * Singleton that uploads files and builds the public URL of each upload.
 */
public class ReadingNoteUploader {

    private c_2 ossClient;
    private String rootDir;

    private ReadingNoteUploader() {

    }

    /**
     * The holder class loads on the first getInstance, so the instance is created lazily and only
     * once.
     */
    private static class InstanceHolder {
        private static final ReadingNoteUploader instance = new ReadingNoteUploader();
    }

    public static ReadingNoteUploader getInstance() {
        return InstanceHolder.instance;
    }

    private synchronized void initClient() {
        if (ossClient != null) {
            return;
        }
        // Replaces any rootDir that getRootDir already made.
        rootDir = IdGenerator.format(IdGenerator.newId(), IdGenerator.DEFAULT_FORMAT);
        // The client is made on the calling thread, so it is set when init returns and a second
        // init finds it.
        com.alibaba.sdk.android.oss.common.f.b_2 conf = new com.alibaba.sdk.android.oss.common.f.b_2("https://auth.example/oss/");

        ossClient = new d_2(AppContext.getContext(), "https://files.example", conf);
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure();
    }

    private e_2 uploadFile(String objectKey, String file_path, final String url, final UploadCallback callback) {
        b.a.c.a.a.j.e_2 put = new b.a.c.a.a.j.e_2("readingnote", objectKey, file_path);
        put.a(new b_2<b.a.c.a.a.j.e_2>() {
            @Override
            public void a(b.a.c.a.a.j.e_2 request, long currentSize, long totalSize) {
                String msg = "currentSize: " + currentSize + " totalSize: " + totalSize;
            }
        });
        // Success reports the URL built by the caller, not anything read from the result.
        return ossClient.a(put, new a_2<b.a.c.a.a.j.e_2, f_2>() {
            @Override
            public void a(b.a.c.a.a.j.e_2 request, f_2 result) {
                result.d();
                result.b();
                callback.onSuccess(url);
            }

            @Override
            public void a(b.a.c.a.a.j.e_2 request, b.a.c.a.a.b_2 clientExcepion, b.a.c.a.a.f_2 serviceException) { // 请求异常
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
                // Either kind of failure ends in exactly one onFailure call.
                callback.onFailure();
            }
        });
    }

    public String getRootDir() {
        // Makes a root dir id if init has not set one yet.
        if (TextUtils.isEmpty(rootDir)) {
            rootDir = IdGenerator.format(IdGenerator.newId(), IdGenerator.DEFAULT_FORMAT);
        }
        return rootDir;
    }

    public void init() {
        initClient();
    }

    public e_2 uploadAvatar(String userDir, String file_path, final UploadCallback callback) {
        // Example: rootDir R, userDir u1 and new id N give readingnote/R/u1/avatar/N.jpg on
        // Android, where File.separator is "/". A new id per call keeps avatar keys apart.
        String objectKey = "readingnote" + File.separator+ getRootDir() + File.separator + userDir + "/avatar/" + IdGenerator.newId() + ".jpg";
        // The URL is the fixed host prefix plus the key, so it must be built from the same
        // objectKey that is uploaded.
        String url = "https://files.example/" + objectKey;
        return uploadFile(objectKey, file_path, url, callback);
    }

}
