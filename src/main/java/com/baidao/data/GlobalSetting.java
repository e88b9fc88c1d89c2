package com.baidao.data;

import java.util.HashMap;

/** The "globalSetting" dictionary: the app's server-side switches by name. */
public class GlobalSetting extends HashMap<String, Object> {
}
