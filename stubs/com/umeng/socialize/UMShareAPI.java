// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, not served here): the SDK entry
// point App initialises. This stand-in shares nothing (sharing needs the chat apps), so there are
// no SDK screens whose results onActivityResult would have to route back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static volatile UMShareAPI sInstance;
    private static String appKey;

    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            synchronized (UMShareAPI.class) {
                if (sInstance == null) {
                    sInstance = new UMShareAPI();
                }
            }
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
