/*
 * Looks up a mipmap resource id by name in the app's own package; getIdentifier returns 0 when no
 * resource matches.
 */
package com.quavizo.lehihi.union.utils

import com.quavizo.lehihi.union.App

object DrawableUtils {


    fun getDrawable(strId: String): Int {
        return App.context.resources
            .getIdentifier(strId, "mipmap", App.context.packageName)
    }



}
