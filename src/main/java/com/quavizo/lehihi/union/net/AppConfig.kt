/*
 * Exposes two strings produced by native code through static accessors that Java can call.
 */
package com.quavizo.lehihi.union.net

object AppConfig {
    /**
     * Runs on first access, so the native library is loaded before either external function is
     * called.
     */
    init {
        System.loadLibrary("native-lib")
    }

    @JvmStatic
    fun signKey(): String = getSignKey()

    @JvmStatic
    fun desKey(): String = getDesKey()

    external fun getSignKey(): String
    external fun getDesKey(): String
}
