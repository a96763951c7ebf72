/*
 * Holds one player's registration and latest login record, with a helper that turns the numeric
 * login device code into a platform name.
 */
package com.quavizo.lehihi.union.model.bean.data

data class PlayerDataBean(
        val last_gameid: String = "",
        val lastlogin_gamename: String = "",
        val login_device_id: Int = 0,
        val loginip: String = "",
        val logintime: String = "",
        val mobile: String = "",
        val reg_gameid: String = "",
        val reg_gamename: String = "",
        val regtime: String = "",
        val tgid: String = "",
        val uid: String = "",
        val username: String = ""
)
{

        /**
         * 登录设备
         * 1：Android
         * 2：iOS
         * 其他：空字符串
         * */
        fun getLoginDeviceName(): String {
                // The constructor default of 0, like any code besides 1 and 2, maps to an empty
                // string.
                return when (login_device_id) {
                        1 -> "Android"
                        2 -> "iOS"
                        else -> ""
                }
        }


}
