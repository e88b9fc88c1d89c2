/*
 * Lets the logged-in user bind a phone number to the account, or change it. When the view is
 * created, the old-number row is shown only if the stored user already has a phone, and an image
 * captcha is loaded for the encoded device id. The SMS code request goes through SmsCodeSender
 * with the new number and the typed captcha, and a refused request reloads the captcha. Every text
 * change re-checks whether confirm can be enabled. Confirm sends the AES-encrypted numbers, the
 * SMS code and the server id. On success it saves the returned user and finishes the activity with
 * RESULT_OK.
 */
package com.dx168.efsmobile.me;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidao.base.base.BaseFragment;
import com.baidao.data.AESUtil;
import com.baidao.tools.TelephoneUtil;
import com.baidao.tools.ToastUtil;
import com.baidao.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.Server;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds a phone number to the logged-in user (image captcha, then SMS code). A user who already
 * has a phone changes it and must give the old number too.
 */
public class BindPhoneFragment extends BaseFragment {
    @BindView(R.id.ll_old_phone)
    LinearLayout mLlOldPhone;
    @BindView(R.id.et_old_num)
    EditText mEtOldNum;
    @BindView(R.id.et_new_num)
    EditText mEtNewNum;
    @BindView(R.id.et_verification_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_get_verification_code)
    TextView mTvGetVerify;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.iv_clear_old_phone)
    ImageView mIvClearOldPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.iv_clear_verify)
    ImageView mIvClearVerify;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.et_img_captcha)
    EditText mEtImgCaptcha;
    @BindView(R.id.iv_captcha)
    ImageView mIvCaptcha;

    /**
     * Holds the pending bind request so onDestroyView can unsubscribe it, so a late reply never
     * reaches views that were unbound.
     */
    private Subscription subscription;
    /**
     * Created in onViewCreated around the get-code label and released in onDestroyView, which
     * stops its countdown and makes it ignore late replies.
     */
    private SmsCodeSender smsCodeSender;

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The row's visibility also serves as the "changing, not first binding" flag:
        // updateConfirmBtn and onConfirmClick both read it instead of asking UserHelper again.
        mLlOldPhone.setVisibility(TextUtils.isEmpty(UserHelper.getInstance(activity).getUserInfo().getPhone()) ? View.GONE : View.VISIBLE);
        // Clearing the text also fires onOldNumTextChange, which hides this icon and recomputes
        // the confirm state.
        mIvClearOldPhone.setOnClickListener(v -> mEtOldNum.setText(""));
        smsCodeSender = new SmsCodeSender(mTvGetVerify);
        loadCaptcha();
    }

    private void loadCaptcha() {
        // Fetches the image on an IO thread, decodes the response body into a Bitmap there, and
        // shows it on the main thread. The null check covers a reply that arrives after the views
        // were unbound. A failure only shows a toast; tapping the image (onIvCaptchaClick) calls
        // this again.
        ApiFactory.getSmsServerApi().imgCaptcha(TelephoneUtil.getEncodedDeviceId(activity))
                .map(body -> BitmapFactory.decodeStream(body.byteStream()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (mIvCaptcha != null) {
                        mIvCaptcha.setImageBitmap(bitmap);
                    }
                }, e -> ToastUtil.getInstance().showToast("图形验证码加载失败, 请点击重试"));
    }

    private static String text(EditText editText) {
        // Trimmed, so a field holding only spaces counts as empty in every check below.
        return editText.getText().toString().trim();
    }

    private void updateConfirmBtn() {
        // The old number matters only while its row is visible. Example: on a first binding (row
        // gone), a filled new number and code give true. With the row visible and the old number
        // blank, the result is false.
        mBtnConfirm.setEnabled((mLlOldPhone.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(text(mEtOldNum)))
                && !TextUtils.isEmpty(text(mEtNewNum)) && !TextUtils.isEmpty(text(mEtVerifyCode)));
    }

    @OnTextChanged(R.id.et_old_num)
    void onOldNumTextChange(CharSequence s) {
        mIvClearOldPhone.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateConfirmBtn();
    }

    @OnTextChanged(R.id.et_new_num)
    void onNewNumTextChange(CharSequence s) {
        mIvClearPhone.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateConfirmBtn();
    }

    @OnTextChanged(R.id.et_verification_code)
    void onVerificationTextChange(CharSequence s) {
        mIvClearVerify.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateConfirmBtn();
    }

    @OnClick(R.id.tv_get_verification_code)
    void onGetVerificationCodeClick() {
        // Both fields are checked before any request, so SmsCodeSender is never called without a
        // number and a captcha.
        if (TextUtils.isEmpty(text(mEtNewNum))) {
            ToastUtil.getInstance().showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(text(mEtImgCaptcha))) {
            ToastUtil.getInstance().showToast("请输入图形验证码");
            return;
        }
        // loadCaptcha is passed as onRefused, so a refused send shows a fresh image for the next
        // attempt.
        smsCodeSender.send(activity, text(mEtNewNum), text(mEtImgCaptcha), this::loadCaptcha);
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick() {
        // The spinner is shown and confirm disabled before the request, so a second tap cannot
        // send a duplicate bind.
        mPbLoading.setVisibility(View.VISIBLE);
        mBtnConfirm.setEnabled(false);
        // Without the old-number row, an empty string is sent as the old phone. Otherwise the
        // trimmed old number is AES-encrypted like the new one, while the SMS code goes
        // unencrypted.
        String oldPhone = mLlOldPhone.getVisibility() == View.VISIBLE ? AESUtil.encrypt(text(mEtOldNum)) : "";
        subscription = ApiFactory.getUserCenterApi().bindPhone(UserHelper.getInstance(activity).getToken(), oldPhone,
                AESUtil.encrypt(text(mEtNewNum)), text(mEtVerifyCode), Server.VARIANT.serverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Success needs both the success flag and a user in data. A success reply
                    // without data is handled as a failure and shows the server's msg.
                    if (result.isSuccess() && result.data != null) {
                        UserHelper.getInstance(activity).saveUserInfo(result.data);
                        ToastUtil.getInstance().showToast("绑定成功");
                        // RESULT_OK tells the caller that started this activity that the binding
                        // went through.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        onBindFailed("绑定失败：" + result.msg);
                    }
                }, e -> onBindFailed("绑定失败, 请稍后再试"));
    }

    /**
     * Restores the form after a failure: it hides the spinner and re-enables confirm only if the
     * fields still qualify.
     */
    private void onBindFailed(String msg) {
        ToastUtil.getInstance().showToast(msg);
        mPbLoading.setVisibility(View.GONE);
        updateConfirmBtn();
    }

    @OnClick(R.id.iv_clear_phone)
    void onClearPhoneClick() {
        mEtNewNum.setText("");
    }

    @OnClick(R.id.iv_clear_verify)
    void onClearVVerifyClick() {
        mEtVerifyCode.setText("");
    }

    @OnClick(R.id.iv_captcha)
    void onIvCaptchaClick() {
        loadCaptcha();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sender is released first so a pending SMS reply or timer tick no longer writes to
        // the label. The bind request is then dropped.
        smsCodeSender.release();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
