package com.baidao.data;

/** The user's account in the CTXS user system. */
public class CTXSUserInfo {
    public String userName;
    public String nickName;
    public String phone;
}
