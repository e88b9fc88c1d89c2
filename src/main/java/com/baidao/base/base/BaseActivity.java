/*
 * Base page that wires a shared toolbar once the layout is set, colours the status bar, and routes
 * back presses through the fragment back stack before the page closes. Toolbar navigation clicks
 * and the hardware back key both end in onBackPressed, which tries handleBack first. handleBack
 * pops only when a visible fragment and a back stack entry both exist, and calls onFragmentEmpty
 * when the pop leaves nothing showing. initDragView adds a hidden floating frame over the content
 * view; setIsShowFloat shows or hides it, and taps on it go to the listener stored by
 * setmDragImgClickListener. Subclasses adjust the behaviour by overriding canInitPush,
 * onInitToolBar and onFragmentEmpty.
 */
package com.baidao.base.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidao.base.drag.DragImgClickListener;
import com.dx168.efsmobile.R;
import com.obnoria.push.GtPush;

import java.util.List;

/**
 * Common activity: status bar colour, the toolbar with id common_toolbar, back handling through
 * the fragment back stack, and an optional draggable float image.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Null until initDragView runs.
     */
    protected ImageView dragImg;
    /**
     * The frame holding both the image and the close mark; while it is null, setIsShowFloat does
     * nothing.
     */
    private View dragView;
    private DragImgClickListener mDragImgClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called from onCreate, so a subclass override runs before the subclass's own onCreate
        // body and cannot rely on fields set there.
        if (canInitPush()) {
            GtPush.getInstance().init(getApplicationContext());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up only after the layout is inflated; a layout without common_toolbar keeps the
        // default action bar and no toolbar hooks. Only this int overload is overridden, so
        // setContentView(View) skips this wiring.
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar's back arrow goes through onBackPressed, so it pops fragments exactly
            // like the hardware back key.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            // Runs after setSupportActionBar, so an override can change what the support action
            // bar set up.
            onInitToolBar(toolbar);
        }
    }

    /** Styles the page's toolbar; by default it shows a back arrow. */
    protected void onInitToolBar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
    }

    public void setStatusBarColor(int color) {
        setStatusBarColor(color, false);
    }

    /**
     * Colours the status bar; with fullScreen the content is laid out behind it. Light colours
     * get dark status bar icons.
     */
    public void setStatusBarColor(int color, boolean fullScreen) {
        // Window.setStatusBarColor exists only from API 21, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        // A translucent status flag would keep the window from drawing the colour, so it is
        // cleared and the system-bar background flag is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Clears just the three flags this method controls, so each call sets them fresh and other
        // visibility bits survive; a call with fullScreen false after one with true removes the
        // layout-behind-status-bar mode.
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Dark icons need API 23 or later, an opaque-enough colour and luminance above 0.5: white
        // 0xFFFFFFFF has luminance 1.0 and gets dark icons, while a fully transparent 0x00FFFFFF
        // fails the alpha test and keeps light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Color.alpha(color) > 0 && ColorUtils.calculateLuminance(color) > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** The fragment on top: the last added one that shows a view. */
    protected Fragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the end so the most recently added fragment wins; fragments that are
        // detached, hidden or have no view are skipped, and an empty list yields null.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** Pops the fragment back stack; false when there was nothing to pop. */
    protected boolean handleBack() {
        FragmentManager fm = getSupportFragmentManager();
        // Needs both a showing fragment and a back stack entry; otherwise it returns false so
        // onBackPressed falls through to the default behaviour.
        if (getCurrentFragment() == null || fm.getBackStackEntryCount() == 0) {
            return false;
        }
        // An immediate pop, so the getCurrentFragment check below already sees the state after the
        // pop.
        fm.popBackStackImmediate();
        if (getCurrentFragment() == null) {
            onFragmentEmpty();
        }
        return true;
    }

    /** Called when popping left no fragment; closes the page. */
    protected void onFragmentEmpty() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    /** Whether this page starts the push service; pages shown before consent answer false. */
    public boolean canInitPush() {
        return true;
    }

    /** Adds the float image (hidden) with its close mark; drag it anywhere, tap to open. */
    protected void initDragView() {
        // The image and the close mark share this frame, and the frame is what gets dragged, so
        // both move together.
        FrameLayout frame = new FrameLayout(this);
        dragImg = new ImageView(this);
        dragImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The 84×90 dp frame leaves an 18 dp strip above the 72 dp image, where the close mark
        // sits at the top-right corner.
        frame.addView(dragImg, new FrameLayout.LayoutParams(dp(72), dp(72), Gravity.BOTTOM));
        TextView close = new TextView(this);
        close.setText("×");
        close.setContentDescription(getString(R.string.baidao_close));
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        frame.addView(close, new FrameLayout.LayoutParams(dp(18), dp(18), Gravity.END | Gravity.TOP));
        // The listener is read at tap time, so it may be set before or after this call; while it
        // is null, taps do nothing.
        close.setOnClickListener(v -> {
            if (mDragImgClickListener != null) mDragImgClickListener.onClickDismiss(v);
        });
        dragImg.setOnClickListener(v -> {
            if (mDragImgClickListener != null) mDragImgClickListener.onClickCheck(v);
        });
        // The touch listener sits on the image but moves the whole frame.
        dragImg.setOnTouchListener(new DragTouchListener(frame));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(84), dp(90), Gravity.END | Gravity.BOTTOM);
        // Places the frame 10 dp from the right edge and 120 dp above the bottom of the content
        // area.
        lp.setMargins(0, 0, dp(10), dp(120));
        ((ViewGroup) findViewById(android.R.id.content)).addView(frame, lp);
        // Starts hidden; setIsShowFloat(true) shows it.
        frame.setVisibility(View.GONE);
        dragView = frame;
    }

    public void setmDragImgClickListener(DragImgClickListener listener) {
        mDragImgClickListener = listener;
    }

    public void setIsShowFloat(boolean isShowFloat) {
        if (dragView != null) {
            dragView.setVisibility(isShowFloat ? View.VISIBLE : View.GONE);
        }
    }

    private int dp(float dp) {
        // The int cast truncates; at density 3, dp(72) gives 216 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Moves the target with the finger; a touch that does not move stays a click. */
    private static class DragTouchListener implements View.OnTouchListener {
        private final View target;
        /**
         * Raw screen coordinates are used because the frame moves during the drag, which would
         * shift coordinates measured relative to the view.
         */
        private float downX, downY, startX, startY;
        private boolean dragging;

        DragTouchListener(View target) {
            this.target = target;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = target.getTranslationX();
                    startY = target.getTranslationY();
                    // Each gesture starts as a possible click, and returning false lets the
                    // image's own press and click handling run.
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A drag begins once the finger passes the touch slop: with a 24 px slop, a
                    // move of (15, 20) has length 25 and starts dragging. The pressed state is
                    // cleared so the image does not stay highlighted.
                    if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        dragging = true;
                        v.setPressed(false);
                    }
                    if (dragging) {
                        // The offset is added to the translation saved at touch down, so the
                        // position builds up across separate drags.
                        target.setTranslationX(startX + dx);
                        target.setTranslationY(startY + dy);
                    }
                    return dragging;
                default:
                    // After a drag, UP and CANCEL also return true, so the image never sees the
                    // release and no click fires.
                    return dragging;
            }
        }
    }
}
