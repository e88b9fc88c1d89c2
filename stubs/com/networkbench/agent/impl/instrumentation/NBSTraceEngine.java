// Stand-in for the Tingyun APM agent (not served): monitoring only, changes no result.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String activityName) {
    }

    public static void startTracingInFragment(String fragmentName) {
    }
}
