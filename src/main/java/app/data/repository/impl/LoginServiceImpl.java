package app.data.repository.impl;

import c.a.m;

import app.data.api.AccountApi;
import app.data.net.ServiceLocator;
import app.data.repository.LoginService;

import com.pritedor.data.bean.ResponseBean;

/**
 * A thin pass-through to AccountApi; nothing is cached or validated here.
 */
public class LoginServiceImpl implements LoginService {

    /**
     * Each instance creates its own AccountApi through ServiceLocator when it is constructed.
     */
    private AccountApi accountApi = ServiceLocator.create(AccountApi.class);

    @Override
    public m<ResponseBean> login(String account, String password) {
        // account and password are sent exactly as given.
        return accountApi.login(account, password)
                .b(c.a.f0.b_2.b())
                .a(c.a.x.b.a_2.a());
    }

    @Override
    public m<ResponseBean> fetchAccountInfo() {
        return  accountApi.fetchAccountInfo()
                .b(c.a.f0.b_2.b())
                .a(c.a.x.b.a_2.a());
    }
}
