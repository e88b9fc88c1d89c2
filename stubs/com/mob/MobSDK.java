// Stand-in for the Mob analytics SDK (not served): it only reports, changes no result.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
