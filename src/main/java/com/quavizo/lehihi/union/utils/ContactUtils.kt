/*
 * Opens a contact channel for the current user's assigned contact, reading the fields from
 * UserUtils.user. qq starts a QQ chat through an mqqwpa URI, and mobile opens the dialer with the
 * number filled in. Both return silently when no user is loaded and show a prompt toast when the
 * field is unset.
 */
package com.quavizo.lehihi.union.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.toast

object ContactUtils {

    fun qq() {
        try {
            val user = UserUtils.user ?: return
            val qqStr = user.a_qq
            // Any value shorter than five characters, including an empty one, is treated as unset.
            if (qqStr.isEmpty() || qqStr.length < 5) {
                toast("请在后台填入专员QQ号后，重启App后生效！")
                return
            }


            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qqStr&version=1"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            App.context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure to launch, including having no app that handles the URI, lands here and
            // shows a toast instead of crashing.
            toast("打开QQ失败,未检测到QQ程序！")
        }
    }

    fun mobile() {
        try {
            val user = UserUtils.user ?: return
            val mobileStr = user.z_Mobile
            if (mobileStr.isEmpty() ) {
                toast("请在后台填入专员手机后，重启App后生效！")
                return
            }

            dial(App.context, mobileStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dial(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        // Assigning flags here replaces all flags with NEW_TASK, which launching from the
        // application context requires.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
