package com.dx168.efsmobile.share;

import com.baidao.data.ShareCardInfo;

public class ShareProxy {
    // Share card template from the server, loaded at main-screen start.
    public static ShareCardInfo shareCardInfo;
}
