/*
 * Two account calls, each giving the server's reply as an Observable of ResponseBean.
 */
package app.data.api;

import io.reactivex.Observable;

import com.pritedor.data.bean.ResponseBean;

/**
 * The account server's calls.
 */
public interface AccountApi {

    Observable<ResponseBean> login(String account, String password);

    Observable<ResponseBean> fetchAccountInfo();
}
