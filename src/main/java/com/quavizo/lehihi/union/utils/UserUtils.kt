/*
 * Keeps the logged-in LoginBean in Hawk under HawkKeys.login and edits it in place. The user
 * getter reads the stored bean again on every access. Each setter reads it, changes some fields
 * and writes the whole bean back, so setters do nothing when no login is stored.
 */
package com.quavizo.lehihi.union.utils

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.bean.login.LoginBean

object UserUtils {
    val user: LoginBean?
        get() {
            return if (Hawk.contains(HawkKeys.login)){
                Hawk.get(HawkKeys.login)
            }else{
                null
            }
        }

    fun checkLogin():Boolean{
        val user: LoginBean? = UserUtils.user
        // Logged in means a stored bean whose token is not empty.
        return user != null && user.token.length > 0
    }

    fun setUserCashData(cash_total:String,cash_remain:String){
        val user: LoginBean? = UserUtils.user
        user?.apply {
            this.cash_total = cash_total
            this.cash_remain = cash_remain
            Hawk.put(HawkKeys.login,this)
        }
    }


    fun setUserContact(z_qq: String, z_mobile: String) {
        val user: LoginBean? = UserUtils.user
        user?.apply {
            this.a_qq = z_qq
            this.z_Mobile = z_mobile
            Hawk.put(HawkKeys.login,this)
        }
    }

    fun setUserTxPswd(hasTxPwd: Int){
        val user: LoginBean? = UserUtils.user
        user?.apply {
            // Only 1 is stored, as "1"; 0 or any other value stores an empty string.
            tx_pwd = if (hasTxPwd != 1){
                ""
            }else{
                hasTxPwd.toString()
            }
            Hawk.put(HawkKeys.login,this)
        }
    }
}
