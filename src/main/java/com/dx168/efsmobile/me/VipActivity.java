/*
 * Shows the VIP benefits screen as a RecyclerView of VipType entries, picking the entry set by
 * build variant. It refreshes the list whenever a permission-change or login-change event arrives
 * on the Otto bus. onCreate registers with the bus and binds views before init builds the adapter.
 * onDestroy unregisters and unbinds. The other lifecycle overrides only wrap the superclass call
 * with performance-monitoring hooks. The nested VipType enum holds each feature's display text,
 * icons, permission key, info page address, banner name and tracking name.
 */
package com.dx168.efsmobile.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidao.base.base.BaseActivity;
import com.baidao.chart.permission.Event;
import com.baidao.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.adapter.VipAdapter;
import com.dx168.efsmobile.utils.BannerType;
import com.dx168.efsmobile.utils.Variant;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

@NBSInstrumented
public class VipActivity extends BaseActivity {

  public NBSTraceUnit _nbs_trace;

  @BindView(R.id.rc_list)
  RecyclerView rcList;

  /**
   * Kept from ButterKnife.bind so onDestroy can release the bound views.
   */
  private Unbinder unbinder;

  private VipAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate and ends with activityCreateEndIns, so the timing
    // covers the whole creation, including init.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip);
    setStatusBarColor(Color.WHITE, false);
    BusProvider.getInstance().register(this);
    // Binding must come before init, which uses rcList right away.
    unbinder = ButterKnife.bind(this);
    init();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  private void init() {
    // The LZCJ variant uses getLZValues and every other variant uses getBMValues. Each call builds
    // a new array that the adapter receives.
    adapter = new VipAdapter(this, Variant.get() == Variant.LZCJ ? VipType.getLZValues() : VipType.getBMValues());
    rcList.setLayoutManager(new LinearLayoutManager(this));
    rcList.setAdapter(adapter);
  }

  @Override
  protected void onInitToolBar(Toolbar toolbar) {
    super.onInitToolBar(toolbar);
    setTitle("VIP权益");
    toolbar.setNavigationIcon(R.drawable.ic_web_back);
  }

  @Override
  protected void onDestroy() {
    // Unregistering stops the bus from calling into a destroyed activity or keeping a reference to
    // it.
    super.onDestroy();
    BusProvider.getInstance().unregister(this);
    unbinder.unbind();
  }

  @Subscribe
  public void onPermissionChangeEvent(Event.PermissionChangeEvent event) {
    // The event's contents are not read. Every row is simply redrawn.
    adapter.notifyDataSetChanged();
  }

  @Subscribe
  public void onLoginStatusChangeEvent(MeEvent.LoginChangeEvent event) {
    // Same full redraw as for permission changes, triggered by login or logout.
    adapter.notifyDataSetChanged();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Reports the key press to the monitoring library, then keeps the default key handling.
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
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    // The stop hook runs before super.onStop, unlike onStart's end hook, which runs after.
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

  /**
   * Each constant passes its arguments in the order title, info, status, resId, permissionName,
   * infoUrl, name, sensorName, drawableId. For AIZG this gives resId icon_vip_aizg, drawableId
   * icon_vip_use, and banner name "STOCK_AIZG". Declaration order is not display order;
   * getBMValues and getLZValues set the order in which rows are listed.
   */
  public enum VipType {
    /**
     * PageDomain.get runs once, when the enum class is first initialized, so later changes to the
     * page configuration are not picked up.
     */
    AIZG("个股在线诊断", "资金面看主力，技术面寻点位，舆情面盯情绪，三大维度全面掌握个股动向。", 0, R.drawable.icon_vip_aizg, "HZFW.aizg", PageDomain.get(PageDomainType.AIZG_INFO), BannerType.STOCK_AIZG.name(), "wdqy_zg", R.drawable.icon_vip_use),
    /**
     * A null infoUrl replaces the empty-string default, so readers of infoUrl must handle null for
     * JJLD and CDXF.
     */
    JJLD("股票池：掘金雷达", "智能排除突发事件等干扰，第一时间找出发出黄金点位提示信号的股票池", 0, R.drawable.icon_vip_jjld, "HZFW.jjld", null, BannerType.JJLD.name(), "wdqy_jjld", R.drawable.icon_vip_use),
    CDXF("股票池：抄底先锋", "连续\"9\"个下跌意味抄底信号来临，抄底先锋助力把握底部转向操作机会", 0, R.drawable.icon_vip_cdxf, "HZFW.sqjz", null, BannerType.CDXF.name(), "wdqy_cdxf", R.drawable.icon_vip_use),

    HJBS("指标：黄金BS点", "B点看多，S点看空，蓝色三角区域持币观望，交易一目了然。", 0, R.drawable.icon_vip_hjbs, "HZFW.hjbs", PageDomain.get(PageDomainType.HJBS_INFO), BannerType.VIP_HJBS.name(), "wdqy_bs", R.drawable.icon_vip_intr),
    SQJZ("指标：神奇九转", "大数据分析，逢9则变。神奇九转，把握短期拐点，多空转向先知。", 0, R.drawable.icon_vip_sqjz, "HZFW.sqjz", PageDomain.get(PageDomainType.SQJZ_INFO), BannerType.VIP_SQJZ.name(), "wdqy_sqjz", R.drawable.icon_vip_intr),
    BDW("指标：波段王", "波段操作，趋势为王，在趋势转向的第一时间发出操作提醒", 0, R.drawable.icon_vip_bdw, "HZFW.bdw", PageDomain.get(PageDomainType.BDW_INFO), BannerType.VIP_BDW.name(), "wdqy_bdw", R.drawable.icon_vip_intr),
    HJTD("指标：黄金通道", "智能检测，自动提示买卖机会，红蓝时空，智能预判黄金通道", 0, R.drawable.icon_vip_hjtd, "HZFW.hjtd", PageDomain.get(PageDomainType.HJTD_INFO), BannerType.VIP_HJTD.name(), "wdqy_hjtd", R.drawable.icon_vip_use);

    /**
     * Field initializers run before the constructor body, so the constructor's values always win,
     * including null. status is 0 for all seven constants.
     */
    public String title = "";
    public int drawableId;
    public String info = "";
    public String permissionName = "";
    public String infoUrl = "";
    public int status = 0;
    public int resId;
    public String name;
    public String sensorName;

    VipType(String title, String info, int status, int resId, String permissionName, String infoUrl, String name, String sensorName, int drawableId) {
      this.title = title;
      this.status = status;
      this.info = info;
      this.resId = resId;
      this.permissionName = permissionName;
      this.infoUrl = infoUrl;
      this.name = name;
      this.sensorName = sensorName;
      this.drawableId = drawableId;
    }

    /**
     * Returns a fresh array on each call, so a caller can change its copy without affecting other
     * callers or the constants.
     */
    public static VipType[] getBMValues() {
      return new VipType[]{VipType.AIZG, VipType.HJBS, VipType.SQJZ, VipType.BDW, VipType.HJTD, VipType.CDXF, VipType.JJLD};
    }

    public static VipType[] getLZValues() {
      return new VipType[]{VipType.AIZG,VipType.HJBS, VipType.SQJZ, VipType.BDW, VipType.HJTD, VipType.CDXF, VipType.JJLD};
    }
  }
}
