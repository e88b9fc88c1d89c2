/*
 * Wraps the send-code request and a 60-second resend countdown on a label owned by a fragment.
 * send disables the label at once; success starts the countdown, and a refusal or an error
 * re-enables the label. After release, replies are ignored and a running countdown is cancelled,
 * so each owner calls release in onDestroyView.
 */
package com.dx168.efsmobile.me;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.baidao.data.AESUtil;
import com.baidao.tools.TelephoneUtil;
import com.baidao.tools.ToastUtil;
import com.belromex.library.provider.ApiFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends an SMS code for the code login and the phone binding, and counts down on the button that asked
 * for it. Nothing is shown after release().
 */
class SmsCodeSender {
    private final TextView button;
    private CountDownTimer countDownTimer;
    /**
     * Set by release and never cleared. Both reply handlers check it before touching the label.
     */
    private boolean released;

    SmsCodeSender(TextView button) {
        this.button = button;
    }

    /** onRefused runs when the server refuses to send, e.g. for a wrong image captcha. */
    void send(Context context, String phone, String captcha, Runnable onRefused) {
        // Disabled before the request so repeated taps cannot send twice while a reply is pending.
        button.setEnabled(false);
        // The phone is AES-encrypted and the captcha is passed as given; the code login passes an
        // empty captcha.
        ApiFactory.getSmsServerApi().sendCode(AESUtil.encrypt(phone), captcha, TelephoneUtil.getEncodedDeviceId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (released) {
                        return;
                    }
                    if (result.isSuccess()) {
                        ToastUtil.getInstance().showToast("验证码已发送");
                        startCountDown();
                    } else {
                        button.setEnabled(true);
                        ToastUtil.getInstance().showToast("获取验证码失败：" + result.msg);
                        onRefused.run();
                    }
                }, e -> {
                    if (!released) {
                        button.setEnabled(true);
                        ToastUtil.getInstance().showToast("获取验证码失败, 请稍后再试");
                    }
                });
    }

    private void startCountDown() {
        // 60000 ms with a tick every 1000 ms. The label shows whole seconds by truncation, e.g.
        // 45300 ms left shows "45s后重新获取". onFinish restores the label text and enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                button.setText("获取验证码");
                button.setEnabled(true);
            }
        }.start();
    }

    void release() {
        // Only the reply is suppressed; a request still in flight is not cancelled.
        released = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
