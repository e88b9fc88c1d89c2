package com.baidao.data.banner;

import java.util.List;

/** The adverts of a seat; version grows when the server changes the rotation. */
public class AdBannerWrapper {
    public List<AdBanner> ad;
    public int version;
}
