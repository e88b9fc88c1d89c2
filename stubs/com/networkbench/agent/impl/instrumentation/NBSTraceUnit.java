// Stand-in for the Tingyun APM agent (not served): monitoring only, changes no result.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
