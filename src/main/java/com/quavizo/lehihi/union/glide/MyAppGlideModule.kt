/*
 * Declares the app's Glide module with no overrides, so Glide keeps its default configuration.
 */
package com.quavizo.lehihi.union.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule() {
}
