/*
 * Uses reflection on ReadingNoteUploader's private ossClient field to check three things: init
 * assigns a client before returning, a second init keeps the existing client, and uploading a file
 * that does not exist ends in onFailure. storedCopy maps an upload URL to the file under the
 * client context's files directory where the uploaded copy is kept.
 */
package app.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingNoteUploaderTest {

    /** The client (kept from the first start) and its server's copy of an upload. */
    public static File storedCopy(String url) throws Exception {
        Field field = ReadingNoteUploader.class.getDeclaredField("ossClient");
        field.setAccessible(true);
        // getInstance returns one shared uploader, so the client read here is whichever one that
        // instance currently holds.
        Object client = field.get(ReadingNoteUploader.getInstance());
        Field context = client.getClass().getDeclaredField("context");
        context.setAccessible(true);
        return new File(((Context) context.get(client)).getFilesDir(),
                "oss/readingnote/" + url.substring("https://files.example/".length()));
    }

    @Test
    public void uploadRightAfterInitOfMissingFileFails() throws Exception {
        Field field = ReadingNoteUploader.class.getDeclaredField("ossClient");
        field.setAccessible(true);
        ReadingNoteUploader uploader = ReadingNoteUploader.getInstance();
        // Repeated, as a client made on another thread is set only some of the time.
        for (int i = 0; i < 100; i++) {
            // The field is cleared before each init, and it is checked immediately after, so the
            // test requires init to have assigned a client by the time it returns.
            field.set(uploader, null);
            uploader.init();
            assertNotNull(field.get(uploader));
        }
        Object client = field.get(uploader);
        uploader.init();
        // When a client already exists, init must leave that same instance in place.
        assertSame(client, field.get(uploader));
        // The one-element array lets the anonymous callback record its result. A null entry means
        // no answer has arrived yet.
        String[] heard = new String[1];
        uploader.uploadAvatar("u1", "/no/such/head.jpg",
                new ReadingNoteUploader.UploadCallback() {
                    public void onSuccess(String url) { heard[0] = url; }
                    public void onFailure() { heard[0] = "failure"; }
                });
        // Polls every 10 ms for at most 300 rounds, about three seconds, for the callback to
        // answer.
        for (int i = 0; i < 300 && heard[0] == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("failure", heard[0]);
    }
}
