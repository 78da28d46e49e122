package base.foundation.business.network.callback;

import com.pritedor.data.bean.ResponseBean;

import base.foundation.business.exception.ApiException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import lib.frame.core.log.Logger;

/**
 * Observer that hands each item to onSuccess with its code (a ResponseBean's own code, else 0)
 * and an error to onFailure as an ApiException.
 */
public abstract class ResponseCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        int code = data instanceof ResponseBean ? ((ResponseBean<?>) data).getCode() : 0;
        onSuccess(data, code);
    }

    /** No request here carries an event code, so it is 0. */
    @Override
    public void onError(Throwable e) {
        ApiException exception = e instanceof ApiException
                ? (ApiException) e : new ApiException(ApiException.UNKNOWN, e);
        onFailure(exception, 0, exception.getCode());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T data, int code);

    protected void onFailure(ApiException e, int eventCode, int errorCode) {
        Logger.log("ResponseCallback", "code " + errorCode + ": " + e.getMessage());
    }
}
