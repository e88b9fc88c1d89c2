package com.baidao.tools.verify;

/** One condition of a {@link VerifyInterceptor} chain. */
public interface Validator {

    /** True when the condition holds. */
    boolean validate();

    /** Called when it does not hold, e.g. to open the page that fulfils it. */
    void onFailed();
}
