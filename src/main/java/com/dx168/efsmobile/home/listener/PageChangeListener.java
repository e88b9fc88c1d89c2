/*
 * Gives empty scroll callbacks, so a subclass implements only onPageSelected, which stays
 * abstract.
 */
package com.dx168.efsmobile.home.listener;

import android.support.v4.view.ViewPager;

public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
