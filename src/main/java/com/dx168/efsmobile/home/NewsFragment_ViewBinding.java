/*
 * Binds the news fragment's tab strip and pager fields to views found by id under the given root,
 * and clears them on unbind. Construction fails if either view is missing or has the wrong type.
 */
package com.dx168.efsmobile.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidao.tools.widget.SlidingTabLayout;
import com.dx168.efsmobile.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.stlNews = Utils.findRequiredViewAsType(source, R.id.stl_news, "field 'stlNews'", SlidingTabLayout.class);
    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news_content, "field 'vpNews'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above.
    this.target = null;

    target.stlNews = null;
    target.vpNews = null;
  }
}
