/*
 * Shows one row per VIP feature type, with an icon, a title, a description and an action button,
 * and routes a button tap to that feature. Binding checks the user's permission for the row's
 * feature, and that result decides both the button image and what a tap does. A tap records an
 * analytics event. With permission it then jumps straight to the feature page. Without permission
 * it hands an advert process the banner info, with this adapter as callback, and that process can
 * call doFunctionJump to make the same jump. The target is picked by BannerType in one switch.
 */
package com.dx168.efsmobile.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidao.base.base.NavHelper;
import com.baidao.chart.permission.UserPermissionHelper;
import com.baidao.tools.BusProvider;
import com.baidao.tools.JsonObjBuilder;
import com.baidao.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.advert.AdvertInfo;
import com.dx168.efsmobile.advert.BaseAdvertProcess;
import com.dx168.efsmobile.advert.FunctionAdvertProcess;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.application.MainEvent;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.me.VipActivity;
import com.dx168.efsmobile.quote.activity.BSPointActivity;
import com.dx168.efsmobile.quote.activity.FuturekActivity;
import com.dx168.efsmobile.stock.fragment.MagicSignalWarnFrag;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.risk.RiskDeviceHelper;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;
import com.obnoria.weex.view.WxActivity;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

public class VipAdapter extends RecyclerView.Adapter implements FunctionAdvertProcess.FunctionAdCallbackListener {
    private VipActivity.VipType[] data;
    private Context context;

    public VipAdapter(Context context, VipActivity.VipType[] data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_vip, parent, false);
        return new VipHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VipHolder vipHolder = (VipHolder) holder;
        final VipActivity.VipType vipType = data[position];
        vipHolder.iconIv.setImageResource(vipType.resId);
        vipHolder.titleTv.setText(vipType.title);
        vipHolder.contentTv.setText(vipType.info);
        // The separator line is hidden on the last row only.
        vipHolder.line.setVisibility(position == (data.length - 1) ? View.GONE : View.VISIBLE);
        // hasPermission is captured at bind time and reused by the click lambda, so a permission
        // change shows only after the row is bound again.
        boolean hasPermission = UserPermissionHelper.hasPermission(context, vipType.permissionName);
        // On a risk device the feature's own drawable shows even without permission, but the tap
        // below still follows hasPermission alone.
        vipHolder.btnIv.setImageResource((hasPermission || RiskDeviceHelper.getInstance().isRisk()) ? vipType.drawableId : R.drawable.icon_vip);
        vipHolder.btnIv.setOnClickListener(view -> handleItemClickEvent(hasPermission, vipType));
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    class VipHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView titleTv;
        @BindView(R.id.tv_content)
        TextView contentTv;
        @BindView(R.id.iv_icon)
        ImageView iconIv;
        @BindView(R.id.iv_btn)
        ImageView btnIv;
        @BindView(R.id.line)
        View line;

        public VipHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void handleItemClickEvent(boolean hasPermission, VipActivity.VipType vipType) {
        SensorsAnalyticsData.track(context, vipType.sensorName,
                new JsonObjBuilder().withParam("authtype", hasPermission ? "true" : "false").build());
        if (hasPermission) {
            // BannerType.valueOf throws IllegalArgumentException if vipType.name matches no
            // constant.
            BannerType bannerType = BannerType.valueOf(vipType.name);
            String infoUrl = vipType.infoUrl;
            jumpToFuncPageByBannerType(bannerType, infoUrl);
        } else {
            BannerType bannerType = BannerType.valueOf(vipType.name);
            String funcName = vipType.permissionName;
            String infoUrl = vipType.infoUrl;
            doFunctionAdvertClickLogic(bannerType, funcName, infoUrl);
        }
    }

    @Override
    public void doFunctionJump(AdvertInfo advertInfo) {
        jumpToFuncPageByBannerType(advertInfo.getBannerType(), advertInfo.getInfoUrl());
    }

    /**
     * The advert process gets the application context, while any jump it triggers comes back
     * through doFunctionJump and uses this adapter's context.
     */
    private void doFunctionAdvertClickLogic(BannerType bannerType, String permissionName, String infoUrl) {
        FunctionAdvertProcess functionAdvertProcess = (FunctionAdvertProcess) new FunctionAdvertProcess()
                .setAdvertInfo(new AdvertInfo()
                        .setInfoUrl(infoUrl)
                        .setNeedFilterPeer(true)
                        .setBannerType(bannerType)
                        .setPermissionFuncName(permissionName)
                        .setActionType(BaseAdvertProcess.ACTION_CLICK));
        functionAdvertProcess.setCallBackListener(this);
        functionAdvertProcess.handleBannerAction(context.getApplicationContext());
    }

    /**
     * The default branch is written first but is taken only for constants not listed. It opens
     * infoUrl, with the token query string added, in the web view, or does nothing when the URL is
     * empty. Branches that start their own navigation return early, and the rest fall through to
     * the shared startActivity below.
     */
    private void jumpToFuncPageByBannerType(BannerType bannerType, String infoUrl) {
        Intent intent = null;
        switch (bannerType) {
            default:
                if (!TextUtils.isEmpty(infoUrl)) {
                    intent = WebViewActivity.buildIntent(context, UrlUtil.addTokenQueryString(context, infoUrl));
                }
                break;
            case WLKX_PAGE:
                NavigateUtil.jumpToFutureKline(context, "", "");
                return;
            case STOCK_AIZG:
                // This checks a fixed permission name, separate from the row's permission, and
                // without it goes to the mini program instead.
                if (!UserPermissionHelper.hasPermission(context, "HZFW.aizg")) {
                    NavigateUtil.handleMiniProgramJump(context, BannerType.STOCK_AIZG);
                    return;
                }
                intent = WebViewActivity.buildIntent(context, WebViewActivity.buildAiSearchUrl());
                break;
            case SSLJTAB:
                intent = WebViewActivity.buildIntent(context, PageDomain.get(PageDomainType.THIRTY_SIX), "三十六计战法");
                break;
            case JHLD:
                // The navigate event for index 3 is posted before MainActivity is brought to the
                // front with CLEAR_TOP, so a subscriber can switch to that tab.
                BusProvider.getInstance().post(new MainEvent.NavigateEvent(MainActivity.NavigateType.getTypeByIndex(3), 3));
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);
                return;
            case MSJP:
                WxActivity.start(context, "teacher_page", "https://oss-upload.example/common/weex/jsbundle/1596420364384204676.js");
                return;
            case QSQN:
                context.startActivity(new Intent(context, FuturekActivity.class));
                return;
            case JJLD:
                context.startActivity(new Intent(context, BSPointActivity.class));
                return;
            case CDXF:
                NavHelper.launchFrag(context, MagicSignalWarnFrag.class.getName(), NavHelper.obtainArg(""));
                return;
        }
        // intent stays null only when the default branch had an empty URL.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
