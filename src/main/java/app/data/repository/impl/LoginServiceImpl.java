/*
 * Forwards login and account-info requests to an AccountApi created through ServiceLocator once
 * per instance, running each request on the io scheduler and delivering its result on the Android
 * main thread. Nothing is added to the responses; callers receive the api's Observable with only
 * the threading changed.
 */
package app.data.repository.impl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.data.api.AccountApi;
import app.data.net.ServiceLocator;
import app.data.repository.LoginService;

import com.pritedor.data.bean.ResponseBean;

public class LoginServiceImpl implements LoginService {

    private AccountApi accountApi = ServiceLocator.create(AccountApi.class);

    @Override
    public Observable<ResponseBean> login(String account, String password) {
        return accountApi.login(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ResponseBean> fetchAccountInfo() {
        return  accountApi.fetchAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
