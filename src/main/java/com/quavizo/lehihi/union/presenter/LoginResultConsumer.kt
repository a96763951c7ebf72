package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.event.StringEvent
import com.quavizo.lehihi.union.model.bean.login.AutoLoginBean
import com.quavizo.lehihi.union.model.bean.login.BaseLoginBean
import com.quavizo.lehihi.union.model.funcParams.LoginParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class LoginResultConsumer(private val params: LoginParams) : Consumer<BaseLoginBean> {
    override fun accept(result: BaseLoginBean) {

        if (result.state == "ok") {

            Hawk.put("HAWK_KEY_001", result.data)

            //存储登录成功的账号密码，再次登录用
            Hawk.put("HAWK_KEY_002", AutoLoginBean(params.username, params.password))

            EventBus.getDefault().post(StringEvent("EVENT_LOGIN_SUCCEED"))

        } else {
            EventBus.getDefault().post(StringEvent("EVENT_LOGIN_FAILD"))

            L.e(result.msg)
            toast(result.msg)
        }
    }
}
