/*
 * Screen that edits the signed-in user's nickname. It reads the cached nickname from the user
 * helper and shows it in the edit field. The save action in the toolbar checks the typed text
 * against that value before it starts an asynchronous change request. The request's result updates
 * the cached user info and closes the screen with RESULT_OK, or it shows a message and re-enables
 * input. The input controls stay disabled while a request is pending, and the subscription is
 * cancelled when the activity is destroyed. The lifecycle overrides wrap the base calls in
 * performance-instrumentation hooks.
 */
package com.dx168.efsmobile.me;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidao.base.base.BaseActivity;
import com.baidao.data.qh.UserInfo;
import com.baidao.data.qh.UserResult;
import com.baidao.tools.ToastUtil;
import com.baidao.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.Server;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class ChangeNicknameActivity extends BaseActivity {
    private static final String TAG = "ChangeNicknameActivity";
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.common_toolbar_right_text_action)
    TextView toolbarRight;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_nickname)
    EditText nicknameEdit;
    @BindView(R.id.iv_nicknameClear)
    ImageView nicknameClear;
    @BindView(R.id.pb_loading)
    ProgressBar loading;
    @BindView(R.id.common_toolbar)
    Toolbar toolbar;


    /**
     * defaultName is the nickname the screen opened with, and changeName is the last text
     * submitted. They start empty so that the comparison in saveNickname has a value even if
     * loading the cached user fails.
     */
    private String defaultName = "";
    private String changeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured, and it is closed
        // by activityCreateEndIns at the end of this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changenickname);
        ButterKnife.bind(this);
        toolbarRight.setText("保存");
        toolbarRight.setTextColor(getResources().getColor(R.color.common_quote_red));
        setStatusBarColor(Color.WHITE, false);
        // A missing user or nickname throws inside this block. The error is printed and the screen
        // opens anyway, with defaultName holding whatever was assigned before the failure.
        try {
            defaultName = UserHelper.getInstance(this).getUserInfo().getNickname();
            nicknameEdit.setText(defaultName);
            nicknameEdit.setSelection(defaultName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This watcher is added after the initial setText, so loading the old nickname does not
        // reset the status line. Each later edit puts the 1–16 character hint back in the normal
        // colour, replacing any earlier message. The watcher bound by ButterKnife in bind() does
        // fire for the initial text, which shows the clear icon for a non-empty name.
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvStatus.setText("昵称长度为1-16个字符");
                tvStatus.setTextColor(ContextCompat.getColor(ChangeNicknameActivity.this,R.color.common_text_normal));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Save, the edit field and the clear icon are switched together, so the user cannot change or
     * resubmit the name while a request is running.
     */
    private void enableWidget() {
        toolbarRight.setEnabled(true);
        nicknameEdit.setEnabled(true);
        nicknameClear.setEnabled(true);
    }

    private void disableWidget() {
        toolbarRight.setEnabled(false);
        nicknameEdit.setEnabled(false);
        nicknameClear.setEnabled(false);
    }

    /**
     * Holds the latest change request so that onDestroy can cancel it. It is overwritten on each
     * save, and saves are blocked while a request runs.
     */
    private Subscription editSubscription;

    /**
     * The request takes the session token, the current field text and the server id. It runs on
     * the IO scheduler and delivers its result on the main thread, so the observer can touch views
     * directly.
     */
    private void setNickname() {
        disableWidget();
        Observer<UserResult<UserInfo>> observer = new Observer<UserResult<UserInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A transport or parse failure shows a generic failure toast, hides the spinner
                // and re-enables input so the user can retry.
                ToastUtil.getInstance().showToast("昵称修改失败", Toast.LENGTH_SHORT);
                if (ChangeNicknameActivity.this == null) return;
                loading.setVisibility(View.INVISIBLE);
                enableWidget();
            }

            @Override
            public void onNext(UserResult<UserInfo> userInfoUserResult) {
                // Input is re-enabled first in both branches. Success requires the success flag
                // and a non-null data payload, and a success flag with null data takes the failure
                // branch.
                enableWidget();
                if (userInfoUserResult.isSuccess() && userInfoUserResult.data != null) {
                    ToastUtil.getInstance().showToast(TextUtils.isEmpty(userInfoUserResult.msg) ? "设置成功" : userInfoUserResult.msg, Toast.LENGTH_SHORT);
                    // The cached user object gets the nickname the server returned, not the typed
                    // text, and is saved so that other screens read the new value.
                    UserInfo userInfo = UserHelper.getInstance(ChangeNicknameActivity.this).getUserInfo();
                    userInfo.setNickname(userInfoUserResult.data.getNickname());
                    UserHelper.getInstance(ChangeNicknameActivity.this).saveUserInfo(userInfo);
                    // RESULT_OK tells the calling screen that the nickname changed before this
                    // activity finishes.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // When the server sends a message it is shown as is. An empty message falls
                    // back to the built-in retry text.
                    ToastUtil.getInstance().showToast(TextUtils.isEmpty(userInfoUserResult.msg) ? "昵称修改失败, 请重试" : userInfoUserResult.msg, Toast.LENGTH_SHORT);
                    loading.setVisibility(View.INVISIBLE);
                    enableWidget();
                }

            }
        };
        editSubscription = ApiFactory.getUserCenterApi().changeNickName(UserHelper.getInstance(this).getToken(), nicknameEdit.getText().toString(), Server.VARIANT.serverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending request from calling the observer, which touches views,
        // after the activity is gone.
        super.onDestroy();
        if (editSubscription != null)
            editSubscription.unsubscribe();
    }

    /**
     * For example, if defaultName is "Tom": an empty field shows the must-not-be-empty toast,
     * "Tom" shows the same-as-before toast, and "Tom2" shows the spinner and sends the request.
     * The text is not trimmed here, so only a zero-length value is rejected.
     */
    @OnClick(R.id.common_toolbar_right_text_action)
    public void saveNickname() {
        changeName = nicknameEdit.getText().toString();
        if (TextUtils.isEmpty(changeName)) {
            ToastUtil.getInstance().showToast("昵称不能为空，请重新设置", Toast.LENGTH_SHORT);
        } else if (!changeName.equals(defaultName)) {
            loading.setVisibility(View.VISIBLE);
            setNickname();
        } else if (changeName.equals(defaultName)) {
            ToastUtil.getInstance().showToast("新昵称与旧昵称一致，请重新设置", Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.iv_nicknameClear)
    public void clearInput() {
        nicknameEdit.setText("");
    }

    /**
     * The text is trimmed here, so a field of only spaces hides the clear icon. Visibility is
     * changed only when it differs from the wanted state.
     */
    @OnTextChanged(R.id.et_nickname)
    public void onNicknameChange() {
        String s = nicknameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(s) && nicknameClear.getVisibility() == View.GONE) {
            nicknameClear.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(s) && nicknameClear.getVisibility() != View.GONE) {
            nicknameClear.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the screen title and the back-arrow navigation icon on the toolbar that is passed in.
     */
    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        setTitle(getString(R.string.title_changeNickname));
        toolbar.setNavigationIcon(R.drawable.ic_web_back);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override only reports the event to the instrumentation around the
        // unchanged base behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
