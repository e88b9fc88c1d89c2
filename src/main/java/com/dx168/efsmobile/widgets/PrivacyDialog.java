/*
 * Shows the privacy consent text in a title-less dialog with confirm and cancel buttons. Each
 * button first dismisses the dialog and then, when a listener is set, reports confirm or cancel
 * with this dialog as argument. The content text is given a link movement method so links inside
 * it respond to taps.
 */
package com.dx168.efsmobile.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.dx168.efsmobile.R;

/**
 * Privacy consent dialog with agree and refuse buttons. Either button closes the dialog, then
 * reports to the listener.
 */
public class PrivacyDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private OnDialogClickListener listener;

    public PrivacyDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        // Without this movement method, clickable spans in the content would show but not react to
        // taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Dismissal comes before the callback, so the listener always sees the dialog already
            // closed.
            dismiss();
            if (listener != null) {
                listener.onConfirmClick(this);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelClick(this);
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's own title view rather than the window title, which the no-title
        // feature hides.
        tvTitle.setText(title);
    }

    public void setContentTop(CharSequence content) {
        tvContent.setText(content);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onConfirmClick(DialogInterface dialog);

        void onCancelClick(DialogInterface dialog);
    }
}
