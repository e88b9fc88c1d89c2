package com.dx168.efsmobile.share;

import java.io.Serializable;

/**
 * What a page shares: title, text, link and picture.
 */
public class ShareData implements Serializable {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}
