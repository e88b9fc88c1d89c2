/*
 * Collects an unlock code and passes it, with a column code, to ApiFactory.getStockAiApi().unlock.
 * The type given to the constructor picks, in init, the background, that column code and the scene
 * used when tapping tv_apply opens the WeChat mini program. Typing toggles the unlock button, and
 * request locks the inputs while the call runs. A successful reply stores an unlock flag, posts an
 * event on the bus and closes the dialog; closing or cancelling clears the typed code.
 */
package com.dx168.efsmobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidao.data.CustomResult;
import com.baidao.tools.BusProvider;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.ToastUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeEvent;
import com.dx168.efsmobile.wechat.WechatHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class UnlockCodeDialog extends Dialog {
    /**
     * Values of type; with any other value init matches no case, so the background stays as laid
     * out, columnCode stays empty and scene stays 0.
     */
    public static final int TYPE_HOME = 32131;
    public static final int TYPE_FUTUREK = 12241;
    @BindView(R.id.btn_unlock)
    Button button;
    @BindView(R.id.et_code)
    EditText codeEt;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.rl_container)
    RelativeLayout container;
    private Context mContext;
    /**
     * Defaults to TYPE_HOME, so the first two constructors behave as the home variant.
     */
    private int type = TYPE_HOME;
    private String columnCode = "";

    private int scene;//小程序跳转

    public UnlockCodeDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public UnlockCodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public UnlockCodeDialog(@NonNull Context context, @StyleRes int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_unlock);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // init needs container, codeEt and button, which stay null until ButterKnife.bind fills
        // them.
        init();
    }

    /**
     * Passing false locks the button and field and shows the progress bar while a request runs;
     * passing true reverses all three.
     */
    private void enableWidgets(boolean enable) {
        button.setEnabled(enable);
        codeEt.setEnabled(enable);
        progressBar.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    private void init() {
        switch (type) {
            case TYPE_HOME:
                container.setBackgroundResource(R.drawable.bg_dialog_unlock);
                columnCode = "JGT1";
                scene = 23;
                break;
            case TYPE_FUTUREK:
                container.setBackgroundResource(R.drawable.bg_unlock_two);
                columnCode = "WLKX";
                scene = 22;
                break;
        }
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables the unlock button, so it cannot send an empty code;
                // typing "1" enables it, and deleting it disables it again.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }
        });
        // Both listeners clear the field so a reopened dialog starts empty; clearing also fires
        // afterTextChanged, which disables the button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (codeEt != null) {
                    codeEt.setText("");
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (codeEt != null) {
                    codeEt.setText("");
                }
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.et_code, R.id.btn_unlock, R.id.tv_apply})
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.et_code:
                // Tapping the field only records an analytics event; focus and typing are left to
                // the EditText itself.
                SensorsAnalyticsData.sensorsCommonClick(getContext(),"home_block_input");
                break;
            case R.id.btn_unlock:
                SensorsAnalyticsData.sensorsCommonClick(getContext(),"home_block_enter");
                request();
                break;
            case R.id.tv_apply:
                SensorsAnalyticsData.sensorsCommonClick(getContext(),"home_block_request");
                // scene comes from init, so it is 0 when type matched neither constant.
                WechatHelper.getInstance().launchHZXGBMiniProgram(mContext,scene,"");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void request() {
        // Locking the widgets first stops another tap from starting a parallel request; the call
        // runs on the io scheduler and results arrive on the main thread, where the views may be
        // touched.
        enableWidgets(false);
        ApiFactory.getStockAiApi().unlock(columnCode, codeEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including a network error, gets the same wrong-code toast
                        // as a rejected code, after the inputs are unlocked.
                        enableWidgets(true);
                        ToastUtil.getInstance().showToast("请输入正确密码");
                    }

                    @Override
                    public void onNext(CustomResult customResult) {
                        // A null result, a result that is not successful, or a missing context all
                        // fall through to the wrong-code toast.
                        if (customResult != null && customResult.isSucces() && mContext != null) {
                            // Persists the unlock under key_unlock_status and posts
                            // MeEvent.UnlockCodeEvent on the shared bus for its subscribers.
                            SharedPreferenceUtil.saveBoolean(mContext, "key_unlock_status", true);
                            BusProvider.getInstance().post(new MeEvent.UnlockCodeEvent(true));
                            ToastUtil.getInstance().showToast("解锁成功！");
                            dismiss();
                        } else {
                            ToastUtil.getInstance().showToast("请输入正确密码");
                        }
                        // Runs on both branches, even after dismiss, so the progress bar is hidden
                        // whenever onNext completes.
                        enableWidgets(true);
                    }
                });
    }

}
