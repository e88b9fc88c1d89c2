package com.dx168.efsmobile.config.exception;

import com.baidao.data.quote.ErrorCode;

/**
 * Failure of a config update, with its error code.
 */
public class ConfigExecption extends Exception {
    public final ErrorCode errorCode;

    public ConfigExecption(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
