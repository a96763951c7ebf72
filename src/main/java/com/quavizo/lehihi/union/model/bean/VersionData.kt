package com.quavizo.lehihi.union.model.bean

/**
 * @File	com.quavizo.lehihi.union.model.bean.VersionData.kt
 */
data class VersionData(var vercode: Int = 1, var updateContent: String = "", var appdir: String = "", var isforce: Int = 1)
