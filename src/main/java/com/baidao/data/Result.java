/*
 * Typed response envelope: BaseResult with payload type T, adding no members.
 */
package com.baidao.data;

public class Result<T> extends BaseResult<T> {
}
