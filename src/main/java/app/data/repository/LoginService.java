package app.data.repository;

import c.a.m;

import com.pritedor.data.bean.ResponseBean;

/**
 * Remote account calls whose results come back as a raw ResponseBean.
 */
public interface LoginService {
    m<ResponseBean> login(String account, String password);

    m<ResponseBean> fetchAccountInfo();
}
