/*
 * Shows a title-less dialog that copies a contact WeChat ID string resource to the clipboard as
 * soon as it is created. It offers a button that opens WeChat through NavigateUtil and a close
 * icon, and both close the dialog.
 */
package com.dx168.efsmobile.widgets;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.chat.NavigateUtil;

public class WechatFAQDialog extends Dialog {

    public WechatFAQDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, since the platform rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //设置无标题
        // Replaces the default dialog window background with a transparent one.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_wechat_faq);
        ButterKnife.bind(this);
        //设置剪贴版，粘贴板
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", getContext().getResources().getString(R.string.contact_wx_id));
        clipboardManager.setPrimaryClip(clipData);
    }

    @OnClick(R.id.tv_to_wechat)
    void toWechat() {
        NavigateUtil.jumpToWechat(getContext());
        dismiss();
    }

    @OnClick(R.id.iv_close)
    void close() {
        dismiss();
    }
}
