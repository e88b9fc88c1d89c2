package com.baidao.data.yg;

/** The WeChat account bound to the user. */
public class Weixin {
    public String unionid;
    public String openid;
    public String nickname;
    public String headimgurl;
}
