// Stand-in for com.umeng.socialize.UMShareConfig (Umeng share SDK, not served here): share options
// handed to UMShareAPI.setShareConfig.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean openShareEditActivity = true;

    /** Whether the SDK shows its own edit screen before sharing. */
    public UMShareConfig isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
        return this;
    }
}
