package app.data.api.stub;

import io.reactivex.Observable;

import app.data.api.AccountApi;

import com.pritedor.data.bean.ResponseBean;

import java.util.Arrays;

/**
 * Stand-in for the account server behind AccountApi (a plain sign-in service, no network): every
 * call succeeds (code 0) and its data echoes the call's arguments.
 */
public class AccountServiceStub implements AccountApi {

    @Override
    public Observable<ResponseBean> login(String account, String password) {
        return Observable.fromCallable(() -> (ResponseBean) new ResponseBean<>(0, "login", Arrays.asList(account, password)));
    }

    @Override
    public Observable<ResponseBean> fetchAccountInfo() {
        return Observable.fromCallable(() -> (ResponseBean) new ResponseBean<>(0, "fetchAccountInfo", Arrays.asList()));
    }
}
