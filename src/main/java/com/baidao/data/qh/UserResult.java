package com.baidao.data.qh;

import com.baidao.data.BaseResult;

/** Envelope of the user-center service. */
public class UserResult<T> extends BaseResult<T> {
}
