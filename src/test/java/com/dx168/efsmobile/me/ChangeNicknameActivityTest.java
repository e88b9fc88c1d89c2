/*
 * Tests for changing the nickname. Each test signs in with a fixed phone through the backend
 * before the screen is built, so the field starts with the stored name; tearDown logs out. save()
 * types the text and taps the toolbar action. The tests check that a valid name is stored locally
 * and on the server and closes the screen, that an empty or unchanged name is refused without a
 * request, and that a server refusal keeps the screen usable.
 */
package com.dx168.efsmobile.me;

import static com.dx168.efsmobile.widgets.DialogsTest.click;
import static com.dx168.efsmobile.me.ConfigActivityTest.signIn;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeNicknameActivityTest {
    @Rule
    public Backend backend = new Backend();
    private ChangeNicknameActivity activity;
    private EditText name;

    @Before
    public void setUp() {
        signIn("13800000002", "pw2");
        activity = Robolectric.setupActivity(ChangeNicknameActivity.class);
        name = activity.findViewById(R.id.et_nickname);
    }

    @After
    public void tearDown() {
        UserHelper.getInstance().logout();
    }

    private void save(String text) {
        name.setText(text);
        click(activity.findViewById(R.id.common_toolbar_right_text_action));
    }

    /**
     * Counting requests to the nickname endpoint shows whether a refusal happened locally or on
     * the server.
     */
    private long nicknameCalls() {
        return backend.server.requests.stream().filter(r -> r.path.equals("api/user/nickname")).count();
    }

    @Test
    public void newNicknameIsStoredAndScreenCloses() {
        assertEquals("用户0002", name.getText().toString());
        save("小明");
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("小明", UserHelper.getInstance().getUserInfo().getNickname());
        assertEquals("小明", backend.server.users.users.get("13800000002").nickname);
    }

    @Test
    public void emptyOrUnchangedNameIsRefusedAndServerRefusalKeepsScreen() {
        click(activity.findViewById(R.id.iv_nicknameClear));
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_nicknameClear).getVisibility());
        save("");
        assertEquals("昵称不能为空，请重新设置", ShadowToast.getTextOfLatestToast());
        save("用户0002");
        assertEquals("新昵称与旧昵称一致，请重新设置", ShadowToast.getTextOfLatestToast());
        // Both earlier refusals happened before any request was sent.
        assertEquals(0, nicknameCalls());

        // Three spaces get past the local empty check, so one request goes out. The server's
        // refusal must then hide the progress bar, enable the button again and leave the nickname
        // as it was.
        save("   ");
        Wait.until(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, nicknameCalls());
        assertFalse(activity.isFinishing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pb_loading).getVisibility());
        assertTrue(activity.findViewById(R.id.common_toolbar_right_text_action).isEnabled());
        assertEquals("用户0002", UserHelper.getInstance().getUserInfo().getNickname());
    }
}
