/*
 * Connects a VerifyLoginFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, casts it into the matching fragment field, and attaches a text watcher
 * and click listeners that forward events to the fragment's handler methods. Views that carry a
 * listener are also kept in this binder's own fields, so unbind can later detach exactly those
 * listeners. Bind once per inflated hierarchy and unbind once afterwards, because a second unbind
 * throws.
 */
package com.dx168.efsmobile.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import me.grantland.widget.AutofitTextView;

public class VerifyLoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, and a repeated unbind detects that
   * null.
   */
  private VerifyLoginFragment target;

  /**
   * The listened-to views and the watcher object are kept because removeTextChangedListener must
   * be given the same watcher instance that was added.
   */
  private View etVerifyView;
  private TextWatcher etVerifyTextWatcher;
  private View tvPwdLoginView;
  private View btnConfirmView;
  private View ivClearAccountView;
  private View ivClearVerifyView;
  private View tvGetVerifyView;

  @UiThread
  public VerifyLoginFragment_ViewBinding(final VerifyLoginFragment target, View source) {
    this.target = target;

    // Reused for each id that needs both a field and a listener: the view is found once, cast into
    // the fragment field, then given its listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text only names the field in that error message.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_verify, "field 'etVerify' and method 'onVerifyTextChange'");
    target.etVerify = Utils.castView(view, R.id.et_verify, "field 'etVerify'", EditText.class);
    etVerifyView = view;
    // Only onTextChanged forwards anything: it passes the code field's current text to the
    // fragment. The before and after callbacks are empty.
    etVerifyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onVerifyTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etVerifyTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'tvPwdLogin' and method 'onPwdLoginClick'");
    target.tvPwdLogin = Utils.castView(view, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    tvPwdLoginView = view;
    // DebouncingOnClickListener filters rapid repeated clicks. The two NBS calls bracket the
    // handler so the monitoring library can record the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onPwdLoginClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The btn_confirm id is stored in the field tvConfitm as a TextView, which works for any view
    // that extends TextView.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'tvConfitm' and method 'onConfirmClick'");
    target.tvConfitm = Utils.castView(view, R.id.btn_confirm, "field 'tvConfitm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onConfirmClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_account, "field 'ivClearPhone' and method 'onClearPhoneNumberClick'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_account, "field 'ivClearPhone'", ImageView.class);
    ivClearAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClearPhoneNumberClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_verify, "field 'ivClearVerify' and method 'onClearVerifyClick'");
    target.ivClearVerify = Utils.castView(view, R.id.iv_clear_verify, "field 'ivClearVerify'", ImageView.class);
    ivClearVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClearVerifyClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_verify, "field 'tvGetVerify' and method 'onGetVerifyClicked'");
    target.tvGetVerify = Utils.castView(view, R.id.tv_get_verify, "field 'tvGetVerify'", TextView.class);
    tvGetVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onGetVerifyClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These two views get no listener, so the binder keeps no reference to them.
    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cbPrivacy'", CheckBox.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AutofitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any clearing, so any later unbind reaches
    // the throw.
    VerifyLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after its view hierarchy is gone.
    target.etAccount = null;
    target.etVerify = null;
    target.tvPwdLogin = null;
    target.tvConfitm = null;
    target.ivClearPhone = null;
    target.ivClearVerify = null;
    target.tvGetVerify = null;
    target.cbPrivacy = null;
    target.tvHint = null;

    ((TextView) etVerifyView).removeTextChangedListener(etVerifyTextWatcher);
    etVerifyTextWatcher = null;
    etVerifyView = null;
    tvPwdLoginView.setOnClickListener(null);
    tvPwdLoginView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivClearAccountView.setOnClickListener(null);
    ivClearAccountView = null;
    ivClearVerifyView.setOnClickListener(null);
    ivClearVerifyView = null;
    tvGetVerifyView.setOnClickListener(null);
    tvGetVerifyView = null;
  }
}
