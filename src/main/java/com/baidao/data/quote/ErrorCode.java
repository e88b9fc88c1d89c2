/*
 * Error categories; OTHER is the only one defined.
 */
package com.baidao.data.quote;

public enum ErrorCode {
    OTHER
}
