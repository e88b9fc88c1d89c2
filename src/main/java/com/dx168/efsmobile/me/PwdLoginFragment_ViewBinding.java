/*
 * Wires PwdLoginFragment to its layout: the constructor finds each required view by id, stores it
 * in the fragment's field, and attaches listeners that pass text changes and clicks to the
 * fragment's handlers. Each view that gets a listener, and each text watcher, is also kept here so
 * that unbind can detach exactly those listeners. unbind nulls the fragment's fields and can
 * succeed only once.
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

/**
 * The fragment keeps this instance from ButterKnife.bind and calls unbind in onDestroyView.
 */
public class PwdLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been released.
   */
  private PwdLoginFragment target;

  /**
   * Each view field holds a view that received a listener, paired with its watcher where there is
   * one, so unbind can remove that same listener.
   */
  private View view2131690223;

  private TextWatcher view2131690223TextWatcher;

  private View view2131690646;

  private TextWatcher view2131690646TextWatcher;

  private View view2131690648;

  private View view2131689966;

  private View view2131690644;

  private View view2131690647;

  private View view2131690650;

  @UiThread
  public PwdLoginFragment_ViewBinding(final PwdLoginFragment target, View source) {
    this.target = target;

    View view;
    // Fails when the layout has no view with this id; the description string names the field and
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.et_account, "field 'etAccount' and method 'onAccountTextChange'");
    target.etAccount = Utils.castView(view, R.id.et_account, "field 'etAccount'", EditText.class);
    view2131690223 = view;
    // The account handler runs after the edit is applied; castParam passes the Editable on as a
    // CharSequence.
    view2131690223TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onAccountTextChange(Utils.castParam(s, "afterTextChanged", 0, "onAccountTextChange", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131690223TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPwd' and method 'onPasswordTextChange'");
    target.etPwd = Utils.castView(view, R.id.et_password, "field 'etPwd'", EditText.class);
    view2131690646 = view;
    // Unlike the account watcher, this one forwards from onTextChanged, so the password handler
    // runs during the edit.
    view2131690646TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131690646TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "field 'tvResetPwd' and method 'onResetPasswordClick'");
    target.tvResetPwd = Utils.castView(view, R.id.tv_reset_password, "field 'tvResetPwd'", TextView.class);
    view2131690648 = view;
    // The debouncing listener ignores further clicks until its reset posted to the main thread has
    // run, so a quick double tap calls the handler once.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the handler, so the tracing agent can time the click.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onResetPasswordClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'tvConfirm' and method 'onConfirmClick'");
    target.tvConfirm = Utils.castView(view, R.id.btn_confirm, "field 'tvConfirm'", TextView.class);
    view2131689966 = view;
    // The confirm click reaches onConfirmClick only while the fragment has not set the button
    // unclickable.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onConfirmClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_account, "field 'ivClearPhone' and method 'onClearPhoneNumberClick'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_account, "field 'ivClearPhone'", ImageView.class);
    view2131690644 = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClearPhoneNumberClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pd, "field 'ivClearPwd' and method 'onClearPasswordClick'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pd, "field 'ivClearPwd'", ImageView.class);
    view2131690647 = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClearPasswordClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These two views get no listeners, so only the fragment fields are set and nothing is kept
    // here for unbind.
    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cbPrivacy'", CheckBox.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AutofitTextView.class);
    // This view has no fragment field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_verify_login, "method 'onVerifyLoginClick'");
    view2131690650 = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onVerifyLoginClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; fields are cleared
   * before any listener is removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    PwdLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPwd = null;
    target.tvResetPwd = null;
    target.tvConfirm = null;
    target.ivClearPhone = null;
    target.ivClearPwd = null;
    target.cbPrivacy = null;
    target.tvHint = null;

    ((TextView) view2131690223).removeTextChangedListener(view2131690223TextWatcher);
    view2131690223TextWatcher = null;
    view2131690223 = null;
    ((TextView) view2131690646).removeTextChangedListener(view2131690646TextWatcher);
    view2131690646TextWatcher = null;
    view2131690646 = null;
    // The listeners capture target, so clearing them stops a view that outlives this binding from
    // holding or calling the fragment.
    view2131690648.setOnClickListener(null);
    view2131690648 = null;
    view2131689966.setOnClickListener(null);
    view2131689966 = null;
    view2131690644.setOnClickListener(null);
    view2131690644 = null;
    view2131690647.setOnClickListener(null);
    view2131690647 = null;
    view2131690650.setOnClickListener(null);
    view2131690650 = null;
  }
}
