// Stand-in for the ShanYan one-key login SDK (not served): the auth page settings, kept as given.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Settings by setter name ("NumberColor" -> value, or a List of the values when a setter takes several); custom views in order. */
public class ShanYanUIConfig {
    /**
     * The settings are stored but never read, since no auth page is drawn here; the real SDK lays
     * out its auth page from them.
     */
    private final Map<String, Object> values;
    private final List<Object> customViews;

    private ShanYanUIConfig(Builder builder) {
        values = new HashMap<>(builder.values);
        customViews = new ArrayList<>(builder.customViews);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<Object> customViews = new ArrayList<>();

        private Builder set(String name, Object... value) {
            values.put(name, value.length == 1 ? value[0] : Arrays.asList(value));
            return this;
        }

        public Builder addCustomView(View view, boolean finish, boolean type, ShanYanCustomInterface listener) {
            customViews.add(Arrays.asList(view, finish, type, listener));
            return this;
        }

        public Builder setRelativeCustomView(View view, boolean finish, int left, int top, int right, int bottom, ShanYanCustomInterface listener) {
            customViews.add(Arrays.asList(view, finish, left, top, right, bottom, listener));
            return this;
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) { return set("DialogTheme", isDialog, width, height, offsetX, offsetY, isBottom); }
        public Builder setAuthBGImgPath(Drawable background) { return set("AuthBGImgPath", background); }
        public Builder setNavColor(int color) { return set("NavColor", color); }
        public Builder setNavText(String text) { return set("NavText", text); }
        public Builder setNavTextSize(int size) { return set("NavTextSize", size); }
        public Builder setNavTextBold(boolean bold) { return set("NavTextBold", bold); }
        public Builder setNavTextColor(int color) { return set("NavTextColor", color); }
        public Builder setNavReturnImgHidden(boolean hidden) { return set("NavReturnImgHidden", hidden); }
        public Builder setLogoImgPath(Drawable logo) { return set("LogoImgPath", logo); }
        public Builder setLogoWidth(int width) { return set("LogoWidth", width); }
        public Builder setLogoHeight(int height) { return set("LogoHeight", height); }
        public Builder setLogoOffsetY(int offsetY) { return set("LogoOffsetY", offsetY); }
        public Builder setLogoHidden(boolean hidden) { return set("LogoHidden", hidden); }
        public Builder setNumberColor(int color) { return set("NumberColor", color); }
        public Builder setNumFieldOffsetY(int offsetY) { return set("NumFieldOffsetY", offsetY); }
        public Builder setNumberSize(int size) { return set("NumberSize", size); }
        public Builder setLogBtnText(String text) { return set("LogBtnText", text); }
        public Builder setLogBtnTextSize(int size) { return set("LogBtnTextSize", size); }
        public Builder setLogBtnTextColor(int color) { return set("LogBtnTextColor", color); }
        public Builder setLogBtnImgPath(Drawable background) { return set("LogBtnImgPath", background); }
        public Builder setLogBtnOffsetY(int offsetY) { return set("LogBtnOffsetY", offsetY); }
        public Builder setLogBtnWidth(int width) { return set("LogBtnWidth", width); }
        public Builder setLogBtnHeight(int height) { return set("LogBtnHeight", height); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return set("AppPrivacyColor", baseColor, linkColor); }
        public Builder setAppPrivacyOne(String name, String url) { return set("AppPrivacyOne", name, url); }
        public Builder setAppPrivacyTwo(String name, String url) { return set("AppPrivacyTwo", name, url); }
        public Builder setAppPrivacyThree(String name, String url) { return set("AppPrivacyThree", name, url); }
        public Builder setPrivacyOffsetX(int offsetX) { return set("PrivacyOffsetX", offsetX); }
        public Builder setPrivacyOffsetY(int offsetY) { return set("PrivacyOffsetY", offsetY); }
        public Builder setPrivacyOffsetBottomY(int offsetBottomY) { return set("PrivacyOffsetBottomY", offsetBottomY); }
        public Builder setPrivacyOffsetGravityLeft(boolean left) { return set("PrivacyOffsetGravityLeft", left); }
        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) { return set("PrivacyText", text1, text2, text3, text4, text5); }
        public Builder setPrivacyTextSize(int size) { return set("PrivacyTextSize", size); }
        public Builder setPrivacyState(boolean checked) { return set("PrivacyState", checked); }
        public Builder setOperatorPrivacyAtLast(boolean atLast) { return set("OperatorPrivacyAtLast", atLast); }
        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) { return set("CheckBoxMargin", left, top, right, bottom); }
        public Builder setCheckBoxWH(int width, int height) { return set("CheckBoxWH", width, height); }
        public Builder setCheckedImgPath(Drawable checked) { return set("CheckedImgPath", checked); }
        public Builder setUncheckedImgPath(Drawable unchecked) { return set("UncheckedImgPath", unchecked); }
        public Builder setSloganHidden(boolean hidden) { return set("SloganHidden", hidden); }
        public Builder setSloganOffsetY(int offsetY) { return set("SloganOffsetY", offsetY); }
        public Builder setSloganTextSize(int size) { return set("SloganTextSize", size); }
        public Builder setSloganTextColor(int color) { return set("SloganTextColor", color); }
        public Builder setShanYanSloganHidden(boolean hidden) { return set("ShanYanSloganHidden", hidden); }
        public Builder setBackPressedAvailable(boolean available) { return set("BackPressedAvailable", available); }
        public Builder addCustomPrivacyAlertView(View view) { return set("CustomPrivacyAlertView", view); }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
