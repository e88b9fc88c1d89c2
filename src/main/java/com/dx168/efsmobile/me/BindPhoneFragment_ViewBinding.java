/*
 * Connects a bind-phone fragment's layout to its fields and handlers. The constructor looks up
 * each view by id, stores it in a field of the target fragment, and attaches listeners. Three edit
 * fields get text watchers that pass the current text to the fragment. Five views get debounced
 * click listeners that call fragment methods inside instrumentation enter and exit hooks. Each
 * view that gets a listener is also kept here, with its watcher, so that unbind() can detach it
 * after the fragment's fields are cleared. unbind() may run only once per binding.
 */
package com.dx168.efsmobile.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled and whose methods the listeners call; unbind() sets it to
   * null, and a null value marks the binding as already cleared.
   */
  private BindPhoneFragment target;

  /**
   * The views that carry listeners are kept here as well as in the target. unbind() nulls the
   * target's fields before it detaches the listeners, so it needs these copies.
   */
  private View oldNumView;
  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * exact object that was added.
   */
  private TextWatcher oldNumTextWatcher;
  private View newNumView;
  private TextWatcher newNumTextWatcher;
  private View verifyCodeView;
  private TextWatcher verifyCodeTextWatcher;
  private View getVerifyCodeView;
  private View confirmView;
  private View clearPhoneView;
  private View clearVerifyView;
  private View captchaView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is missing from source, and
   * the quoted description names the field and method in that error. A wrong widget type makes
   * castView throw as well.
   */
  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mLlOldPhone = Utils.findRequiredViewAsType(source, R.id.ll_old_phone, "field 'mLlOldPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_old_num, "field 'mEtOldNum' and method 'onOldNumTextChange'");
    target.mEtOldNum = Utils.castView(view, R.id.et_old_num, "field 'mEtOldNum'", EditText.class);
    oldNumView = view;
    // Only onTextChanged is forwarded, with the text as it is after the change. The before and
    // after callbacks do nothing, so the fragment sees every edit exactly once.
    oldNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onOldNumTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(oldNumTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_new_num, "field 'mEtNewNum' and method 'onNewNumTextChange'");
    target.mEtNewNum = Utils.castView(view, R.id.et_new_num, "field 'mEtNewNum'", EditText.class);
    newNumView = view;
    newNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNewNumTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(newNumTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerifyCode' and method 'onVerificationTextChange'");
    target.mEtVerifyCode = Utils.castView(view, R.id.et_verification_code, "field 'mEtVerifyCode'", EditText.class);
    verifyCodeView = view;
    verifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onVerificationTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeTextWatcher);
    // Getting a verification code, confirming, both clear icons and the captcha image respond to
    // clicks. Each listener captures the final target parameter, so the view holds a reference to
    // the fragment until unbind() detaches it.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerify' and method 'onGetVerificationCodeClick'");
    target.mTvGetVerify = Utils.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerify'", TextView.class);
    getVerifyCodeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // released, so a fast double tap triggers one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit hooks bracket the fragment call so the instrumentation can time that
        // single click.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onGetVerificationCodeClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onConfirmClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onConfirmClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This clear icon gets only a field and no listener here, so unbind() only nulls it.
    target.mIvClearOldPhone = Utils.findRequiredViewAsType(source, R.id.iv_clear_old_phone, "field 'mIvClearOldPhone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onClearPhoneClick'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClearPhoneClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_verify, "field 'mIvClearVerify' and method 'onClearVVerifyClick'");
    target.mIvClearVerify = Utils.castView(view, R.id.iv_clear_verify, "field 'mIvClearVerify'", ImageView.class);
    clearVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClearVVerifyClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The progress bar and the image-captcha input are only looked up. Neither is stored locally,
    // because unbind() has no listener to remove from them.
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mEtImgCaptcha = Utils.findRequiredViewAsType(source, R.id.et_img_captcha, "field 'mEtImgCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'mIvCaptcha' and method 'onIvCaptchaClick'");
    target.mIvCaptcha = Utils.castView(view, R.id.iv_captcha, "field 'mIvCaptcha'", ImageView.class);
    captchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onIvCaptchaClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Clears the binding. Reading and nulling target first means that a second call finds null and
   * throws instead of touching views twice. The fragment's view fields are then nulled, and each
   * listener is detached from its view so the views no longer hold the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlOldPhone = null;
    target.mEtOldNum = null;
    target.mEtNewNum = null;
    target.mEtVerifyCode = null;
    target.mTvGetVerify = null;
    target.mBtnConfirm = null;
    target.mIvClearOldPhone = null;
    target.mIvClearPhone = null;
    target.mIvClearVerify = null;
    target.mPbLoading = null;
    target.mEtImgCaptcha = null;
    target.mIvCaptcha = null;

    ((TextView) oldNumView).removeTextChangedListener(oldNumTextWatcher);
    // The watcher and view references are dropped only after the removal call, which needs both of
    // them.
    oldNumTextWatcher = null;
    oldNumView = null;
    ((TextView) newNumView).removeTextChangedListener(newNumTextWatcher);
    newNumTextWatcher = null;
    newNumView = null;
    ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeTextWatcher);
    verifyCodeTextWatcher = null;
    verifyCodeView = null;
    // Setting a null listener replaces the debounced one, which drops the view's reference to the
    // captured fragment.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearVerifyView.setOnClickListener(null);
    clearVerifyView = null;
    captchaView.setOnClickListener(null);
    captchaView = null;
  }
}
