// Stand-in for the Apache Weex error codes (Weex not served): the codes the degrade list reads.
package org.apache.weex.common;

public enum WXErrorCode {
    WX_RENDER_ERR_JS_CREATE_INSTANCE("-9600"),
    WX_RENDER_ERR_JS_CREATE_INSTANCE_CONTEXT("-9700"),
    WX_KEY_EXCEPTION_NO_BUNDLE_TYPE("-9801");

    private final String errorCode;

    WXErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
