/*
 * Shows a full-screen start-up advert before the main screen: a cached looping video if the
 * banner's video file is on disk, otherwise the banner's picture, otherwise a bundled default
 * image, with an ad button added in the two image cases. A countdown started in onResume updates
 * the skip text once a second and calls jump when it ends, and onPause cancels it. jump, also
 * bound to the skip text, opens MainActivity and forwards any deep link or push message from the
 * launching intent. Tapping the ad button passes the banner to StartUpAdvertProcess, which can
 * close this page through closeCurrentPage.
 */
package com.dx168.efsmobile.application;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.baidao.base.base.BaseActivity;
import com.baidao.base.utils.ViewUtils;
import com.baidao.data.banner.AdBanner;
import com.baidao.tools.DensityUtil;
import com.baidao.tools.FileUtils;
import com.baidao.tools.GlideApp;
import com.baidao.tools.JsonObjBuilder;
import com.baidao.tools.SensorsAnalyticsData;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.advert.AdvertInfo;
import com.dx168.efsmobile.advert.BaseAdvertProcess;
import com.dx168.efsmobile.advert.StartUpAdvertProcess;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.BannerUtil;
import com.dx168.efsmobile.utils.GlobalRequest;
import com.dx168.efsmobile.utils.MD5Util;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.utils.Variant;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.obnoria.weex.navigate.WeexBundleManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 闪屏视频页
 */
