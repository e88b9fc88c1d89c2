/*
 * Adds nothing to BaseResult; success still means code 0.
 */
package com.baidao.data;

public class CommonResult<T> extends BaseResult<T> {
}
