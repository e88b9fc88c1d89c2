package com.dx168.efsmobile.testing;

import com.baidao.data.AESUtil;
import com.baidao.data.CloudCustomBean;
import com.baidao.data.CustomResult;
import com.baidao.data.customequote.CustomeQuote;
import com.baidao.data.qh.UserInfo;
import com.baidao.data.qh.UserResult;
import com.belromex.library.provider.ApiFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Real app calls through ApiFactory against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    @Rule
    public Backend backend = new Backend();

    private static UserResult<UserInfo> login(String phone, String password) {
        return ApiFactory.getUserCenterApi().login(AESUtil.encrypt(phone), AESUtil.encrypt(password), 1, "", "", "HZCJ", "2.9.6", "")
                .toBlocking().first();
    }

    @Test
    public void loginGivesTokenThatTokenLoginAcceptsUntilLogout() {
        assertFalse(login("13800000001", "").isSuccess());
        String token = login("13800000001", "secret").data.getToken();
        assertFalse(login("13800000001", "wrong").isSuccess());
        UserResult<UserInfo> again = ApiFactory.getUserCenterApi().tokenLogin(token, 1, "", "", "2.9.6").toBlocking().first();
        assertTrue(again.isSuccess());
        assertEquals("13800000001", again.data.getPhone());
        ApiFactory.getUserCenterApi().logout(AESUtil.encrypt("13800000001"), "", "1").toBlocking().first();
        assertFalse(ApiFactory.getUserCenterApi().tokenLogin(token, 1, "", "", "2.9.6").toBlocking().first().isSuccess());
    }

    @Test
    public void cloudWatchlistKeepsAddedStocksPerUser() {
        CustomResult<List<CustomeQuote>> added = ApiFactory.getCustomShareApi()
                .addCustom("u1", "sh600000", "浦发银行", "sh", "cn", "1").toBlocking().first();
        assertEquals(7.82, added.data.get(0).addPrice, 0.001);
        ApiFactory.getCustomShareApi().addCustom("u1", "sz000001", "平安银行", "sz", "cn", "1").toBlocking().first();
        ApiFactory.getCustomShareApi().deleteCustom("u1", "sh600000", "1").toBlocking().first();
        ArrayList<CloudCustomBean> list = ApiFactory.getCustomShareApi().queryCustom("u1", "1").toBlocking().first().data;
        assertEquals(1, list.size());
        assertEquals("sz000001", list.get(0).getStockCode());
        assertTrue(ApiFactory.getCustomShareApi().queryCustom("u2", "1").toBlocking().first().data.isEmpty());
    }
}
