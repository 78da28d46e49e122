/*
 * Checks that ResponseCallback passes each emitted ResponseBean to onSuccess together with the
 * bean's code. A stream error goes to onFailure as an ApiException whose cause is the original
 * exception, with errorCode -1.
 */
package base.foundation.business.network.callback;

import static org.junit.Assert.assertEquals;

import base.foundation.business.exception.ApiException;
import com.pritedor.data.bean.ResponseBean;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    @Test
    public void itemsGoToSuccessAndErrorsToFailure() {
        List<String> heard = new ArrayList<>();
        ResponseCallback<ResponseBean<String>> callback = new ResponseCallback<ResponseBean<String>>() {
            protected void onSuccess(ResponseBean<String> data, int code) {
                heard.add(data.getData() + code);
            }

            protected void onFailure(ApiException e, int eventCode, int errorCode) {
                super.onFailure(e, eventCode, errorCode);
                heard.add(e.getCause().getMessage() + errorCode);
            }
        };
        // The expected "a7" shows that the first constructor argument is the code and the third is
        // the data.
        Observable.just(new ResponseBean<>(7, "m", "a")).subscribe(callback);
        Observable.<ResponseBean<String>>error(new IOException("x")).subscribe(callback);
        // "x-1" is the cause's message "x" followed by errorCode -1.
        assertEquals(Arrays.asList("a7", "x-1"), heard);
    }
}
