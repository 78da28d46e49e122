package app.data.repository.impl;

import static org.junit.Assert.assertEquals;

import com.pritedor.data.bean.ResponseBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceImplTest {

    @Test
    public void callsReachTheAccountServerWithTheirArguments() throws Exception {
        LoginServiceImpl service = new LoginServiceImpl();
        ResponseBean login = Rx.first(service.login("ann", "secret"));
        assertEquals(0, login.getCode());
        assertEquals("login", login.getMessage());
        assertEquals(Arrays.asList("ann", "secret"), login.getData());
        assertEquals("fetchAccountInfo", Rx.first(service.fetchAccountInfo()).getMessage());
    }
}
