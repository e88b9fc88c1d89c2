package com.baidao.data;

/** Template of the share card. */
public class ShareCardInfo {
    public String title;
    public String content;
    public String imageUrl;
    public String url;
}
