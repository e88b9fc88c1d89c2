/*
 * Holds the user's profile fields. nickname is the only field with a setter, and userType is
 * handed out as a decimal string.
 */
package com.baidao.data.qh;

/** Profile of the signed-in user as the user center returns it; token is the session token. */
public class UserInfo {
    private String username;
    private String nickname;
    private String phone;
    private String ctxsUserName;
    private String headImgUrl;
    private String token;
    private int userType;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getCtxsUserName() {
        return ctxsUserName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getToken() {
        return token;
    }

    /**
     * Turns the int into its decimal text, so userType 2 gives "2". This suits string-typed
     * consumers such as the analytics user_type property.
     */
    public String getUserTypeString() {
        return String.valueOf(userType);
    }
}
