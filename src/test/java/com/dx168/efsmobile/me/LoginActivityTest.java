/*
 * Robolectric tests that drive LoginActivity and the phone-binding page against the fake server
 * held by the Backend rule. They check toasts, view state, the activity result and what UserHelper
 * and the server record. Each test starts from a LoginActivity built in setUp. The type and
 * confirm helpers act on whichever activity the field holds at the time, so a test can point them
 * at another screen by reassigning it. loggedInAs is the shared success check: the screen must
 * finish with RESULT_OK, and the stored user's token must be one the server issued.
 */
package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.widgets.DialogsTest.click;
import static com.dx168.efsmobile.me.ConfigActivityTest.row;
import static com.dx168.efsmobile.me.ConfigActivityTest.signIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidao.base.base.FragContainerActivity;
import com.baidao.data.qh.UserInfo;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Backend backend = new Backend();
    private Activity activity;

    @Before
    public void setUp() {
        // as LoginValidator opens it
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("login_source", 3)).setup().get();
    }

    /**
     * UserHelper is a singleton, so its login and its sendPhone field would otherwise carry over
     * into the next test.
     */
    @After
    public void tearDown() {
        UserHelper.getInstance().logout();
        UserHelper.getInstance().sendPhone = null;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps confirm, then waits until the latest toast equals the given text; a different message,
     * or none, keeps the wait from being met.
     */
    private void confirm(String toast) {
        click(activity.findViewById(R.id.btn_confirm));
        Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Checks in turn that the screen closes, that it reports RESULT_OK, and that the stored user
     * has the expected phone.
     */
    private void loggedInAs(String phone) {
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserInfo user = UserHelper.getInstance().getUserInfo();
        assertEquals(phone, user.getPhone());
        // The token must be known to the fake server, so a user built only on the client side
        // would not pass.
        assertNotNull(backend.server.users.byToken(user.getToken()));
    }

    @Test
    public void passwordLoginStoresUserAndCloses() {
        // The screen opens in code-login mode; this tap switches it to the password form with
        // et_password.
        click(activity.findViewById(R.id.tv_pwd_login));
        type(R.id.et_account, "13800000003");
        type(R.id.et_password, "pw3");
        ((CheckBox) activity.findViewById(R.id.cb_privacy)).setChecked(true);
        click(activity.findViewById(R.id.btn_confirm));
        loggedInAs("13800000003");
        // A successful password login also remembers the account under last_login_user_name in
        // shared preferences.
        assertEquals("13800000003", SharedPreferenceUtil.getString(activity, "last_login_user_name", ""));
    }

    @Test
    public void passwordLoginChecksInOrderThenShowsServerRefusal() {
        // Registering the account with a known password first means the final step is checked
        // against an existing account given a different password.
        signIn("13800000004", "right");
        UserHelper.getInstance().logout();
        click(activity.findViewById(R.id.tv_pwd_login));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the network check fire first. The original NetworkInfo
        // is kept and restored so the later checks can run.
        shadowOf(cm).setActiveNetworkInfo(null);
        confirm("无法连接网络,请检查当前网络设置");
        shadowOf(cm).setActiveNetworkInfo(network);
        confirm("请输入手机号");
        type(R.id.et_account, "13800000004");
        // With only the account filled the button reports disabled, yet the next confirm still
        // expects the password prompt. The checks then go on in order: password, then the privacy
        // agreement, then the server's answer.
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
        confirm("请输入密码");
        type(R.id.et_password, "wrong");
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        confirm("请先阅读协议并勾选同意");
        ((CheckBox) activity.findViewById(R.id.cb_privacy)).setChecked(true);
        confirm("登录失败：账号或密码错误");
        // After the refusal the screen stays open and nobody is logged in. The password field and
        // close icon are enabled, so the user can try again.
        assertFalse(activity.isFinishing() || UserHelper.getInstance().isLogin());
        assertTrue(activity.findViewById(R.id.et_password).isEnabled() && activity.findViewById(R.id.iv_close).isEnabled());
    }

    @Test
    public void resetPasswordPageAndBackToCodeLogin() {
        click(activity.findViewById(R.id.tv_pwd_login));
        click(activity.findViewById(R.id.tv_reset_password));
        // The reset link starts an activity that carries a title and a URL under the fake server's
        // RESET_PASSWORD path.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("忘记密码", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith(backend.server.url() + "/page/product/RESET_PASSWORD/"));
        click(activity.findViewById(R.id.tv_verify_login));
        assertNotNull(activity.findViewById(R.id.tv_get_verify));
    }

    @Test
    public void codeLoginWithSmsCode() {
        type(R.id.et_account, "13800000005");
        click(activity.findViewById(R.id.tv_get_verify));
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code has been sent, the get-code button is disabled.
        assertFalse(activity.findViewById(R.id.tv_get_verify).isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_privacy)).setChecked(true);
        type(R.id.et_verify, "000000");
        // A made-up code is refused first. The real code is then read from the server's smsCodes
        // map for this phone.
        confirm("登录失败：验证码错误");
        type(R.id.et_verify, backend.server.users.smsCodes.get("13800000005"));
        click(activity.findViewById(R.id.btn_confirm));
        loggedInAs("13800000005");
    }

    @Test
    public void bindPhoneReplacesUsersPhone() {
        signIn("13800000006", "pw6");
        // AccountBindActivity shows the signed-in phone in the rl_bind_phone row. Tapping that row
        // starts a FragContainerActivity, which is built from the intent and stored in activity so
        // that type and confirm act on the bind page.
        Activity account = Robolectric.setupActivity(AccountBindActivity.class);
        assertEquals("13800000006", row(account, R.id.rl_bind_phone, 2));
        click(account.findViewById(R.id.rl_bind_phone));
        activity = Robolectric.buildActivity(FragContainerActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        // Waiting for the server's captchas map to fill makes sure an image captcha exists to type
        // in.
        Wait.until(() -> !backend.server.users.captchas.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_old_phone).getVisibility());
        type(R.id.et_old_num, "13800000006");
        type(R.id.et_new_num, "13900000007");
        // The first stored captcha is taken as the one on screen.
        type(R.id.et_img_captcha, backend.server.users.captchas.values().iterator().next());
        click(activity.findViewById(R.id.tv_get_verification_code));
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS code is looked up under the new number, the one being bound.
        type(R.id.et_verification_code, backend.server.users.smsCodes.get("13900000007"));
        confirm("绑定成功");
        assertTrue(activity.isFinishing());
        // Success closes the page and replaces the phone in UserHelper's stored user.
        assertEquals("13900000007", UserHelper.getInstance().getUserInfo().getPhone());
    }
}
