/*
 * Logs in with a phone number and SMS code inside LoginActivity, which it takes as its host on
 * attach. The number field pre-fills from UserHelper.sendPhone, falling back to the last logged-in
 * phone, and writes every edit back to sendPhone. Codes are requested through SmsCodeSender with
 * no captcha. Confirm checks the network, the fields and the privacy box, then sends the encrypted
 * number with the referer, sid, app version and device id. On success it records privacy consent
 * and passes the user to LoginActivity, which finishes; any failure re-enables the form.
 */
package com.dx168.efsmobile.me;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidao.base.base.BaseFragment;
import com.baidao.data.AESUtil;
import com.baidao.tools.AppUtil;
import com.baidao.tools.NetworkUtil;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.TelephoneUtil;
import com.baidao.tools.ToastUtil;
import com.baidao.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.DeviceUtils;
import com.dx168.efsmobile.utils.HyperlinkHelper;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.UrlUtil;

import me.grantland.widget.AutofitTextView;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login with the phone number and an SMS code. Attached only to a LoginActivity.
 */
public class VerifyLoginFragment extends BaseFragment {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.btn_confirm)
    TextView tvConfitm;
    @BindView(R.id.iv_clear_account)
    ImageView ivClearPhone;
    @BindView(R.id.iv_clear_verify)
    ImageView ivClearVerify;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.cb_privacy)
    CheckBox cbPrivacy;
    @BindView(R.id.tv_hint)
    AutofitTextView tvHint;

    /**
     * Set in onAttach; a host that is not a LoginActivity makes that cast throw
     * ClassCastException.
     */
    private LoginActivity mActivity;
    private Subscription subscription;
    private SmsCodeSender smsCodeSender;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (LoginActivity) context;
    }

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_login_verify;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String privacy = getString(R.string.page_privacy);
        String protocol = getString(R.string.page_protocol);
        String disclaimer = getString(R.string.page_disclaimer);
        // The three page titles are placed into one sentence. Each title is then linked to its
        // page URL with the server id appended.
        HyperlinkHelper.from(String.format("我已阅读并同意%s%s%s", privacy, protocol, disclaimer))
                .setColor(getResources().getColor(R.color.privacy_hyper))
                .showUnderline(false)
                .addItem(privacy, UrlUtil.appendServerId(PageDomain.get(PageDomainType.PRIVACY)))
                .addItem(protocol, UrlUtil.appendServerId(PageDomain.get(PageDomainType.USER_SERVICE_AGREEMENT)))
                .addItem(disclaimer, UrlUtil.appendServerId(PageDomain.get(PageDomainType.DISCLAIMER)))
                .into(tvHint);
        smsCodeSender = new SmsCodeSender(tvGetVerify);
        // The box starts checked only after an earlier code login succeeded, because that success
        // writes this flag.
        cbPrivacy.setChecked(SharedPreferenceUtil.getBoolean(mActivity, "privacy_login_checked", false));
        // The watcher is added before the setText below, so the pre-fill also runs it: the clear
        // icon appears, sendPhone is written and confirm is recomputed.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClearPhone.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
                // The raw, untrimmed text is kept on UserHelper, so a number typed here is offered
                // again the next time this page opens.
                UserHelper.getInstance(mActivity).sendPhone = s.toString();
                updateConfirmBtn();
            }
        });
        String phone = UserHelper.getInstance(mActivity).sendPhone;
        // Example: with sendPhone empty and phone P saved by a previous login, P is shown. If
        // sendPhone holds text from an earlier edit, that text wins over P.
        etAccount.setText(TextUtils.isEmpty(phone) ? SharedPreferenceUtil.getString(mActivity, "last_login_user_name", "") : phone);
    }

    private void updateConfirmBtn() {
        // Enabled only when both the number and the code are non-blank after trimming.
        tvConfitm.setEnabled(!TextUtils.isEmpty(etAccount.getText().toString().trim())
                && !TextUtils.isEmpty(etVerify.getText().toString().trim()));
    }

    @OnTextChanged(R.id.et_verify)
    public void onVerifyTextChange(CharSequence text) {
        ivClearVerify.setVisibility(TextUtils.isEmpty(text.toString().trim()) ? View.GONE : View.VISIBLE);
        updateConfirmBtn();
    }

    @OnClick(R.id.tv_get_verify)
    public void onGetVerifyClicked() {
        String phone = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast("请输入手机号");
            return;
        }
        // An empty captcha and a no-op onRefused, since this page has no image captcha to reload.
        smsCodeSender.send(mActivity, phone, "", () -> { });
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        DeviceUtils.hideInputSoftFromWindowMethod(mActivity, mActivity.getCurrentFocus());
        String phone = etAccount.getText().toString().trim();
        String code = etVerify.getText().toString().trim();
        // The checks run in this order and only the first failing one shows a toast; the privacy
        // box is checked last.
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstance().showToast("请输入验证码");
        } else if (!cbPrivacy.isChecked()) {
            ToastUtil.getInstance().showToast("请先阅读协议并勾选同意");
        } else {
            // Locks the form and the activity's close button until the request succeeds or fails.
            enableWidget(false);
            subscription = ApiFactory.getUserCenterApi().codeLogin(AESUtil.encrypt(phone), code, Server.VARIANT.serverId,
                    "" + Util.getReferer(mActivity), "" + Util.getSid(mActivity), AppUtil.getAppVersion(mActivity),
                    TelephoneUtil.getEncodedDeviceId(mActivity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            // Both flags are written only on success. privacy_login_checked is
                            // what pre-checks the box next time.
                            SharedPreferenceUtil.saveBoolean(mActivity, "privacy", true);
                            SharedPreferenceUtil.saveBoolean(mActivity, "privacy_login_checked", true);
                            // handleLoginResult stores the user and finishes the activity.
                            // sensorsLogin runs afterwards and reads that stored user.
                            mActivity.handleLoginResult(result.data);
                            LoginActivity.sensorsLogin(mActivity);
                        } else {
                            enableWidget(true);
                            ToastUtil.getInstance().showToast("登录失败：" + result.msg);
                        }
                    }, e -> {
                        enableWidget(true);
                        ToastUtil.getInstance().showToast("登录失败, 请稍后再试");
                    });
        }
    }

    private void enableWidget(boolean enable) {
        etAccount.setEnabled(enable);
        etVerify.setEnabled(enable);
        // Confirm is made unclickable rather than disabled, so its enabled state from
        // updateConfirmBtn is left as it was.
        tvConfitm.setClickable(enable);
        tvPwdLogin.setEnabled(enable);
        if (enable) {
            mActivity.enableWidget();
        } else {
            mActivity.disableWidget();
        }
    }

    @OnClick(R.id.iv_clear_account)
    public void onClearPhoneNumberClick() {
        etAccount.setText("");
    }

    @OnClick(R.id.iv_clear_verify)
    public void onClearVerifyClick() {
        etVerify.setText("");
    }

    @OnClick(R.id.tv_pwd_login)
    public void onPwdLoginClick() {
        mActivity.showPwdLogin();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sender is released first so pending replies and ticks stop touching the label. The
        // login request is then dropped so its handlers do not run against unbound views.
        smsCodeSender.release();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
