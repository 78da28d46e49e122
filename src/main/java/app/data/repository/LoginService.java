/*
 * Declares the account requests, logging in with an account and password and fetching account
 * info, each returned as an Observable.
 */
package app.data.repository;

import io.reactivex.Observable;

import com.pritedor.data.bean.ResponseBean;

public interface LoginService {
    Observable<ResponseBean> login(String account, String password);

    Observable<ResponseBean> fetchAccountInfo();
}
