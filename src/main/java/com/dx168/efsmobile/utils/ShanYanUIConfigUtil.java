/*
 * Builds ShanYanUIConfig objects that style the ShanYan one-key login authorization page in four
 * layouts: two screen-width dialogs, one full-screen page and one small fixed-size dialog. Each
 * public method inflates its own custom views and wires a back or close icon to
 * OneKeyLoginManager.finishAuthActivity. Each then chains Builder setters for the number field,
 * login button, checkbox and three privacy document links, whose URLs come from PageDomain passed
 * through UrlUtil.appendServerId. The ShanYanCustomInterface passed in is handed to the SDK
 * together with the alternative-login views. No state is kept between calls, and every call
 * inflates fresh views.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidao.base.utils.SysUtils;
import com.baidao.data.H5LoginSource;
import com.baidao.tools.AppUtil;
import com.baidao.tools.DensityUtil;
import com.baidao.tools.SensorsAnalyticsData;
import com.baidao.tools.SharedPreferenceUtil;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.webview.UrlUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

public class ShanYanUIConfigUtil {
    /**
     * Builds the red, 15sp text link shown on the full-screen page. Its RelativeLayout rules
     * center it horizontally and pin it to the parent's bottom edge with a 30dp gap, so it lays
     * out as intended only inside a RelativeLayout. In this class only getConfig uses it,
     * registering it with the caller's ShanYanCustomInterface.
     */
    private static View getOtherLoginView(Context context) {
        TextView otherLoginTv = new TextView(context);
        otherLoginTv.setText("其他登录方式");
        otherLoginTv.setTextColor(0xFFF0082C);
        otherLoginTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(0, 0, 0, DeviceUtils.dip2px(context, 30));
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLoginTv.setLayoutParams(mLayoutParams);
        return otherLoginTv;
    }

    /**
     * Screen-width dialog variant that adds a small custom privacy alert view and lets the H5
     * source override the login button label. source may be null, in which case the default label
     * is used. Apart from the alert view, its delayed visibility change and the label, it is
     * configured exactly like getDialogConfig, so a styling change usually has to be made in both.
     */
    public static ShanYanUIConfig getDialogConfigLaunchPay(Context context, H5LoginSource source, ShanYanCustomInterface syci){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, later converted with SysUtils.px2dp for the dialog and button
        // widths, e.g. 1080px at density 3 gives 360.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        //创建toolbar样式的自定义view
        RelativeLayout barView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.toolbar_authlogin, null);
        // Alternative-login row, handed to setRelativeCustomView together with syci.
        LinearLayout otherView = (LinearLayout) LayoutInflater.from(context).inflate(com.dx168.efsmobile.R.layout.layout_authlogin_dialog_jumpother, null);
        // Both inflated roots have no parent, so the layout_ attributes of their XML roots are
        // ignored; they get explicit match-parent width and wrap-content height here instead.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams otherLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barView.setLayoutParams(mLayoutParams);
        otherView.setLayoutParams(otherLayoutParams);

        ImageView back = barView.findViewById(R.id.iv_back);

        // Default label, replaced only when source is non-null and its loginBtnTitle is neither
        // null nor empty.
        String loginBtnText = "立即登录领取";
        if (source != null && !TextUtils.isEmpty(source.loginBtnTitle)) {
            loginBtnText = source.loginBtnTitle;
        }

        // The SDK's own return image is hidden below via setNavReturnImgHidden(true), so this
        // toolbar icon takes its place and closes the authorization page. The tracking calls
        // before and after are analytics hooks that bracket that action.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                OneKeyLoginManager.getInstance().finishAuthActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Custom privacy alert view, 22dp tall and 142dp from the top. Its left margin is written
        // after setLayoutParams on the same params object. Example: a 1080px-wide screen at
        // density 3 gives 1080 - 282 = 798px.
        final RelativeLayout centreCustomLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.dx168.efsmobile.R.layout.shanyan_launchpay, null);
       int alertTopMargin = (int) SysUtils.dp2px(context, 142);
        RelativeLayout.LayoutParams alertLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) SysUtils.dp2px(context, 22));  //如果不定义宽高则默认为包裹内容
        alertLayoutParams.topMargin = alertTopMargin;
        centreCustomLayout.setLayoutParams(alertLayoutParams);
        alertLayoutParams.leftMargin = (int) (SysUtils.getWidth(context)-SysUtils.dp2px(context, 94));
        // Pixel difference between the virtual bar height and the status bar height. It is
        // converted to dp and added to 337 to get the dialog height, e.g. 126px - 72px = 54px at
        // density 3 becomes 18, so the dialog is 355 tall.
        int dialogHeight = DensityUtil.getVirtualBarHeight(context) - SysUtils.getStatusBarHeight(context);

        // The dialog is the full screen width in dp, and the login button is 32 narrower than
        // that: a 360 screen gives a 328 button. The checkbox starts from the stored
        // privacy_login_checked flag, which defaults to false, so it stays unchecked until that
        // preference has been written as true. setPrivacyText sets only the leading phrase; the
        // other four parts are empty.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, (int) SysUtils.px2dp(context,screenWidth),
                        337+ (int) SysUtils.px2dp(context,dialogHeight),
                        0, 0, true)
                .setAuthBGImgPath(context.getResources().getDrawable(R.drawable.bg_authlogin))
                .setNavText("")
                .addCustomView(barView, false, true, null)
                .addCustomPrivacyAlertView(centreCustomLayout)
                .setRelativeCustomView(otherView, true, 0, 0, 0, 25, syci)
                .setNavReturnImgHidden(true)
                .setNumberColor(Color.parseColor("#2A4159"))
                .setNumFieldOffsetY(46)
                .setNumberSize(25)
                .setLogBtnText(loginBtnText)
                .setLogBtnTextSize(20)
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnImgPath(ContextCompat.getDrawable(context,R.drawable.bg_btn_get_gold_bs))
                .setLogBtnOffsetY(102)
                .setLogBtnWidth((int) SysUtils.px2dp(context,screenWidth) - 32)
                .setLogBtnHeight(46)
                .setAppPrivacyColor(Color.parseColor("#6A788F"), ContextCompat.getColor(context,R.color.privacy_hyper))
                .setAppPrivacyOne("个人信息保护指引", UrlUtil.appendServerId(PageDomain.get(PageDomainType.PRIVACY)))
                .setAppPrivacyTwo("用户协议", UrlUtil.appendServerId(PageDomain.get(PageDomainType.USER_SERVICE_AGREEMENT)))
                .setAppPrivacyThree("免责声明", UrlUtil.appendServerId(PageDomain.get(PageDomainType.DISCLAIMER)))
                .setPrivacyOffsetX(16)
                .setPrivacyOffsetBottomY(30)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyText("登录即代表您已阅读并同意","","","","")
                .setCheckBoxMargin(0,0,4,16)
                .setCheckedImgPath(ContextCompat.getDrawable(context,R.drawable.ic_privacy_checked))
                .setUncheckedImgPath(ContextCompat.getDrawable(context,R.drawable.ic_privacy_uncheck))
                .setPrivacyState(SharedPreferenceUtil.getBoolean(context, "privacy_login_checked",false))
                .setPrivacyTextSize(12)
                .setOperatorPrivacyAtLast(false)
                .setSloganHidden(true)
                .setShanYanSloganHidden(true)
                .build();

        // Makes the privacy alert view visible 200 ms later through the view's own queue. Until
        // then it keeps whatever visibility its layout file gives it.
        centreCustomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                centreCustomLayout.setVisibility(View.VISIBLE);
            }
        },200);

        return  uiConfig;
    }

    /**
     * Same screen-width dialog as getDialogConfigLaunchPay, but without the privacy alert view and
     * with a fixed label meaning "one-tap login with this phone's number".
     */
    public static ShanYanUIConfig getDialogConfig(Context context, ShanYanCustomInterface syci) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        //创建toolbar样式的自定义view
        RelativeLayout barView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.toolbar_authlogin, null);
        LinearLayout otherView = (LinearLayout) LayoutInflater.from(context).inflate(com.dx168.efsmobile.R.layout.layout_authlogin_dialog_jumpother, null);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams otherLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barView.setLayoutParams(mLayoutParams);
        otherView.setLayoutParams(otherLayoutParams);
        ImageView back = barView.findViewById(R.id.iv_back);
        // Same formula as in getDialogConfigLaunchPay, so both dialogs get the same height on a
        // given device.
        int dialogHeight = DensityUtil.getVirtualBarHeight(context) - SysUtils.getStatusBarHeight(context);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                OneKeyLoginManager.getInstance().finishAuthActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // This chain matches getDialogConfigLaunchPay setter for setter, except that
        // addCustomPrivacyAlertView is absent and the button text is fixed.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, (int) SysUtils.px2dp(context,screenWidth),
                        337+ (int) SysUtils.px2dp(context,dialogHeight),
                        0, 0, true)
                .setAuthBGImgPath(context.getResources().getDrawable(R.drawable.bg_authlogin))
                .setNavText("")
                .addCustomView(barView, false, true, null)
                .setRelativeCustomView(otherView, true, 0, 0, 0, 25, syci)
                .setNavReturnImgHidden(true)
                .setNumberColor(Color.parseColor("#2A4159"))
                .setNumFieldOffsetY(46)
                .setNumberSize(25)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(20)
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnImgPath(ContextCompat.getDrawable(context,R.drawable.bg_btn_get_gold_bs))
                .setLogBtnOffsetY(102)
                .setLogBtnWidth((int) SysUtils.px2dp(context,screenWidth) - 32)
                .setLogBtnHeight(46)
                .setAppPrivacyColor(Color.parseColor("#6A788F"), ContextCompat.getColor(context,R.color.privacy_hyper))
                .setAppPrivacyOne("个人信息保护指引", UrlUtil.appendServerId(PageDomain.get(PageDomainType.PRIVACY)))
                .setAppPrivacyTwo("用户协议", UrlUtil.appendServerId(PageDomain.get(PageDomainType.USER_SERVICE_AGREEMENT)))
                .setAppPrivacyThree("免责声明", UrlUtil.appendServerId(PageDomain.get(PageDomainType.DISCLAIMER)))
                .setPrivacyOffsetX(16)
                .setPrivacyOffsetBottomY(30)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyText("登录即代表您已阅读并同意","","","","")
                .setCheckBoxMargin(0,0,4,16)
                .setCheckedImgPath(ContextCompat.getDrawable(context,R.drawable.ic_privacy_checked))
                .setUncheckedImgPath(ContextCompat.getDrawable(context,R.drawable.ic_privacy_uncheck))
                .setPrivacyState(SharedPreferenceUtil.getBoolean(context, "privacy_login_checked",false))
                .setPrivacyTextSize(12)
                .setOperatorPrivacyAtLast(false)
                .setSloganHidden(true)
                .setShanYanSloganHidden(true)
                .build();
        return  uiConfig;
    }

    /**
     * Full-screen authorization page: no setDialogTheme call, a white navigation bar with a bold
     * title, an 85 by 85 logo and a visible slogan. The privacy text ends with a clause that names
     * the app via AppUtil.getAppName. The text link from getOtherLoginView is added with syci as
     * its listener.
     */
    public static ShanYanUIConfig getConfig(Context context, ShanYanCustomInterface syci) {
        int screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        // Screen width in dp minus 32, e.g. 360 gives 328.
        int logBtnWidth = (int) SysUtils.px2dp(context,screenWidth) - 32;
        View otherLogintv = getOtherLoginView(context);
        // Vertical order comes from the offsets: logo at 60, number at 170, slogan at 200, button
        // at 280 and privacy text at 339, so moving one element may require shifting those below
        // it. The button text is empty, leaving only the one_key_login_bg background on it. The
        // checkbox is 20 by 37 with zero margins.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))//设置导航栏颜色
                .setNavText("快捷登录")//导航栏标题文字
                .setNavTextSize(17)//导航栏标题文字大小
                .setNavTextBold(true)
                .setNavTextColor(Color.parseColor("#2A4159"))//导航栏标题文字颜色
                .setLogoImgPath(ContextCompat.getDrawable(context,R.drawable.onekeylogin_logo))//设置logo图标
                .setLogoWidth(85)
                .setLogoHeight(85)
                .setLogoOffsetY(60)  //设置logo对于导航栏下边缘y偏移
                .setLogoHidden(false)
                .setNumberColor(Color.parseColor("#2A4159"))
                .setNumFieldOffsetY(170)
                .setNumberSize(24)
                .setLogBtnText("")
                .setLogBtnTextSize(18)
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnImgPath(ContextCompat.getDrawable(context,R.drawable.one_key_login_bg))
                .setLogBtnOffsetY(280)
                .setLogBtnWidth(logBtnWidth)
                .setLogBtnHeight(46)
                .setAppPrivacyColor(Color.parseColor("#999999"), ContextCompat.getColor(context,R.color.privacy_hyper))
                .setAppPrivacyOne("个人信息保护指引", UrlUtil.appendServerId(PageDomain.get(PageDomainType.PRIVACY)))
                .setAppPrivacyTwo("用户协议", UrlUtil.appendServerId(PageDomain.get(PageDomainType.USER_SERVICE_AGREEMENT)))
                .setAppPrivacyThree("免责声明", UrlUtil.appendServerId(PageDomain.get(PageDomainType.DISCLAIMER)))
                .setPrivacyOffsetX(16)
                .setPrivacyOffsetY(339)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyText("我已阅读并同意","","","","并授权"+ AppUtil.getAppName(context)+"获取本机号码")
                .setCheckedImgPath(ContextCompat.getDrawable(context,R.drawable.ic_shanyan_checkbox_checked))
                .setCheckBoxMargin(0,0,0,0)
                .setUncheckedImgPath(ContextCompat.getDrawable(context,R.drawable.ic_shanyan_checkbox_unchecked))
                .setCheckBoxWH(20, 37)
                .setPrivacyState(SharedPreferenceUtil.getBoolean(context, "privacy_login_checked",false))
                .setPrivacyTextSize(12)
                .setSloganOffsetY(200)
                .setSloganTextSize(13)
                .setSloganTextColor(Color.parseColor("#A4B1C7"))
                .addCustomView(otherLogintv, true, false, syci)
                .build();
        return uiConfig;
    }

    /**
     * Small dialog of fixed size 290 by 253, whose title text can be replaced through the
     * launchAdLoginTitle preference. Unlike the other layouts it disables back presses with
     * setBackPressedAvailable(false), so the close icon is the way out. That icon records an
     * sy_close analytics event before closing.
     */
    public static ShanYanUIConfig getDialogConfigCenter(Context context, ShanYanCustomInterface syci) {
        // Alternative-login row from the _t1 layout, attached further down via
        // setRelativeCustomView with an offset of 12 and syci.
        LinearLayout otherLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_authlogin_dialog_jumpother_t1, null);
        LinearLayout.LayoutParams otherLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherLayout.setLayoutParams(otherLayoutParams);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ConstraintLayout titleView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.toolbar_authlogin_center, null);
        titleView.setLayoutParams(params);
        TextView title = titleView.findViewById(R.id.tv_title);
        // Falls back to the built-in promotional title when the launchAdLoginTitle preference has
        // not been stored.
        title.setText(SharedPreferenceUtil.getString(context, "launchAdLoginTitle","登录，免费开通抄底先锋"));
        ImageView close = titleView.findViewById(R.id.iv_back);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reports the close tap under the event name sy_close before finishing the page;
                // in this class only this dialog's close icon sends it.
                SensorsAnalyticsData.sensorsCommonClick(context,"sy_close");
                OneKeyLoginManager.getInstance().finishAuthActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Every size here is a constant rather than derived from the screen, so this layout does
        // not scale with display width. The slogan is shown while the logo is hidden, and the link
        // color is a fixed blue instead of the privacy_hyper resource.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, 290, 253 , 0, 0, false)
                .setAuthBGImgPath(context.getResources().getDrawable(R.drawable.bg_authlogin_t1))
                .addCustomView(titleView, false, true, null)
                .setNavText("")
                .setNavReturnImgHidden(true)
                .setNumberColor(Color.parseColor("#2A4159"))
                .setNumFieldOffsetY(0)
                .setNumberSize(18)
                .setLogBtnText("立即登录领取")
                .setLogBtnTextSize(14)
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnImgPath(context.getResources().getDrawable(R.drawable.bg_btn_get_gold_bs_t1))
                .setLogBtnOffsetY(60)
                .setLogBtnWidth(242)
                .setLogBtnHeight(34)
                .setAppPrivacyColor(Color.parseColor("#6A788F"), Color.parseColor("#2184ff"))
                .setAppPrivacyOne("个人信息保护指引", UrlUtil.appendServerId(PageDomain.get(PageDomainType.PRIVACY)))
                .setAppPrivacyTwo("用户协议", UrlUtil.appendServerId(PageDomain.get(PageDomainType.USER_SERVICE_AGREEMENT)))
                .setAppPrivacyThree("免责声明", UrlUtil.appendServerId(PageDomain.get(PageDomainType.DISCLAIMER)))
                .setPrivacyOffsetX(24)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyText("我已阅读并同意","","","","")
                .setCheckBoxMargin(0,0,4,16)
                .setCheckedImgPath(context.getDrawable(R.drawable.ic_privacy_checked_dialog))
                .setUncheckedImgPath(context.getDrawable(R.drawable.ic_privacy_uncheck_dialog))
                .setPrivacyTextSize(10)
                .setOperatorPrivacyAtLast(false)
                .setPrivacyState(SharedPreferenceUtil.getBoolean(context, "privacy_login_checked",false))
                .setSloganHidden(false)
                .setLogoHidden(true)
                .setSloganOffsetY(24)
                .setShanYanSloganHidden(true)
                .setRelativeCustomView(otherLayout,true,0,12,0,0,syci)
                .setBackPressedAvailable(false)
                .build();

        return  uiConfig;
    }

}
