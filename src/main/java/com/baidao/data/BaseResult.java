package com.baidao.data;

/** Server envelope: code 0 means success, msg tells why not. */
public class BaseResult<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
