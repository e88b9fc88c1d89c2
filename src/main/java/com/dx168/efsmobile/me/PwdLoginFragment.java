/*
 * Runs the password login screen inside LoginActivity: ButterKnife binds the layout's views and
 * sends their text and click events to the handlers here. Typing updates two validity flags that
 * enable the confirm button. It also copies the account text into UserHelper.sendPhone, which is
 * read back to prefill the account whenever view state is restored. Confirm checks the network,
 * the non-blank fields and the privacy checkbox, locks the inputs, then sends an AES-encrypted
 * login request on the io scheduler and handles the reply on the main thread. Success saves the
 * consent flags and hands the user data to the activity; failure unlocks the inputs.
 */
package com.dx168.efsmobile.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.baidao.base.base.BaseFragment;
import com.baidao.data.AESUtil;
import com.baidao.data.qh.UserInfo;
import com.baidao.data.qh.UserResult;
import com.baidao.tools.AppUtil;
import com.baidao.tools.NetworkUtil;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.baidao.tools.TelephoneUtil;
import com.baidao.tools.ToastUtil;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.DeviceUtils;
import com.dx168.efsmobile.utils.HyperlinkHelper;
import com.dx168.efsmobile.utils.Server;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import me.grantland.widget.AutofitTextView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The host must be a LoginActivity: onAttach casts the context, so any other host throws
 * ClassCastException at attach time.
 */
