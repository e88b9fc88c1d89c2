package com.baidao.data;

/** What a web page asks of the one-key login dialog. */
public class H5LoginSource {
    public String loginBtnTitle;
}
