package com.baidao.data;

/** A published activity (campaign) shown in the activity banners. */
public class DxActivity {
    public String id;
    public String title;
    public String imageUrl;
    public String url;
}
