package com.baidao.data.information;

/** Adverts placed inside the information lists. */
public class InfoAdCollect {
    public VideoAd videoAd;

    public static class VideoAd {
        public String adTitle;
        public String adUrl;
        public String coverPic;
    }
}
