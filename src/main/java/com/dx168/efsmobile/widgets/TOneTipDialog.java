/*
 * Shows a one-button notice dialog that tapping outside cannot close; the confirm button records
 * an analytics event and closes it. Clicks reach onConfirmClick through the listener that
 * TOneTipDialog_ViewBinding attaches when ButterKnife.bind runs in onCreate.
 */
package com.dx168.efsmobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidao.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;

public class TOneTipDialog extends Dialog {
    /**
     * Assigned by the binding class and set back to null by its unbind.
     */
    @BindView(R.id.btn_confirm)
    Button confirmBtn;
    private Context mContext;

    public TOneTipDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public TOneTipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_tone_tip);
        // Binding must follow setContentView, because the binding looks up btn_confirm inside the
        // window's decor view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick(View view) {
        SensorsAnalyticsData.track(getContext(),"home_block_legal_close");
        dismiss();
    }
}
