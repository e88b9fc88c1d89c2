package com.baidao.data;

/** An envelope whose data nobody reads. */
public class SimpleResult extends BaseResult<Object> {
}
