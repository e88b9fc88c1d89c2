/*
 * Connects the nickname activity's layout to its fields and handlers. The constructor looks up six
 * views, stores them in the activity's fields, and attaches three listeners: clicks on the save
 * action and on the clear icon, and a text watcher on the nickname field. The listener-bearing
 * views and the watcher are also kept here so that unbind() can detach them once, after clearing
 * the activity's fields.
 */
package com.dx168.efsmobile.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
  private ChangeNicknameActivity target;

  private View saveView;
  private View nicknameEditView;
  private TextWatcher nicknameEditTextWatcher;
  private View clearInputView;

  /**
   * For an activity, the window's decor view is the root, so every id is searched for in the whole
   * window.
   */
  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNicknameActivity_ViewBinding(final ChangeNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'loading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbar'", Toolbar.class);
    // The toolbar's right-hand text view acts as the save button. Its debounced click calls
    // saveNickname() inside instrumentation hooks.
    view = Utils.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'toolbarRight' and method 'saveNickname'");
    target.toolbarRight = Utils.castView(view, R.id.common_toolbar_right_text_action, "field 'toolbarRight'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.saveNickname();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_nickname, "field 'nicknameEdit' and method 'onNicknameChange'");
    target.nicknameEdit = Utils.castView(view, R.id.et_nickname, "field 'nicknameEdit'", EditText.class);
    nicknameEditView = view;
    // Forwards every text change to onNicknameChange(), which takes no argument and reads the
    // field itself. Replacing the text from code, as onCreate does, also triggers it.
    nicknameEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNicknameChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nicknameEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_nicknameClear, "field 'nicknameClear' and method 'clearInput'");
    target.nicknameClear = Utils.castView(view, R.id.iv_nicknameClear, "field 'nicknameClear'", ImageView.class);
    clearInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clearInput();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Reading and nulling target first makes a second call throw instead of running again. The
   * activity's fields are nulled, and then each listener is removed from the view it was added to.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.toolbar = null;
    target.toolbarRight = null;
    target.tvStatus = null;
    target.nicknameEdit = null;
    target.nicknameClear = null;

    // Clearing the click listener drops the view's reference to the activity captured by the
    // anonymous listener.
    saveView.setOnClickListener(null);
    saveView = null;
    ((TextView) nicknameEditView).removeTextChangedListener(nicknameEditTextWatcher);
    nicknameEditTextWatcher = null;
    nicknameEditView = null;
    clearInputView.setOnClickListener(null);
    clearInputView = null;
  }
}
