package b.a.c.a.a;

import android.content.Context;

import b.a.c.a.a.g.a_2;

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
 * Stand-in for the OSS SDK's client (OSSClient), replacing the upload server: a put copies the
 * file to files/oss/&lt;bucket&gt;/&lt;objectKey&gt; under the app's files folder, on a worker
 * thread that reports progress and then success (ETag = MD5 of the content) or failure. No
 * network.
 */
public class d_2 implements c_2 {

    private final Context context;

    public d_2(Context context, String endpoint, com.alibaba.sdk.android.oss.common.f.b_2 credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public b.a.c.a.a.i.e_2 a(final b.a.c.a.a.j.e_2 request, final a_2<b.a.c.a.a.j.e_2, b.a.c.a.a.j.f_2> callback) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                put(request, callback);
            }
        }, "oss-put");
        worker.start();
        return new b.a.c.a.a.i.e_2();
    }

    private void put(b.a.c.a.a.j.e_2 request, a_2<b.a.c.a.a.j.e_2, b.a.c.a.a.j.f_2> callback) {
        File source = new File(request.getUploadFilePath());
        if (!source.isFile()) {
            callback.a(request, new b.a.c.a.a.b_2("File not found: " + source), null);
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
                    b.a.c.a.a.g.b_2<b.a.c.a.a.j.e_2> progress = request.getProgressCallback();
                    if (progress != null) {
                        progress.a(request, current, total);
                    }
                }
            }
            StringBuilder eTag = new StringBuilder();
            for (byte b : md5.digest()) {
                eTag.append(String.format("%02X", b));
            }
            callback.a(request, new b.a.c.a.a.j.f_2(eTag.toString(), UUID.randomUUID().toString()));
        } catch (IOException | NoSuchAlgorithmException e) {
            callback.a(request, new b.a.c.a.a.b_2(e.getMessage(), e), null);
        }
    }
}
