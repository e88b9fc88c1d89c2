/*
 * Builds a titled two-button dialog through chained setters that return this. The private
 * constructor, reached only through creatDialog, sets the layout and looks up the title and
 * message views once; button views are looked up on each setter call. Each button dismisses the
 * dialog before it calls the caller's listener, so callers do not dismiss it themselves.
 */
package com.dx168.efsmobile.quote.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dx168.efsmobile.R;

/**
 * 标题 + 内容 + 左右两个按钮的对话框; 点击按钮先关闭对话框再回调
 */
public class QuoteCommonDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;

    private QuoteCommonDialog(Activity activity) {
        super(activity);
        // The no-title feature must be requested before setContentView; requesting it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_quote_common);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
    }

    public static QuoteCommonDialog creatDialog(Activity activity) {
        return new QuoteCommonDialog(activity);
    }

    public QuoteCommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public QuoteCommonDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public QuoteCommonDialog setContentAlignLeft(boolean alignLeft) {
        // false centres the message horizontally rather than restoring an earlier gravity.
        tvMessage.setGravity(alignLeft ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public QuoteCommonDialog setLeftButtonInfo(String text, View.OnClickListener listener) {
        return setButton(R.id.tv_left, text, listener);
    }

    public QuoteCommonDialog setRightButtonInfo(String text, View.OnClickListener listener) {
        return setButton(R.id.tv_right, text, listener);
    }

    private QuoteCommonDialog setButton(int id, String text, View.OnClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        // listener is called without a null check, so each button setter needs a non-null
        // listener.
        button.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        return this;
    }
}
