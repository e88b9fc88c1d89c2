package com.baidao.tools.verify;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks validators in the order added. The first that fails gets onFailed() and stops the chain;
 * the action passed to start runs only when all hold.
 */
public class VerifyInterceptor {
    private final List<Validator> validators = new ArrayList<>();

    public static VerifyInterceptor create() {
        return new VerifyInterceptor();
    }

    public VerifyInterceptor addValidator(Validator validator) {
        validators.add(validator);
        return this;
    }

    public void start() {
        start(null);
    }

    public void start(Runnable onPass) {
        for (Validator validator : validators) {
            if (!validator.validate()) {
                validator.onFailed();
                return;
            }
        }
        if (onPass != null) {
            onPass.run();
        }
    }
}
