package b.a.c.a.a.j;

import b.a.c.a.a.g.b_2;

/**
 * Stand-in for the OSS SDK's PutObjectRequest: the file to put into a bucket under an object
 * key; a(callback) sets the progress callback.
 */
public class e_2 {

    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private b_2<e_2> progressCallback;

    public e_2(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public void a(b_2<e_2> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public b_2<e_2> getProgressCallback() {
        return progressCallback;
    }
}
