// Stand-in for the GDT (Tencent ads) user-action SDK (not served): it only reports to the ad network, changes no result.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String secretKey) {
    }
}
