package com.baidao.data;

/** Envelope of the watchlist (shares-project) service. */
public class CustomResult<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSucces() {
        return code == 0;
    }
}
