package com.baidao.data;

/** One entry of the server dictionary; dictValue is often JSON text. */
public class DictKeyBean {
    public String dictKey;
    public String dictValue;
    public long version;
}