@NBSInstrumented
public class PwdLoginFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.btn_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPwd;
    @BindView(R.id.tv_reset_password)
    TextView tvResetPwd;
    @BindView(R.id.iv_clear_account)
    ImageView ivClearPhone;
    @BindView(R.id.iv_clear_pd)
    ImageView ivClearPwd;

    /**
     * Must be ticked before onConfirmClick sends a request, and is pre-ticked once a login has
     * succeeded.
     */
    @BindView(R.id.cb_privacy)
    CheckBox cbPrivacy;
    @BindView(R.id.tv_hint)
    AutofitTextView tvHint;

    /**
     * Each flag is true only when its field holds non-whitespace text; the confirm button is
     * enabled only while both are true.
     */
    private boolean accountValid = false;
    private boolean passwordValid = false;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls every bound view
     * field.
     */
    private Unbinder bind;
    private LoginActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the activity-level widget locking, login result handling and back navigation
        // used below.
        mActivity = (LoginActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.dx168.efsmobile.me.PwdLoginFragment",
                container);
        // Inflated with no parent and attachToRoot false, so the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_login_pwd, null, false);
        bind = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.dx168.efsmobile.me.PwdLoginFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String privacy = getString(R.string.page_privacy);
        String protocol = getString(R.string.page_protocol);
        String disclaimer = getString(R.string.page_disclaimer);
        // The three page titles follow a fixed consent prefix, and each title is registered as a
        // link whose URL comes from PageDomain and passes through UrlUtil.appendServerId.
        HyperlinkHelper hyperlinkHelper = HyperlinkHelper.from(String.format("我已阅读并同意%s%s%s", privacy, protocol, disclaimer))
                .setColor(getResources().getColor(R.color.privacy_hyper))
                .showUnderline(false)
                .addItem(privacy, UrlUtil.appendServerId(PageDomain.get(PageDomainType.PRIVACY)))
                .addItem(protocol, UrlUtil.appendServerId(PageDomain.get(PageDomainType.USER_SERVICE_AGREEMENT)))
                .addItem(disclaimer, UrlUtil.appendServerId(PageDomain.get(PageDomainType.DISCLAIMER)));
        hyperlinkHelper.into(tvHint);
        // The flag is saved in onNext after a successful login, so a returning user finds the
        // consent already ticked.
        if (SharedPreferenceUtil.getBoolean(activity, "privacy_login_checked", false)) {
            cbPrivacy.setChecked(true);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Prefill the account with the shared phone number, falling back to the last login name
        String lastLoginUserName = SharedPreferenceUtil.getSharedPreference(mActivity).getString("last_login_user_name", "");
        // sendPhone lives in the UserHelper singleton and onAccountTextChange writes to it, so the
        // last text typed here wins over the stored last login name; setText then fires
        // onAccountTextChange again, which refreshes the clear icon and button state.
        if (!TextUtils.isEmpty(UserHelper.getInstance(activity).sendPhone)) {
            Log.d("jwjTest", "onViewCreated: " + UserHelper.getInstance(activity).sendPhone);
            etAccount.setText(UserHelper.getInstance(activity).sendPhone);
        } else if (!TextUtils.isEmpty(lastLoginUserName)) {
            etAccount.setText(lastLoginUserName);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * The checks run in order and only the first failure shows a toast; for example, when offline
     * with both fields empty, only the network message appears.
     */
    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        DeviceUtils.hideInputSoftFromWindowMethod(activity, activity.getCurrentFocus());
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
        } else if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
            ToastUtil.getInstance().showToast("请输入手机号");
        } else if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
            ToastUtil.getInstance().showToast("请输入密码");
        } else if (cbPrivacy != null && cbPrivacy.isChecked()) {
            // Inputs are locked before the request starts, so further taps on confirm are ignored
            // until enableWidget runs on failure.
            disableWidget();
            login();
            // Sent as soon as the request starts, before any result, using the user type
            // UserHelper holds at that moment.
            SensorsAnalyticsData.sensorsTrackLogin(mActivity, UserHelper.getInstance(mActivity).getUserInfo().getUserTypeString(),
                    SensorsAnalyticsData.LoginType.WECHAT.getType());
        } else {
            ToastUtil.getInstance().showToast("请先阅读协议并勾选同意");
        }

    }

    /**
     * Only the latest request is kept; onDestroyView unsubscribes it so no callback reaches views
     * that have been released.
     */
    private Subscription loginSubscription;

    /**
     * Sends the raw field text, not trimmed like the blank checks in onConfirmClick, so
     * surrounding spaces reach the server.
     */
    private void login() {
        Observer<UserResult<UserInfo>> subscriber = new Observer<UserResult<UserInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The toast is shown even when the activity reference is gone; only the widget
                // unlock needs it.
                ToastUtil.getInstance().showToast("登录失败, 请稍后再试");
                if (mActivity == null) {
                    return;
                }
                enableWidget();
            }

            @Override
            public void onNext(UserResult<UserInfo> userResult) {
                if (mActivity == null) {
                    return;
                }
                // On success the inputs stay locked, because enableWidget is not called on this
                // path; the activity takes over through handleLoginResult.
                if (userResult.isSuccess()) {
                    SharedPreferenceUtil.saveBoolean(getActivity(), "privacy", true);
                    SharedPreferenceUtil.saveBoolean(getActivity(), "privacy_login_checked", true);
                    mActivity.handleLoginResult(userResult.data);
                    SensorsAnalyticsData.sensorsTrackLoginCallBack(mActivity, UserHelper.getInstance(mActivity).getUserInfo()
                            .getUserTypeString(), SensorsAnalyticsData.LoginType.QUICK_LOGIN.getType());
                    LoginActivity.sensorsLogin(mActivity);
                } else {
                    // A reply the server marks as failed unlocks the inputs and shows the server's
                    // message after a fixed prefix.
                    enableWidget();
                    ToastUtil.getInstance().showToast("登录失败：" + userResult.msg);
                }
            }
        };
        // Account and password are sent AES-encrypted
        loginSubscription = ApiFactory.getUserCenterApi().login(AESUtil.encrypt(etAccount.getText().toString()),
                AESUtil.encrypt(etPwd.getText().toString()), Server.VARIANT.serverId,
                "" + Util.getReferer(mActivity), "" + Util.getSid(mActivity),
                "HZCJ", AppUtil.getAppVersion(activity), TelephoneUtil.getEncodedDeviceId(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Confirm is blocked with setClickable rather than setEnabled, because updateConfirmBtn owns
     * the enabled state; the button keeps its look but ignores taps.
     */
    private void disableWidget() {
        etAccount.setEnabled(false);
        etPwd.setEnabled(false);
        tvResetPwd.setEnabled(false);
        tvConfirm.setClickable(false);
        ivClearPhone.setEnabled(false);
        ivClearPwd.setEnabled(false);
        mActivity.disableWidget();
    }

    /**
     * Reverses every change made by disableWidget, including the activity's own widgets.
     */
    private void enableWidget() {
        etAccount.setEnabled(true);
        etPwd.setEnabled(true);
        tvResetPwd.setEnabled(true);
        tvConfirm.setClickable(true);
        ivClearPhone.setEnabled(true);
        ivClearPwd.setEnabled(true);
        mActivity.enableWidget();
    }

    /**
     * Called from both text handlers with accountValid && passwordValid.
     */
    public void updateConfirmBtn(boolean active) {
        tvConfirm.setEnabled(active);
    }

    /**
     * Runs after each edit; whitespace-only text such as "  " counts as empty, hiding the clear
     * icon and clearing accountValid.
     */
    @OnTextChanged(value = R.id.et_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAccountTextChange(CharSequence text) {
        if (TextUtils.isEmpty(text.toString().trim())) {
            ivClearPhone.setVisibility(View.GONE);
            accountValid = false;
        } else {
            ivClearPhone.setVisibility(View.VISIBLE);
            accountValid = true;
        }
        // The untrimmed text is mirrored so that onViewStateRestored can prefill it later.
        UserHelper.getInstance(activity).sendPhone = text != null ? text.toString() : "";
        updateConfirmBtn(accountValid && passwordValid);
    }

    /**
     * Bound to the default text-changed callback, so it runs during the edit rather than after it.
     */
    @OnTextChanged(value = R.id.et_password)
    public void onPasswordTextChange(CharSequence text) {
        if (TextUtils.isEmpty(text.toString().trim())) {
            ivClearPwd.setVisibility(View.GONE);
            passwordValid = false;
        } else {
            ivClearPwd.setVisibility(View.VISIBLE);
            passwordValid = true;
        }
        updateConfirmBtn(accountValid && passwordValid);
    }

    @OnClick(R.id.iv_clear_account)
    public void onClearPhoneNumberClick() {
        // Setting empty text fires the watcher, which hides the icon and disables confirm.
        etAccount.setText("");
    }

    @OnClick(R.id.iv_clear_pd)
    public void onClearPasswordClick() {
        etPwd.setText("");
    }

    @OnClick(R.id.tv_reset_password)
    public void onResetPasswordClick() {
        startActivity(WebViewActivity.buildIntentWithSidReffer(getActivity(), PageDomainType.RESET_PASSWORD, "忘记密码", null));
    }

    /**
     * Leaves this screen through the activity's normal back handling.
     */
    @OnClick(R.id.tv_verify_login)
    public void onVerifyLoginClick() {
        mActivity.onBackPressed();
    }

    /**
     * Bindings are released first, and then the pending request is cancelled so its callbacks
     * never fire.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
    }

    /**
     * Each lifecycle override below brackets its super call with networkbench session calls, so
     * the tracing agent records when the step begins and ends.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.dx168.efsmobile.me.PwdLoginFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.dx168.efsmobile.me.PwdLoginFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.dx168.efsmobile.me.PwdLoginFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.dx168.efsmobile.me.PwdLoginFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
