/*
 * Robolectric test of PrivacyHelper's privacy dialog flow. It records each agree result through
 * the dialog callback, then walks the dialogs as a user would: it refuses once and then agrees
 * from the dialog that reappears.
 */
package com.dx168.efsmobile.utils;

import android.app.Activity;
import android.app.Dialog;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.Reset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrivacyHelperTest {

    @Before
    @After
    public void reset() {
        Reset.all();
    }

    @Test
    public void refusingThenAuthorisingAgainKeepsOneDialogOnScreen() {
        Robolectric.buildActivity(Activity.class).setup();
        List<Boolean> results = new ArrayList<>();
        PrivacyHelper.getInstance().setDialogCallback(new PrivacyHelper.DialogCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss(boolean isAgree) {
                results.add(isAgree);
            }
        });
        // True here means the privacy dialog was shown.
        assertTrue(PrivacyHelper.getInstance().checkAndShowPrivacyDialog());
        Dialog first = ShadowDialog.getLatestDialog();
        // Cancelling the first dialog brings up a refusal dialog; tv_right on that dialog shows a
        // new privacy dialog.
        first.findViewById(R.id.tv_cancel).performClick();
        Dialog refuse = ShadowDialog.getLatestDialog();
        refuse.findViewById(R.id.tv_right).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Only the reopened dialog may remain showing; the first and the refusal dialogs must both
        // be gone.
        assertTrue(again != first && again.isShowing() && !first.isShowing() && !refuse.isShowing());
        again.findViewById(R.id.tv_confirm).performClick();
        assertFalse(again.isShowing());
        // The callback fires once, with true; refusing and reopening reports nothing.
        assertEquals(List.of(true), results);
    }
}