@NBSInstrumented
public class SplashActiveActivity extends BaseActivity implements StartUpAdvertProcess.StartUpAdActionCallbackListener {
    /**
     * Intent extra key under which the launching screen passes the AdBanner; onCreate reads it,
     * and it may be absent, leaving adBanner null.
     */
    public static final String SPLASH_ACTIVE_KEY = "splashActiveKey";
    public static final String SPLASH_AD_INDEX = "splashAdIndex";
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_page)
    ImageView ivPage;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.video_player)
    VideoPlayerView vpPlayer;
    @BindView(R.id.iv_volumn)
    ImageView ivVolumn;
    /**
     * Set only when a cached video file exists; every volume and lifecycle branch checks it for
     * null, so in the image cases those branches do nothing.
     */
    private ExoUserPlayer videoPlayer;
    private boolean isAdClicked = false;
    /**
     * Mirrors the last changeVolumnStatus call, so onResume can force the volume back to zero if
     * the player reset it while paused.
     */
    private boolean isMute;
    /**
     * Countdown length in seconds; a value of zero or less means onResume starts no timer, and the
     * page stays until the user skips or taps the ad.
     */
    private int duration;
    private float volumnBeforeMute;
    /**
     * Non-null once the countdown has been started; onResume treats that as a sign the page was
     * shown before and is now returning.
     */
    private Subscription subScription;
    private AdBanner adBanner;
    @BindView(R.id.iv_advert_jump)
    ImageView ivAdvertJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ViewUtils.disappearNavigationBar(getWindow());
        setContentView(R.layout.activity_splash_active);
        setStatusBarColor(Color.TRANSPARENT);
        ButterKnife.bind(this);
        // Read before initView and before the first onResume, which is the first place the
        // countdown uses it.
        duration = Util.getSplashCountdown(this);
        adBanner = getIntent().getParcelableExtra(SPLASH_ACTIVE_KEY);
        initView();
        // Global flag set for other code to read; nothing in this class reads it.
        GlobalRequest.mEnteredSplashAdPage = true;
        WeexBundleManager.getInstance().preload();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewUtils.hideSystemUI(getWindow());
    }

    private void initView() {
        tvSkip.setBackgroundResource(Util.getSplashJumpTextType(this) == 0 ? R.drawable.bg_splash_jump : R.drawable.bg_splash_jump_light);
        tvSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Util.getSplashJumpTextSize(this));

        String videoCachePath = null;
        // The cache file name is the MD5 of the video URL inside the video cache directory, so a
        // video counts as available only if it was downloaded earlier under that name.
        if (adBanner != null && !TextUtils.isEmpty(adBanner.videoUrl)) {
            videoCachePath = FileUtils.getVideoCacheDir(DxApplication.getApplication()) + MD5Util.getMD5Str(adBanner.videoUrl);
        }

        if (!TextUtils.isEmpty(videoCachePath) && FileUtils.isFileExist(videoCachePath)) {
            vpPlayer.setShowBack(false);
            VideoPlayerManager.getInstance().setClick(true);
            // Loops the local file up to Integer.MAX_VALUE times, which in practice means it
            // repeats until the page closes.
            videoPlayer = new VideoPlayerManager
                    .Builder(0
                    , vpPlayer)
                    .setLoopingMediaSource(Integer.MAX_VALUE, Uri.parse(videoCachePath))
                    .create()
                    .startPlayer();

            ivVolumn.setVisibility(View.VISIBLE);
            // The video always starts muted; this also stores the player's starting volume so that
            // unmuting can restore it.
            changeVolumnStatus(true);
            ivVolumn.setOnClickListener(view -> {
                if (videoPlayer.getPlayer() == null) {
                    return;
                }
                float volume = videoPlayer.getPlayer().getVolume();
                // Toggles: a non-zero volume means the sound is on, so it gets muted, and zero
                // restores the saved volume.
                changeVolumnStatus(volume != 0);
            });
        } else if (adBanner != null && !TextUtils.isEmpty(adBanner.photoUrl)) {
            String picPath = adBanner.photoUrl;
            ivPage.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(picPath).skipMemoryCache(true).into(ivPage);
            loadAdvertJumpButton();
        } else {
            ivPage.setVisibility(View.VISIBLE);
            if (DensityUtil.getScreenHeight(getResources()) / DensityUtil.getScreenWidth(getResources()) > 16f / 9f) {
                ivPage.setImageResource(Variant.get() == Variant.BMCJ ? R.drawable.bg_splash_active_default_l_bmcj : R.drawable.bg_splash_active_default_l);
            } else {
                ivPage.setImageResource(Variant.get() == Variant.BMCJ ? R.drawable.bg_splash_active_default_bmcj : R.drawable.bg_splash_active_default);
            }
            loadAdvertJumpButton();
        }
    }

    private void preloadWeb() {

    }

    /**
     * The button's size and position depend on the root layout's measured width and height, so the
     * work waits for the first global layout pass.
     */
    private void loadAdvertJumpButton() {
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //这一步为了决定外部区域的宽高
                rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ivAdvertJump.setVisibility(View.VISIBLE);
                ivAdvertJump.setOnClickListener(view -> onAdvertClick());
                // A banner-supplied button image is sized with the banner's own ratios once Glide
                // delivers it; otherwise the bundled drawable is used with fixed ratios.
                if (adBanner != null && !TextUtils.isEmpty(adBanner.clickButtonImg)) {
                    GlideApp.with(SplashActiveActivity.this).load(adBanner.clickButtonImg).skipMemoryCache(true).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFromMemoryCache) {
                            setBtnLayoutParams(resource,adBanner.buttonHighFull, adBanner.buttonHigh, adBanner.buttonWidth);
                            // Returning false lets Glide go on and set the drawable into
                            // ivAdvertJump itself; the listener only adjusts the layout.
                            return false;
                        }
                    }).into(ivAdvertJump);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(SplashActiveActivity.this, R.drawable.bg_splash_btn);
                    ivAdvertJump.setImageDrawable(drawable);
                    setBtnLayoutParams(drawable,0.708f, 0.694f, 0.904f);
                }
            }
        });
    }

    /**
     * Width comes from BannerUtil using widthPercent, and the top margin from the root size and
     * both height values; the margin is then capped so the button's bottom edge stays inside the
     * root.
     */
    private void setBtnLayoutParams(Drawable drawable,float heightPercent, float heightPivotX, float widthPercent) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAdvertJump.getLayoutParams();
        layoutParams.width = (int) BannerUtil.getClickButtonWidth(widthPercent);
        layoutParams.topMargin = (int) BannerUtil.getClickButtonHigh(rlRoot.getWidth(), rlRoot.getHeight(), heightPercent, heightPivotX);
        //等比例缩放，height/width = intrinsicHeight/intrinsicWidth
        float heightWidthScale = drawable.getIntrinsicHeight() * 1f/ drawable.getIntrinsicWidth();
        // Example: root height 1920, button width 900 and a 600×200 drawable give height 300, so
        // the margin is capped at 1620; a computed margin of 1700 becomes 1620.
        layoutParams.topMargin = Math.min(layoutParams.topMargin, rlRoot.getHeight() - (int) (heightWidthScale * layoutParams.width));
        ivAdvertJump.setLayoutParams(layoutParams);
    }

    /**
     * The parameter means "mute now"; the volume is saved before it is zeroed, so unmuting
     * restores the earlier level rather than a fixed one.
     */
    private void changeVolumnStatus(boolean isMute) {
        if (isMute) {
            ivVolumn.setImageResource(R.drawable.ic_volume_off_white_48px);
            volumnBeforeMute = videoPlayer.getPlayer().getVolume();
            videoPlayer.getPlayer().setVolume(0);
        } else {
            ivVolumn.setImageResource(R.drawable.ic_volume_up_white_48px);
            videoPlayer.getPlayer().setVolume(volumnBeforeMute);
        }

        this.isMute = isMute;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (videoPlayer != null) {
            // Pressing volume-up while a video is shown unmutes it and sets the speaker icon;
            // other keys go straight to the superclass.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                changeVolumnStatus(false);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.video_player, R.id.iv_page, R.id.rl_root})
    public void onViewClicked(View view) {
        if (adBanner != null) {
            if (!TextUtils.isEmpty(adBanner.clickButtonImg)) {
                return;
            }
        }
    }

    private void onAdvertClick() {
        // Set before the tracking call so that a later jump, or a return in onResume, knows the ad
        // was tapped.
        isAdClicked = true;
        GlobalRequest.requestTt(getApplicationContext());
        // The "native" parameter is true when no banner was passed, meaning the default image is
        // showing, and the serial number is then reported as 0.
        SensorsAnalyticsData.track(this, "startad_click", new JsonObjBuilder().withParam("native", adBanner == null).withParam("no", adBanner == null ? 0 : adBanner.serialNumber).build());
        SensorsAnalyticsData.track(this, "app_advertisement");
        doStartUpAdLogic();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
            if (isMute && videoPlayer.getPlayer() != null) {
                videoPlayer.getPlayer().setVolume(0);
            }
        }
        // Coming back after the timer ran or after an ad tap, the page is left at once if Util
        // says the ad should be hidden; otherwise the countdown restarts from the full duration.
        if ((subScription != null || isAdClicked) && Util.splashAdNeedHidden(this)) {
            jump();
        } else if (duration > 0) {
            timer();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void timer() {
        // Emits 0, 1, 2 … each second from now, takes duration items and maps them to seconds
        // left. With duration 3 the skip text shows 3, 2, 1 at 0s, 1s and 2s, and onCompleted
        // fires right after the last value.
        subScription = Observable.interval(0, 1, TimeUnit.SECONDS).take(duration).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return duration - aLong;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                jump();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                // Guards against the view field having been cleared by unbinding before a tick
                // arrives.
                if (tvSkip != null) {
                    tvSkip.setText("跳过 " + aLong + "s");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
        // Stopping the countdown here is what lets onResume restart it, or jump, when the page
        // comes back.
        if (subScription != null && !subScription.isUnsubscribed()) {
            subScription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_skip)
    public void jump() {
        // A skip is recorded only if the user did not tap the ad, so an ad tap followed by a
        // return is not counted as a skip.
        if (!isAdClicked) {
            SensorsAnalyticsData.track(this, "startad_skip", new JsonObjBuilder().withParam("native", adBanner == null).withParam("no", adBanner == null ? 0 : adBanner.serialNumber).build());
        }
        GlobalRequest.requestTt(getApplicationContext());
        jumpToMain();
    }

    private void jumpToMain() {
        Intent intent = new Intent();
        Uri uri = getIntent().getData();//判断原Intent是否携带有Data（scheme/DeepLink）
        // A deep link with a non-empty path wins; a push message is forwarded only if there is no
        // such link, so at most one of them reaches MainActivity.
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            intent.setData(uri);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("pushMsg"))) { //判断原Intent是否携带有推送消息（push）
            intent.putExtra("pushMsg", getIntent().getStringExtra("pushMsg"));
        }

        intent.putExtra("needLogin", true);
        intent.setClass(SplashActiveActivity.this, MainActivity.class);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not startActivity threw, so the splash page always closes here.
        finish();
    }

    /**
     * A new process object is made on each ad tap, and this activity is its callback, so the
     * process can close the page through closeCurrentPage.
     */
    private void doStartUpAdLogic() {
        StartUpAdvertProcess startUpAdvertProcess = new StartUpAdvertProcess();
        startUpAdvertProcess.setAdvertInfo(getAdvertInfo());
        startUpAdvertProcess.setCallBackListener(this);
        startUpAdvertProcess.handleBannerAction(getApplicationContext());
    }

    /**
     * Passes the launching intent as the jump intent so the advert process can keep any deep link
     * or push message it carries.
     */
    private AdvertInfo getAdvertInfo() {
        return new AdvertInfo()
                .setNeedFilterPeer(true)
                .setIsFromSplashPage(true)
                .setBannerData(adBanner)
                .setBannerType(BannerType.Start_Page)
                .setActionType(BaseAdvertProcess.ACTION_CLICK)
                .setBannerSensorKey("startad_click")
                .setJumpIntent(getIntent());
    }

    @Override
    public void closeCurrentPage() {
        finish();
    }

    @Override
    public boolean canInitPush() {
        // Reports false to BaseActivity for this page.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
