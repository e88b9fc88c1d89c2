/*
 * Builds a title-less dialog from a one-button layout, set up by chained setters that each return
 * the dialog. setButton gives the only button its text and listener; nothing in this class
 * dismisses on that tap, so the listener decides. Closing with the back key can be switched off.
 */
package com.dx168.efsmobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dx168.efsmobile.R;

/**
 * A dialog with a title, a message and one button.
 */
public class BaseOneButtonDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView btnConfirm;
    private boolean shouldPreventDismissOnBackPress;

    public BaseOneButtonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_one_button);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    public BaseOneButtonDialog setTitleTxt(String title) {
        tvTitle.setText(title);
        return this;
    }

    public BaseOneButtonDialog setMessageTxt(String message) {
        tvMessage.setText(message);
        return this;
    }

    public BaseOneButtonDialog setShouldPreventDismissOnBackPress(boolean prevent) {
        shouldPreventDismissOnBackPress = prevent;
        return this;
    }

    public BaseOneButtonDialog setButton(String text, View.OnClickListener listener) {
        btnConfirm.setText(text);
        btnConfirm.setOnClickListener(listener);
        return this;
    }

    @Override
    public void onBackPressed() {
        // With prevention on, the back key is swallowed and the dialog stays open; the flag starts
        // false, so by default back closes the dialog as usual.
        if (!shouldPreventDismissOnBackPress) {
            super.onBackPressed();
        }
    }
}
