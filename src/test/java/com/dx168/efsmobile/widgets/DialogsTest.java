/*
 * Robolectric tests of the app's dialogs, each hosted by a plain Activity and run against the
 * local server from the Backend rule. show() and click() idle the main looper so posted work runs,
 * and click() also reopens butterknife's static debounce flag first. installWechat() registers a
 * fake WeChat package, so dialogs that launch WeChat or its mini-programs find an activity to
 * start.
 */
package com.dx168.efsmobile.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import butterknife.internal.DebouncingOnClickListener;

import com.baidao.tools.SharedPreferenceUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.testing.Backend;
import com.dx168.efsmobile.testing.Wait;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Rule
    public Backend backend = new Backend();
    private Activity activity;

    /** Shows the dialog and lets its window attach, so clicks on it can post. */
    static void show(Dialog dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks as the user does; idling lets butterknife take the next click. Its debounce flag is
     * shared: a click another test left unidled keeps it shut, so it is opened first.
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The flag is a static field, so it is set with a null target.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** Makes WeChat "installed": its launcher and its mini-program links resolve. */
    public static void installWechat(Context context) throws Exception {
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registering the component plus its launcher filter lets a launch intent for
        // com.tencent.mm resolve.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(wx);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(wx, launcher);
        IntentFilter mini = new IntentFilter(Intent.ACTION_VIEW);
        mini.addCategory(Intent.CATEGORY_DEFAULT);
        // A VIEW filter for the weixin scheme makes mini-program links resolve to the same
        // activity.
        mini.addDataScheme("weixin");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(wx, mini);
    }

    @Test
    public void unlockCodeIsRefusedAndDialogStaysUsable() {
        UnlockCodeDialog dialog = new UnlockCodeDialog(activity);
        show(dialog);
        EditText code = dialog.findViewById(R.id.et_code);
        View unlock = dialog.findViewById(R.id.btn_unlock);
        // The unlock button stays disabled while no code has been entered; typing a code enables
        // it.
        assertFalse(unlock.isEnabled());
        code.setText("8888");
        click(unlock);
        Wait.until(() -> "请输入正确密码".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.Request sent = backend.server.requests.get(backend.server.requests.size() - 1);
        // Checks the last request the server recorded: the unlock path with column code JGT1 and
        // the typed code.
        assertEquals("api/stockai/unlock JGT1 8888", sent.path + " " + sent.p("columnCode") + " " + sent.p("code"));
        assertTrue(dialog.isShowing() && unlock.isEnabled());
        // A refused code leaves key_unlock_status unset, and the dialog stays open for another
        // try.
        assertFalse(SharedPreferenceUtil.getBoolean(activity, "key_unlock_status", false));
        // Closing dismisses the dialog, clears the typed code and disables the button again.
        click(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
        assertEquals("", code.getText().toString());
        assertFalse(unlock.isEnabled());
    }

    @Test
    public void askForCodeOpensMiniProgramAtColumnScene() throws Exception {
        installWechat(activity);
        UnlockCodeDialog dialog = new UnlockCodeDialog(activity);
        show(dialog);
        // Asking for a code opens a weixin link whose query parameter is scene=23.
        click(dialog.findViewById(R.id.tv_apply));
        Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("weixin scene=23", uri.getScheme() + " " + uri.getQueryParameter("query"));
    }

    @Test
    public void legalTipClosesOnConfirm() {
        TOneTipDialog dialog = new TOneTipDialog(activity);
        show(dialog);
        click(dialog.findViewById(R.id.btn_confirm));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wechatDialogCopiesIdAndOpensWechat() throws Exception {
        installWechat(activity);
        WechatFAQDialog dialog = new WechatFAQDialog(activity);
        show(dialog);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat id is already on the clipboard once the dialog is shown, before any click.
        assertEquals(activity.getString(R.string.contact_wx_id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(dialog.findViewById(R.id.tv_to_wechat));
        // The button starts WeChat's package and then dismisses the dialog.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }
}
