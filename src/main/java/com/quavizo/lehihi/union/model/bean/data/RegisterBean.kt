/*
 * Mutable user-record holder whose fields all default to empty or zero, plus a helper that labels
 * the login device code.
 */
package com.quavizo.lehihi.union.model.bean.data

data class RegisterBean(
	var uid: String = "",
	var username:String = "",
	var regtime:String = "",
	var logintime:String = "",
	var lastlogintime:String = "",
	var lastloginip: String = "",
	var tgid: String = "",
	var plat_id:String = "",
	var invite_id:String = "",
	var mob: String = "",
	var chongzhi:String = "",
	var pingtaibi:String = "",
	var status:String = "",
	var device_id: String = "",
	var gamename: String = "",
	var last_gamename: String = "",
	var login_device_id:Int = 0,
	var device_from:String = ""
){
	fun getLoginDeviceName():String{
		// Only codes 1 and 2 are mapped; zero, the default, and any other code give an empty
		// label.
		return when(login_device_id){
			1 -> "Android"
			2 -> "iOS"
			else -> ""
		}
	}
}
