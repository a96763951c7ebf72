// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK, not served here): keeps the
// app ids and keys of the share platforms, set from App's init block.
package com.umeng.socialize;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> CONFIGS = Collections.synchronizedMap(new HashMap<String, String[]>());

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        CONFIGS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIGS.put("qq", new String[]{appId, appKey});
    }
}
