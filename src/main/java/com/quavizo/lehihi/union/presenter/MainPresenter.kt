package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.convert.StringConvert
import com.lzy.okrx2.adapter.FlowableBody
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.event.MenuEvent
import com.quavizo.lehihi.union.model.bean.FunctionBean
import com.quavizo.lehihi.union.model.bean.FunctionBean_
import com.quavizo.lehihi.union.model.bean.function.HawkMenuFunctionBean
import com.quavizo.lehihi.union.model.bean.function.MenuBean
import com.quavizo.lehihi.union.model.funcParams.AVDataParams
import com.quavizo.lehihi.union.model.funcParams.AVDetailParams
import com.quavizo.lehihi.union.model.funcParams.BankCodeParams
import com.quavizo.lehihi.union.model.funcParams.BindAliPayParams
import com.quavizo.lehihi.union.model.funcParams.BindBankParams
import com.quavizo.lehihi.union.model.funcParams.CashDetailParams
import com.quavizo.lehihi.union.model.funcParams.CashListParams
import com.quavizo.lehihi.union.model.funcParams.CashParams
import com.quavizo.lehihi.union.model.funcParams.DataRechargeParams
import com.quavizo.lehihi.union.model.funcParams.DataRegisterParams
import com.quavizo.lehihi.union.model.funcParams.FeedBackParams
import com.quavizo.lehihi.union.model.funcParams.GameDetailParams
import com.quavizo.lehihi.union.model.funcParams.GameParams
import com.quavizo.lehihi.union.model.funcParams.GameRecommendParams
import com.quavizo.lehihi.union.model.funcParams.LoginParams
import com.quavizo.lehihi.union.model.funcParams.MenuParams
import com.quavizo.lehihi.union.model.funcParams.MessageParams
import com.quavizo.lehihi.union.model.funcParams.PayInfoDataParams
import com.quavizo.lehihi.union.model.funcParams.PlayerInfoParams
import com.quavizo.lehihi.union.model.funcParams.PwdParams
import com.quavizo.lehihi.union.model.funcParams.ReadMessageParams
import com.quavizo.lehihi.union.model.funcParams.SearchDataRechargeParams
import com.quavizo.lehihi.union.model.funcParams.SearchDataRegisterParams
import com.quavizo.lehihi.union.model.funcParams.SearchTotalDataParams
import com.quavizo.lehihi.union.model.funcParams.ServerDataParams
import com.quavizo.lehihi.union.model.funcParams.ToolsParams
import com.quavizo.lehihi.union.model.funcParams.TotalDataParams
import com.quavizo.lehihi.union.net.AppUtils
import com.quavizo.lehihi.union.net.Des
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.utils.UserUtils.checkLogin
import com.quavizo.lehihi.union.utils.UserUtils.user
import com.quavizo.lehihi.union.utils.log.L
import com.quavizo.lehihi.union.view.MainView
import com.quavizo.lehihi.union.toApiTimeStr
import com.quavizo.lehihi.union.toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.TreeMap
import com.quavizo.lehihi.union.model.bean.BaseAssistToolBean
import com.quavizo.lehihi.union.model.bean.BaseBooleanBean
import com.quavizo.lehihi.union.model.bean.BaseShareDataBean
import com.quavizo.lehihi.union.model.bean.BaseVersionDataBean
import com.quavizo.lehihi.union.model.bean.StringBean
import com.quavizo.lehihi.union.model.bean.cash.BaseCardAddDataBean
import com.quavizo.lehihi.union.model.bean.cash.BaseCashBean
import com.quavizo.lehihi.union.model.bean.cash.BaseCashDetailBean
import com.quavizo.lehihi.union.model.bean.cash.BaseCashLogBean
import com.quavizo.lehihi.union.model.bean.data.BasePayDataBean
import com.quavizo.lehihi.union.model.bean.data.BasePlayDataBean
import com.quavizo.lehihi.union.model.bean.data.BaseRechargeDataBean
import com.quavizo.lehihi.union.model.bean.data.BaseRegisterDataBean
import com.quavizo.lehihi.union.model.bean.data.BaseToolDataBean
import com.quavizo.lehihi.union.model.bean.data.BaseTotalDataBean
import com.quavizo.lehihi.union.model.bean.game.BaseGameDataBean
import com.quavizo.lehihi.union.model.bean.game.BaseGameDetailDataBean
import com.quavizo.lehihi.union.model.bean.game.BaseGameGenreBean
import com.quavizo.lehihi.union.model.bean.game.BaseGameRecommendDataBean
import com.quavizo.lehihi.union.model.bean.game.BaseServerDataBean
import com.quavizo.lehihi.union.model.bean.login.BaseLoginBean
import com.quavizo.lehihi.union.model.bean.main.BaseMainBean
import com.quavizo.lehihi.union.model.bean.message.BaseMessageDataBean
import com.quavizo.lehihi.union.model.bean.notice.BaseAVDataBean
import com.quavizo.lehihi.union.model.bean.notice.BaseAVDetailDataBean
import com.quavizo.lehihi.union.model.bean.notice.BaseMessageBean
import com.quavizo.lehihi.union.model.bean.notice.BaseNoticeDetailbean
import com.quavizo.lehihi.union.model.bean.promote.BasePromoteBean
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.reactivestreams.Subscription

object MainPresenter {

    init {
        System.loadLibrary("native-lib")
    }

    external fun getUrl(): String

    var mView: MainView? = null

    fun bindView(mView: MainView) {
        this.mView = mView
    }

    fun unBind() {
        this.mView = null
    }

    fun updateFunctions() {
        val update = Hawk.get("HAWK_KEY_003", 0)
        if (update < 1) {
            val functionBeans: List<FunctionBean>
            val box = App.box.boxFor(FunctionBean::class.java)
            box.removeAll()
            try {
                val assetManager = App.context.assets
                val ins = assetManager.open("funcState.json")
                val size = ins.available()
                val buffer = ByteArray(size)
                ins.read(buffer)
                ins.close()
                val encoding = Charset.forName("utf-8")
                val result = String(buffer, encoding)
                L.json(result)
                functionBeans = Gson().fromJson<List<FunctionBean>>(result, object : TypeToken<List<FunctionBean>>() {}.type)
                box.put(functionBeans)
                Hawk.put("HAWK_KEY_003", 1)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    private fun processFunctions(): List<FunctionBean>? {
        var functionBeans: List<FunctionBean>? = null
        val box = App.box.boxFor(FunctionBean::class.java)
        try {
            box.removeAll()
            val assetManager = App.context.assets
            val ins = assetManager.open("funcState.json")
            val size = ins.available()
            val buffer = ByteArray(size)
            ins.read(buffer)
            ins.close()
            val encoding = Charset.forName("utf-8")
            val result = String(buffer, encoding)
            functionBeans = Gson().fromJson<List<FunctionBean>>(result, object : TypeToken<List<FunctionBean>>() {}.type)
            box.put(functionBeans)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return functionBeans
    }



    //全部功能列表
    fun getSubAppFunctions(): List<FunctionBean>? {
        val box = App.box.boxFor(FunctionBean::class.java)
        if (box.all.isEmpty()) {
            processFunctions()
        }
        return box.all
    }

    //首页功能列表
    fun processHomeFunctions(): List<FunctionBean>? {
        val box = App.box.boxFor(FunctionBean::class.java)
        if (box.all.isEmpty()) {
            processFunctions()
        }
        return box.query().equal(FunctionBean_.show, true)
                .sort(homeFunctionComparator)
                .build()
                .find()
    }

    fun checkFunctions(id: Long): Boolean {
        val box = App.box.boxFor(FunctionBean::class.java)
        if (box.all.isEmpty()) {
            processFunctions()
        }
        val results = box.query().equal(FunctionBean_.id, id).build().find()
        return if (results.isNotEmpty()) {
            results[0].show
        } else false
    }

    fun addFunctions(id: Long): Boolean {
        var b = false
        val box = App.box.boxFor(FunctionBean::class.java)
        if (box.all.isEmpty()) {
            processFunctions()
        }
        val results = box.query().equal(FunctionBean_.id, id).build().find()
        if (results.isNotEmpty()) {
            val function = results[0]
            operatorMenu(MenuParams(function))
            b = true
        }
        return b
    }

    //api一系列
    fun login(params: LoginParams) {
        val map = TreeMap<String, Any>()
        map["api"] = "login"
        map["tgid"] = params.username
        map["password"] = AppUtils.MD5(params.password)
        val sign = AppUtils.getSignKey(map)
        var str = AppUtils.mapToString(map)
        str = "$str&sign=$sign"
        val postData = Des.encode(str)
        OkGo.post<String>(getUrl())
                .params("data", postData)
                .converter(StringConvert())
                .adapt(FlowableBody<String>())
                .map(loginStep1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(loginStep2)
                .doOnComplete(loginStep3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginObserver(params), loginStep5)
    }

    fun mainData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "home_page"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(mainDataStep1)
                    .map(mainDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(mainDataStep3)
                    .doOnComplete(mainDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mainDataStep5, mainDataStep6)
        } else {
            mView?.login()
        }
    }

    fun promoteData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "reglink"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(promoteDataStep1)
                    .map(promoteDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(promoteDataStep3)
                    .doOnComplete(promoteDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(promoteDataStep5, promoteDataStep6)
        } else {
            mView?.login()
        }
    }

    fun cashData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "user_bank_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(cashDataStep1)
                    .map(cashDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(cashDataStep3)
                    .doOnComplete(cashDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cashDataStep5, cashDataStep6)
        } else {
            mView?.login()
        }
    }

    fun cash(params: CashParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "get_cash"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["cash_pwd"] = params.pwd
            map["amount"] = params.cash_num
            map["ub_id"] = params.bindbank_id
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(cashStep1)
                    .map(cashStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(cashStep3)
                    .doOnComplete(cashStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cashStep5, cashStep6)
        } else {
            mView?.login()
        }
    }

    fun bankList() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "bank_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(bankListStep1)
                    .map(bankListStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(bankListStep3)
                    .doOnComplete(bankListStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bankListStep5, bankListStep6)
        } else {
            mView?.login()
        }
    }

    fun bindBank(params: BindBankParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "bind_bank"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["bank_id"] = params.bank_id
            map["account1"] = params.account1
            map["account2"] = params.account2
            map["realname"] = params.realname
            map["mobile"] = params.mobile
            map["kaihuhang"] = params.kaihuhang
            map["code"] = params.code
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(bindBankStep1)
                    .map(bindBankStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(bindBankStep3)
                    .doOnComplete(bindBankStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bindBankStep5, bindBankStep6)
        } else {
            mView?.login()
        }
    }

    fun bindAliPay(params: BindAliPayParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "bind_bank"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["bank_id"] = params.bank_id
            map["account1"] = params.account1
            map["account2"] = params.account2
            map["realname"] = params.realname
            map["mobile"] = params.mobile
            map["code"] = params.code
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(bindAliPayStep1)
                    .map(bindAliPayStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(bindAliPayStep3)
                    .doOnComplete(bindAliPayStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bindAliPayStep5, bindAliPayStep6)
        } else {
            mView?.login()
        }
    }

    fun bankVerificationCode(params: BankCodeParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "get_bind_bank_code"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["mobile"] = params.mobile
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(bankVerificationCodeStep1)
                    .map(bankVerificationCodeStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(bankVerificationCodeStep3)
                    .doOnComplete(bankVerificationCodeStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bankVerificationCodeObserver(params), bankVerificationCodeStep6)
        } else {
            mView?.login()
        }
    }

    fun cashLogList() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "returncash_log"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(cashLogListStep1)
                    .map(cashLogListStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(cashLogListStep3)
                    .doOnComplete(cashLogListStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cashLogListStep5, cashLogListStep6)
        } else {
            mView?.login()
        }
    }

    fun cashLogList(params: CashListParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "user_cash_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["page"] = params.page.toString() + ""
            map["pagecount"] = params.pageCount.toString() + ""
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(cashLogListStep7)
                    .map(cashLogListStep8)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(cashLogListStep9)
                    .doOnComplete(cashLogListStep10)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cashLogListStep11, cashLogListStep12)
        } else {
            mView?.login()
        }
    }

    fun cashDetail(params: CashDetailParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "returncash_view"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["id"] = params.id
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(cashDetailStep1)
                    .map(cashDetailStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(cashDetailStep3)
                    .doOnComplete(cashDetailStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cashDetailStep5, cashDetailStep6)
        } else {
            mView?.login()
        }
    }

    fun menuSync() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "menu_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            //模拟数据
            val userMenuBeans = Hawk.get<List<HawkMenuFunctionBean>>("HAWK_KEY_050") ?: return
            if (userMenuBeans.none { it.tgid == lb.tgid }) return
            var userMenuBean: HawkMenuFunctionBean? = HawkMenuFunctionBean()
            userMenuBeans
                    .filter { it.tgid == lb.tgid }
                    .forEach { userMenuBean = it }
            var strs = mutableListOf<String>()
            strs.clear()
            userMenuBean!!.menu_list!!.map { strs.add(it.menu_id) }
            val functions = processFunctions()
            functions!!.map {
                if (it.id != 1L && it.id != 2L && it.id != 15L && it.id != 13L) {
                    it.show = strs.contains(it.id.toString())
                    it.time = System.currentTimeMillis()
                }
            }
            val box = App.box.boxFor(FunctionBean::class.java)
            box.put(functions)
        } else {
            mView?.login()
        }
    }

    fun operatorMenu(params: MenuParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "menu_deal"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["menu_id"] = params.menuBean!!.id.toString()
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            // todo 模拟数据
            params.menuBean!!.show = !params.menuBean!!.show
            params.menuBean!!.time = System.currentTimeMillis()
            if (!params.isAdapter) {
                "已经${if (params.menuBean!!.show) "添加到首页导航区" else "从首页导航区移除"}".toast()
                val box = App.box.boxFor(FunctionBean::class.java)
                box.put(params.menuBean!!)
                EventBus.getDefault().post(MenuEvent("menu ok", params.menuBean!!))
            }
            App.box.boxFor(FunctionBean::class.java).put(params.menuBean!!)
            saveMenuIndex(lb.tgid)
        } else {
            mView?.login()
        }
    }

    private fun saveMenuIndex(tgid: String) {
        if (tgid.isEmpty()) {
            return
        }
        val menuBeans = ArrayList<MenuBean>()
        val box = App.box.boxFor(FunctionBean::class.java)
        if (box.all.isEmpty()) return
        box.all.map { bean -> if (bean.show) menuBeans.add(MenuBean(bean.id.toString())) }

        val userMenuBeans = Hawk.get<MutableList<HawkMenuFunctionBean>>("HAWK_KEY_050") ?: mutableListOf()
        userMenuBeans
                .filter { tgid == it.tgid }
                .forEach { userMenuBeans.remove(it) }
        userMenuBeans.add(HawkMenuFunctionBean(tgid, menuBeans))
        Hawk.put("HAWK_KEY_050", userMenuBeans)
    }

    fun tipList(params: MessageParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "notice_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["type"] = "0"
            map["page"] = params.page.toString() + ""
            map["pagecount"] = "15"
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(tipListStep1)
                    .map(tipListStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(tipListStep3)
                    .doOnComplete(tipListStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tipListObserver(params), tipListStep6)
        } else {
            mView?.login()
        }
    }

    fun messageList(params: MessageParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "notice_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["typeid"] = "1"
            map["page"] = params.page.toString() + ""
            map["pagecount"] = "15"
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(messageListStep1)
                    .map(messageListStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(messageListStep3)
                    .doOnComplete(messageListStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messageListObserver(params), messageListStep6)
        } else {
            mView?.login()
        }
    }

    fun newsList2(params: MessageParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "news_list2"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["type"] = "3"
            map["page"] = params.page.toString() + ""
            map["pagecount"] = "15"
            if (params.type == 2) {
                map["news_1"] = "1"
            }
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(newsList2Step1)
                    .map(newsList2Step2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(newsList2Step3)
                    .doOnComplete(newsList2Step4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newsList2Observer(params), newsList2Step6)
        } else {
            mView?.login()
        }
    }

    fun noticeDetail(id: String, type: Int) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "news_view"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["id"] = id
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(noticeDetailStep1)
                    .map(noticeDetailStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(noticeDetailStep3)
                    .doOnComplete(noticeDetailStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(noticeDetailObserver(type), noticeDetailStep6)
        } else {
            mView?.login()
        }
    }

    fun gameList(params: GameParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "gamelist"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["page"] = params.page
            map["pagecount"] = params.pagecount
            if (params.gamename.isNotEmpty()) {
                map["kw"] = params.gamename
                if (params.game_type != "0") map["game_type"] = params.game_type
            } else {
                map["client_type"] = params.client_type
                if (params.min_discount != "0" || params.max_discount != "10") {
                    map["min_discount"] = params.min_discount
                    map["max_discount"] = params.max_discount
                }
                if (params.min_rate != "0" || params.max_rate != "100") {
                    map["min_rate"] = params.min_rate
                    map["max_rate"] = params.max_rate
                }
                if (params.genre_id != "-1") {
                    map["genre_id"] = params.genre_id
                }
                if (params.game_type != "0") {
                    map["game_type"] = params.game_type
                }
                if (params.gh_forbid != 0) {
                    map["gh_forbid"] = params.gh_forbid.toString()
                }
            }
            L.e("map : ${map.filterKeys { it != "token" }}")
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(gameListStep1)
                    .map(gameListStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(gameListStep3(params))
                    .doOnComplete(gameListStep4(params))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameListStep5(params), gameListStep6)
        } else {
            mView?.login()
        }
    }

    fun registerData(params: DataRegisterParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "register_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["page"] = params.page
            var time_type = "current_month"
            when (params.datetype) {
                "0" -> time_type = "current_day"
                "1" -> time_type = "current_day"
                "2" -> time_type = "current_week"
                "3" -> time_type = "current_month"
                "4" -> time_type = "current_month"
                "5" -> time_type = "custom"
            }
            var timeOffset = 0
            when (params.datetype) {
                "1" -> timeOffset = -1
                "4" -> timeOffset = -1
            }
            map["datetype"] = params.datetype
            map["time_type"] = time_type
            map["time_offset"] = timeOffset.toString()
            map["pagecount"] = params.pagecount
            map["begintime"] = params.beginTime.toApiTimeStr()
            map["endtime"] = params.endTime.toApiTimeStr()
            if (params.device_from != 0) {
                map["login_device_id"] = "${params.device_from}"
            }
            if (params.tgid.isNotEmpty()) {
                map["sub_tgid"] = params.tgid
            }
            if (params.username.isNotEmpty()) {
                map["username"] = params.username
            }
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(registerDataStep1)
                    .map(registerDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(registerDataStep3)
                    .doOnComplete(registerDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(registerDataObserver(params), registerDataStep6)
        } else {
            mView?.login()
        }
    }

    fun searchRegisterData(params: SearchDataRegisterParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "register_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["page"] = params.page
            map["pagecount"] = params.pagecount
            var time_type = "current_month"
            when (params.datetype) {
                "0" -> time_type = "current_day"
                "1" -> time_type = "current_day"
                "2" -> time_type = "current_week"
                "3" -> time_type = "current_month"
                "4" -> time_type = "current_month"
                "5" -> time_type = "custom"
            }
            var timeOffset = 0
            when (params.datetype) {
                "1" -> timeOffset = -1
                "4" -> timeOffset = -1
            }
            map["time_type"] = time_type
            map["time_offset"] = timeOffset.toString()
            map["begintime"] = params.beginTime.toApiTimeStr()
            map["endtime"] = params.endTime.toApiTimeStr()
            if (params.tgid.isNotEmpty()) {
                map["sub_tgid"] = params.tgid
            }
            if (params.username.isNotEmpty()) {
                map["username"] = params.username
            }
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(searchRegisterDataStep1)
                    .map(searchRegisterDataStep2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(searchRegisterDataObserver(params), searchRegisterDataStep4)
        } else {
            mView?.login()
        }
    }

    fun playerInfoData(params: PlayerInfoParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "player_info"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["uid"] = params.uid.toString()
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(playerInfoDataStep1)
                    .map(playerInfoDataStep2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(playerInfoDataStep3, playerInfoDataStep4)
        } else {
            mView?.login()
        }
    }

    fun gameGenreData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "game_genre_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(gameGenreDataStep1)
                    .map(gameGenreDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(gameGenreDataStep3)
                    .doOnComplete(gameGenreDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameGenreDataStep5, gameGenreDataStep6)
        }
    }

    fun rechargeData(params: DataRechargeParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "pay_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["page"] = params.page
            map["pagecount"] = params.pagecount
            var time_type = "current_month"
            when (params.datetype) {
                "0" -> time_type = "current_day"
                "1" -> time_type = "current_day"
                "2" -> time_type = "current_week"
                "3" -> time_type = "current_month"
                "4" -> time_type = "current_month"
                "5" -> time_type = "custom"
            }
            var timeOffset = 0
            when (params.datetype) {
                "1" -> timeOffset = -1
                "4" -> timeOffset = -1
            }
            map["time_type"] = time_type
            map["time_offset"] = timeOffset.toString()
            map["begintime"] = params.beginTime.toApiTimeStr()
            map["endtime"] = params.endTime.toApiTimeStr()
            if (params.tgid.isNotEmpty()) {
                map["sub_tgid"] = params.tgid
            }
            if (params.username.isNotEmpty()) {
                map["username"] = params.username
            }
            if (params.gamename.isNotEmpty()) {
                map["gamename"] = params.gamename
            }
            if (params.game_type != 0) {
                map["game_type"] = "${params.game_type}"
            }
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(rechargeDataStep1)
                    .map(rechargeDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(rechargeDataStep3)
                    .doOnComplete(rechargeDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rechargeDataObserver(params), rechargeDataStep6)
        } else {
            mView?.login()
        }
    }

    fun searchRechargeData(params: SearchDataRechargeParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "pay_list"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["page"] = params.page
            map["pagecount"] = params.pagecount
            params.datetype = "5"
            var time_type = "current_month"
            when (params.datetype) {
                "0" -> time_type = "current_day"
                "1" -> time_type = "current_day"
                "2" -> time_type = "current_week"
                "3" -> time_type = "current_month"
                "4" -> time_type = "current_month"
                "5" -> time_type = "custom"
            }
            var timeOffset = 0
            when (params.datetype) {
                "1" -> timeOffset = -1
                "4" -> timeOffset = -1
            }
            map["time_type"] = time_type
            map["time_offset"] = timeOffset.toString()
            map["begintime"] = params.beginTime.toApiTimeStr()
            map["endtime"] = params.endTime.toApiTimeStr()
            if (params.tgid.isNotEmpty()) {
                map["sub_tgid"] = params.tgid
            }
            if (params.username.isNotEmpty()) {
                map["username"] = params.username
            }
            if (params.gamename.isNotEmpty()) {
                map["gamename"] = params.gamename
            }
            L.e(map.filterKeys { it != "token" }.toString())
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(searchRechargeDataStep1)
                    .map(searchRechargeDataStep2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(searchRechargeDataObserver(params), searchRechargeDataStep4)
        } else {
            mView?.login()
        }
    }

    fun payInfoData(params: PayInfoDataParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "pay_info"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["pay_id"] = params.pay_id
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(payInfoDataStep1)
                    .map(payInfoDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(payInfoDataStep3)
                    .doOnComplete(payInfoDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(payInfoDataStep5, payInfoDataStep6)
        } else {
            mView?.login()
        }
    }

    fun totalData(params: TotalDataParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "stat_data"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["page"] = params.page
            map["pagecount"] = params.pagecount
            var time_type = "current_month"
            when (params.datetype) {
                "0" -> time_type = "current_day"
                "1" -> time_type = "current_day"
                "2" -> time_type = "current_week"
                "3" -> time_type = "current_month"
                "4" -> time_type = "current_month"
                "5" -> time_type = "custom"
            }
            var timeOffset = 0
            when (params.datetype) {
                "1" -> timeOffset = -1
                "4" -> timeOffset = -1
            }
            map["time_type"] = time_type
            map["time_offset"] = timeOffset.toString()
            map["begintime"] = params.beginTime.toApiTimeStr()
            map["endtime"] = params.endTime.toApiTimeStr()
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(totalDataStep1)
                    .map(totalDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(totalDataStep3)
                    .doOnComplete(totalDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(totalDataObserver(params), totalDataStep6)
        } else {
            mView?.login()
        }
    }

    fun searchTotalData(params: SearchTotalDataParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "stat_data"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["page"] = params.page
            map["pagecount"] = params.pagecount
            map["datetype"] = params.datetype
            var time_type = "current_month"
            when (params.datetype) {
                "0" -> time_type = "current_day"
                "1" -> time_type = "current_day"
                "2" -> time_type = "current_week"
                "3" -> time_type = "current_month"
                "4" -> time_type = "current_month"
                "5" -> time_type = "custom"
            }
            var timeOffset = 0
            when (params.datetype) {
                "1" -> timeOffset = -1
                "4" -> timeOffset = -1
            }
            map["time_type"] = time_type
            map["time_offset"] = timeOffset.toString()
            map["begintime"] = params.beginTime.toApiTimeStr()
            map["endtime"] = params.endTime.toApiTimeStr()
            if (params.tgid.isNotEmpty()) {
                map["sub_tgid"] = params.tgid
            }
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(searchTotalDataStep1)
                    .map(searchTotalDataStep2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(searchTotalDataObserver(params), searchTotalDataStep4)
        } else {
            mView?.login()
        }
    }

    fun gameDetail(params: GameDetailParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "gameinfo"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["gameid"] = params.gameId
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(gameDetailStep1)
                    .map(gameDetailStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(gameDetailStep3)
                    .doOnComplete(gameDetailStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameDetailObserver(params), gameDetailStep6)
        } else {
            mView?.login()
        }
    }

    fun gameRecommend(params: GameRecommendParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "recommend_gamelist"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["game_type"] = "${params.gameType}"
            val order = when (params.sortType) {
                1 -> "newest"
                2 -> "hot"
                else -> ""
            }
            map["order"] = order
            map["page"] = "${params.page}"
            L.e(map.filterKeys { it != "token" }.toString())
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(gameRecommendStep1)
                    .map(gameRecommendStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(gameRecommendStep3)
                    .doOnComplete(gameRecommendStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameRecommendObserver(params), gameRecommendStep6)
        } else {
            mView?.login()
        }
    }

    fun serverDatas(params: ServerDataParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "serverlist"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["game_type"] = "${params.gameType}"
            val dt = when (params.timeType) {
                1 -> "today"
                2 -> "tomorrow"
                3 -> "lishi"
                else -> "today"
            }
            map["dt"] = dt
            map["page"] = "${params.page}"
            map["pagecount"] = "${params.pageCount}"
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(serverDatasStep1)
                    .map(serverDatasStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(serverDatasStep3)
                    .doOnComplete(serverDatasStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(serverDatasObserver(params), serverDatasStep6)
        } else {
            mView?.login()
        }
    }

    fun activeVipData(params: AVDataParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["api"] = "news_list1"
            map["type"] = "${params.typeId}"
            if (params.gameName.isEmpty()) {
                map["pagecount"] = "15"
                map["page"] = "${params.page}"
                map["game_type"] = "${params.gameType}"
            } else {
                map["pagecount"] = "30"
                map["page"] = "${params.page}"
                map["gamename"] = params.gameName
            }
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(activeVipDataStep1)
                    .map(activeVipDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(activeVipDataStep3(params))
                    .doOnComplete(activeVipDataStep4(params))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(activeVipDataStep5(params), activeVipDataStep6)
        } else {
            mView?.login()
        }
    }

    fun avDetailData(params: AVDetailParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["api"] = "bt_newsview"
            map["id"] = params.id.toString()
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(avDetailDataStep1)
                    .map(avDetailDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(avDetailDataStep3)
                    .doOnComplete(avDetailDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(avDetailDataObserver(params), avDetailDataStep6)
        }
    }

    fun toolsData(params: ToolsParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "set_app_config"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["default_block"] = "${params.default_block}"
            if (params.close_share == 1) {
                map["share_close"] = "1"
            } else {
                map["share_close"] = "${params.close_share}"
            }
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(toolsDataStep1)
                    .map(toolsDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(toolsDataStep3)
                    .doOnComplete(toolsDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(toolsDataObserver(params), toolsDataStep6)
        } else {
            mView?.login()
        }
    }

    fun toolsData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "get_app_config"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(toolsDataStep7)
                    .map(toolsDataStep8)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(toolsDataStep9)
                    .doOnComplete(toolsDataStep10)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(toolsDataStep11, toolsDataStep12)
        } else {
            mView?.login()
        }
    }

    fun passwordData(params: PwdParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "modify_pwd"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["fieldtype"] = "${params.pwd_type}"
            map["field1"] = params.field1
            map["field2"] = params.field2
            map["field3"] = params.field3
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(passwordDataStep1)
                    .map(passwordDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(passwordDataStep3)
                    .doOnComplete(passwordDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(passwordDataObserver(params), passwordDataStep6)
        } else {
            mView?.login()
        }
    }

    fun feedbackData(params: FeedBackParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "feedback"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["type"] = "${params.typeid}"
            map["content"] = params.content
            map["contact"] = params.contact
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(feedbackDataStep1)
                    .map(feedbackDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(feedbackDataStep3)
                    .doOnComplete(feedbackDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(feedbackDataStep5, feedbackDataStep6)
        } else {
            mView?.login()
        }
    }

    fun getUnReadMessage() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "getMessage"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(getUnReadMessageStep1)
                    .map(getUnReadMessageStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(getUnReadMessageStep3)
                    .doOnComplete(getUnReadMessageStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getUnReadMessageStep5, getUnReadMessageStep6)
        } else {
            mView?.login()
        }
    }

    fun shareData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "invite_data"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(shareDataStep1)
                    .map(shareDataStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(shareDataStep3)
                    .doOnComplete(shareDataStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(shareDataStep5, shareDataStep6)
        } else {
            mView?.login()
        }
    }

    fun update(act: MainActivity) {
        val map = TreeMap<String, Any>()
        map["api"] = "get_version"
        map["client_type"] = "1"
        val sign = AppUtils.getSignKey(map)
        var strData = AppUtils.mapToString(map)
        strData = "$strData&sign=$sign"
        strData = Des.encode(strData)
        OkGo.post<String>(getUrl())
                .params("data", strData)
                .converter(StringConvert())
                .adapt(FlowableBody<String>())
                .map(updateStep1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(updateStep2)
                .doOnComplete(updateStep3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateObserver(act), updateStep5)
    }

    fun readMessage(params: ReadMessageParams) {
        if (!params.isAllRead) return
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "usersave_do"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            if (!params.isAllRead) {
                map["id_str"] = params.ids
            } else {
                map["typeid"] = "1"
            }
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(readMessageStep1)
                    .map(readMessageStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(readMessageStep3)
                    .doOnComplete(readMessageStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(readMessageStep5, readMessageStep6)
        } else {
            mView?.login()
        }
    }

    fun clearMenu() {
        val box = App.box.boxFor(FunctionBean::class.java)
        box.removeAll()
    }

    fun assistTool() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "assist_tool"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(assistToolStep1)
                    .map(assistToolStep2)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(assistToolStep3)
                    .doOnComplete(assistToolStep4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(assistToolStep5, assistToolStep6)
        } else {
            mView?.login()
        }
    }

    fun messageData() {

    }

    // The steps of each request chain above, typed with the RxJava interfaces they fill.
    private val homeFunctionComparator: Comparator<FunctionBean> = HomeFunctionComparator
    val subAppFunctions: List<FunctionBean>? @JvmName("subAppFunctionList") get() = getSubAppFunctions()
    private val loginStep1: Function<String, BaseLoginBean> = LoginJsonMapper
    private val loginStep2: Consumer<Subscription> = LoginLoadingConsumer
    private val loginStep3: Action = LoginCompleteAction
    private fun loginObserver(params: LoginParams): Consumer<BaseLoginBean> = LoginResultConsumer(params)
    private val loginStep5: Consumer<Throwable> = LoginErrorConsumer
    private val mainDataStep1: Function<String, String> = MainDataJsonConverter
    private val mainDataStep2: Function<String, BaseMainBean> = MainDataMapper
    private val mainDataStep3: Consumer<Subscription> = MainDataLoadingConsumer
    private val mainDataStep4: Action = MainDataCompleteAction
    private val mainDataStep5: Consumer<BaseMainBean> = MainDataResultConsumer
    private val mainDataStep6: Consumer<Throwable> = MainDataErrorConsumer
    private val promoteDataStep1: Function<String, String> = PromoteJsonFunction
    private val promoteDataStep2: Function<String, BasePromoteBean> = PromoteParseFunction
    private val promoteDataStep3: Consumer<Subscription> = PromoteDataLoading
    private val promoteDataStep4: Action = PromoteDataComplete
    private val promoteDataStep5: Consumer<BasePromoteBean> = PromoteDataSuccess
    private val promoteDataStep6: Consumer<Throwable> = PromoteDataError
    private val cashDataStep1: Function<String, String> = CashDataJsonConvert
    private val cashDataStep2: Function<String, BaseCashBean> = CashDataParse
    private val cashDataStep3: Consumer<Subscription> = CashDataLoading
    private val cashDataStep4: Action = CashDataComplete
    private val cashDataStep5: Consumer<BaseCashBean> = CashDataResult
    private val cashDataStep6: Consumer<Throwable> = CashDataErrorConsumer
    private val cashStep1: Function<String, String> = CashJsonConvert
    private val cashStep2: Function<String, BaseBooleanBean> = CashParse
    private val cashStep3: Consumer<Subscription> = CashLoading
    private val cashStep4: Action = CashComplete
    private val cashStep5: Consumer<BaseBooleanBean> = CashResult
    private val cashStep6: Consumer<Throwable> = CashError
    private val bankListStep1: Function<String, String> = BankListJsonConverter
    private val bankListStep2: Function<String, BaseCardAddDataBean> = BankListParser
    private val bankListStep3: Consumer<Subscription> = BankListShowLoading
    private val bankListStep4: Action = BankListHideLoading
    private val bankListStep5: Consumer<BaseCardAddDataBean> = BankListResult
    private val bankListStep6: Consumer<Throwable> = BankListFailure
    private val bindBankStep1: Function<String, String> = BindBankJsonConvert
    private val bindBankStep2: Function<String, StringBean> = BindBankParse
    private val bindBankStep3: Consumer<Subscription> = BindBankLoading
    private val bindBankStep4: Action = BindBankComplete
    private val bindBankStep5: Consumer<StringBean> = BindBankResult
    private val bindBankStep6: Consumer<Throwable> = BindBankError
    private val bindAliPayStep1: Function<String, String> = BindAliPayJsonConvert
    private val bindAliPayStep2: Function<String, StringBean> = BindAliPayParse
    private val bindAliPayStep3: Consumer<Subscription> = BindAliPayLoading
    private val bindAliPayStep4: Action = BindAliPayComplete
    private val bindAliPayStep5: Consumer<StringBean> = BindAliPayResult
    private val bindAliPayStep6: Consumer<Throwable> = BindAliPayError
    private val bankVerificationCodeStep1: Function<String, String> = BankVerificationCodeJsonConverter
    private val bankVerificationCodeStep2: Function<String, StringBean> = BankVerificationCodeParser
    private val bankVerificationCodeStep3: Consumer<Subscription> = BankVerificationCodeLoading
    private val bankVerificationCodeStep4: Action = BankVerificationCodeComplete
    private fun bankVerificationCodeObserver(params: BankCodeParams): Consumer<StringBean> = BankVerificationCodeResult(params)
    private val bankVerificationCodeStep6: Consumer<Throwable> = BankVerificationCodeError
    private val cashLogListStep1: Function<String, String> = CashLogListJsonConverter
    private val cashLogListStep2: Function<String, BaseCashLogBean> = CashLogListParser
    private val cashLogListStep3: Consumer<Subscription> = CashLogListLoadingConsumer
    private val cashLogListStep4: Action = CashLogListFirstCompleteAction
    private val cashLogListStep5: Consumer<BaseCashLogBean> = CashLogListFirstSuccessConsumer
    private val cashLogListStep6: Consumer<Throwable> = CashLogListFirstErrorConsumer
    private val cashLogListStep7: Function<String, String> = CashLogListSecondJsonConverter
    private val cashLogListStep8: Function<String, BaseCashLogBean> = CashLogListSecondParser
    private val cashLogListStep9: Consumer<Subscription> = CashLogListSecondLoadingConsumer
    private val cashLogListStep10: Action = CashLogListCompleteAction
    private val cashLogListStep11: Consumer<BaseCashLogBean> = CashLogListSuccessConsumer
    private val cashLogListStep12: Consumer<Throwable> = CashLogListErrorConsumer
    private val cashDetailStep1: Function<String, String> = CashDetailJsonConverter
    private val cashDetailStep2: Function<String, BaseCashDetailBean> = CashDetailParser
    private val cashDetailStep3: Consumer<Subscription> = CashDetailLoadingConsumer
    private val cashDetailStep4: Action = CashDetailCompleteAction
    private val cashDetailStep5: Consumer<BaseCashDetailBean> = CashDetailSuccessConsumer
    private val cashDetailStep6: Consumer<Throwable> = CashDetailErrorConsumer
    private val tipListStep1: Function<String, String> = TipJsonConverter
    private val tipListStep2: Function<String, BaseMessageBean> = TipJsonParser
    private val tipListStep3: Consumer<Subscription> = TipLoadingConsumer
    private val tipListStep4: Action = TipCompleteAction
    private fun tipListObserver(params: MessageParams): Consumer<BaseMessageBean> = TipListSuccessConsumer(params)
    private val tipListStep6: Consumer<Throwable> = TipListErrorConsumer
    private val messageListStep1: Function<String, String> = MessageListJsonConverter
    private val messageListStep2: Function<String, BaseMessageBean> = MessageListMapper
    private val messageListStep3: Consumer<Subscription> = MessageListLoadingConsumer
    private val messageListStep4: Action = MessageListCompleteAction
    private fun messageListObserver(params: MessageParams): Consumer<BaseMessageBean> = MessageListResultConsumer(params)
    private val messageListStep6: Consumer<Throwable> = MessageListErrorConsumer
    private val newsList2Step1: Function<String, String> = NewsList2JsonConverter
    private val newsList2Step2: Function<String, BaseMessageBean> = NewsList2Mapper
    private val newsList2Step3: Consumer<Subscription> = NewsList2LoadingConsumer
    private val newsList2Step4: Action = NewsList2CompleteAction
    private fun newsList2Observer(params: MessageParams): Consumer<BaseMessageBean> = NewsList2ResultConsumer(params)
    private val newsList2Step6: Consumer<Throwable> = NewsList2ErrorConsumer
    private val noticeDetailStep1: Function<String, String> = NoticeDetailJsonFunction
    private val noticeDetailStep2: Function<String, BaseNoticeDetailbean> = NoticeDetailParseFunction
    private val noticeDetailStep3: Consumer<Subscription> = NoticeDetailLoadingConsumer
    private val noticeDetailStep4: Action = NoticeDetailCompleteAction
    private fun noticeDetailObserver(type: Int): Consumer<BaseNoticeDetailbean> = NoticeDetailSuccessConsumer(type)
    private val noticeDetailStep6: Consumer<Throwable> = NoticeDetailErrorConsumer
    private val gameListStep1: Function<String, String> = GameListJsonMapper
    private val gameListStep2: Function<String, BaseGameDataBean> = GameListParser
    private fun gameListStep3(params: GameParams): Consumer<Subscription> = GameListLoadingConsumer(params)
    private fun gameListStep4(params: GameParams): Action = GameListCompleteAction(params)
    private fun gameListStep5(params: GameParams): Consumer<BaseGameDataBean> = GameListResultConsumer(params)
    private val gameListStep6: Consumer<Throwable> = GameListErrorConsumer
    private val registerDataStep1: Function<String, String> = RegisterDataConvert
    private val registerDataStep2: Function<String, BaseRegisterDataBean> = RegisterDataParse
    private val registerDataStep3: Consumer<Subscription> = RegisterDataLoading
    private val registerDataStep4: Action = RegisterDataComplete
    private fun registerDataObserver(params: DataRegisterParams): Consumer<BaseRegisterDataBean> = RegisterDataSuccess(params)
    private val registerDataStep6: Consumer<Throwable> = RegisterDataError
    private val searchRegisterDataStep1: Function<String, String> = RegisterJsonConverter
    private val searchRegisterDataStep2: Function<String, BaseRegisterDataBean> = RegisterJsonParser
    private fun searchRegisterDataObserver(params: SearchDataRegisterParams): Consumer<BaseRegisterDataBean> = RegisterDataConsumer(params)
    private val searchRegisterDataStep4: Consumer<Throwable> = RegisterErrorConsumer
    private val playerInfoDataStep1: Function<String, String> = PlayerInfoJsonFunction
    private val playerInfoDataStep2: Function<String, BasePlayDataBean> = PlayerInfoParseFunction
    private val playerInfoDataStep3: Consumer<BasePlayDataBean> = PlayerInfoSuccessConsumer
    private val playerInfoDataStep4: Consumer<Throwable> = PlayerInfoErrorConsumer
    private val gameGenreDataStep1: Function<String, String> = GameGenreJsonMapper
    private val gameGenreDataStep2: Function<String, BaseGameGenreBean> = GameGenreParser
    private val gameGenreDataStep3: Consumer<Subscription> = GameGenreLoadingConsumer
    private val gameGenreDataStep4: Action = GameGenreCompleteAction
    private val gameGenreDataStep5: Consumer<BaseGameGenreBean> = GameGenreResultConsumer
    private val gameGenreDataStep6: Consumer<Throwable> = GameGenreErrorConsumer
    private val rechargeDataStep1: Function<String, String> = RechargeDataConvert
    private val rechargeDataStep2: Function<String, BaseRechargeDataBean> = RechargeDataParse
    private val rechargeDataStep3: Consumer<Subscription> = RechargeDataLoading
    private val rechargeDataStep4: Action = RechargeDataComplete
    private fun rechargeDataObserver(params: DataRechargeParams): Consumer<BaseRechargeDataBean> = RechargeDataSuccess(params)
    private val rechargeDataStep6: Consumer<Throwable> = RechargeDataError
    private val searchRechargeDataStep1: Function<String, String> = SearchRechargeDataConvert
    private val searchRechargeDataStep2: Function<String, BaseRechargeDataBean> = SearchRechargeDataParse
    private fun searchRechargeDataObserver(params: SearchDataRechargeParams): Consumer<BaseRechargeDataBean> = SearchRechargeDataSuccess(params)
    private val searchRechargeDataStep4: Consumer<Throwable> = SearchRechargeDataError
    private val payInfoDataStep1: Function<String, String> = PayInfoJsonFunction
    private val payInfoDataStep2: Function<String, BasePayDataBean> = PayInfoParseFunction
    private val payInfoDataStep3: Consumer<Subscription> = PayInfoLoadingConsumer
    private val payInfoDataStep4: Action = PayInfoCompleteAction
    private val payInfoDataStep5: Consumer<BasePayDataBean> = PayInfoSuccessConsumer
    private val payInfoDataStep6: Consumer<Throwable> = PayInfoErrorConsumer
    private val totalDataStep1: Function<String, String> = TotalDataJsonConverter
    private val totalDataStep2: Function<String, BaseTotalDataBean> = TotalDataParser
    private val totalDataStep3: Consumer<Subscription> = TotalDataLoadingConsumer
    private val totalDataStep4: Action = TotalDataCompleteAction
    private fun totalDataObserver(params: TotalDataParams): Consumer<BaseTotalDataBean> = TotalDataResultConsumer(params)
    private val totalDataStep6: Consumer<Throwable> = TotalDataErrorConsumer
    private val searchTotalDataStep1: Function<String, String> = TotalJsonConverter
    private val searchTotalDataStep2: Function<String, BaseTotalDataBean> = TotalJsonParser
    private fun searchTotalDataObserver(params: SearchTotalDataParams): Consumer<BaseTotalDataBean> = TotalDataConsumer(params)
    private val searchTotalDataStep4: Consumer<Throwable> = TotalErrorConsumer
    private val gameDetailStep1: Function<String, String> = GameDetailJsonConverter
    private val gameDetailStep2: Function<String, BaseGameDetailDataBean> = GameDetailParser
    private val gameDetailStep3: Consumer<Subscription> = GameDetailLoadingConsumer
    private val gameDetailStep4: Action = GameDetailCompleteAction
    private fun gameDetailObserver(params: GameDetailParams): Consumer<BaseGameDetailDataBean> = GameDetailResultConsumer(params)
    private val gameDetailStep6: Consumer<Throwable> = GameDetailErrorConsumer
    private val gameRecommendStep1: Function<String, String> = GameRecommendJsonMapper
    private val gameRecommendStep2: Function<String, BaseGameRecommendDataBean> = GameRecommendParser
    private val gameRecommendStep3: Consumer<Subscription> = GameRecommendLoadingConsumer
    private val gameRecommendStep4: Action = GameRecommendCompleteAction
    private fun gameRecommendObserver(params: GameRecommendParams): Consumer<BaseGameRecommendDataBean> = GameRecommendResultConsumer(params)
    private val gameRecommendStep6: Consumer<Throwable> = GameRecommendErrorConsumer
    private val serverDatasStep1: Function<String, String> = ServerJsonConverter
    private val serverDatasStep2: Function<String, BaseServerDataBean> = ServerJsonParser
    private val serverDatasStep3: Consumer<Subscription> = ServerLoadingConsumer
    private val serverDatasStep4: Action = ServerCompleteAction
    private fun serverDatasObserver(params: ServerDataParams): Consumer<BaseServerDataBean> = ServerDataConsumer(params)
    private val serverDatasStep6: Consumer<Throwable> = ServerErrorConsumer
    private val activeVipDataStep1: Function<String, String> = ActiveVipDataJsonConverter
    private val activeVipDataStep2: Function<String, BaseAVDataBean> = ActiveVipDataParser
    private fun activeVipDataStep3(params: AVDataParams): Consumer<Subscription> = ActiveVipDataShowLoading(params)
    private fun activeVipDataStep4(params: AVDataParams): Action = ActiveVipDataHideLoading(params)
    private fun activeVipDataStep5(params: AVDataParams): Consumer<BaseAVDataBean> = ActiveVipDataResult(params)
    private val activeVipDataStep6: Consumer<Throwable> = ActiveVipDataFailure
    private val avDetailDataStep1: Function<String, String> = AvDetailJsonConverter
    private val avDetailDataStep2: Function<String, BaseAVDetailDataBean> = AvDetailParser
    private val avDetailDataStep3: Consumer<Subscription> = AvDetailShowLoading
    private val avDetailDataStep4: Action = AvDetailHideLoading
    private fun avDetailDataObserver(params: AVDetailParams): Consumer<BaseAVDetailDataBean> = AvDetailResult(params)
    private val avDetailDataStep6: Consumer<Throwable> = AvDetailFailure
    private val toolsDataStep1: Function<String, String> = ToolsSaveJsonConverter
    private val toolsDataStep2: Function<String, StringBean> = ToolsSaveParser
    private val toolsDataStep3: Consumer<Subscription> = ToolsSaveLoadingConsumer
    private val toolsDataStep4: Action = ToolsSaveCompleteAction
    private fun toolsDataObserver(params: ToolsParams): Consumer<StringBean> = ToolsSaveResultConsumer(params)
    private val toolsDataStep6: Consumer<Throwable> = ToolsSaveErrorConsumer
    private val toolsDataStep7: Function<String, String> = ToolsDataJsonConverter
    private val toolsDataStep8: Function<String, BaseToolDataBean> = ToolsDataParser
    private val toolsDataStep9: Consumer<Subscription> = ToolsDataLoadingConsumer
    private val toolsDataStep10: Action = ToolsDataCompleteAction
    private val toolsDataStep11: Consumer<BaseToolDataBean> = ToolsDataSuccessConsumer
    private val toolsDataStep12: Consumer<Throwable> = ToolsDataErrorConsumer
    private val passwordDataStep1: Function<String, String> = PasswordJsonFunction
    private val passwordDataStep2: Function<String, StringBean> = PasswordParseFunction
    private val passwordDataStep3: Consumer<Subscription> = PasswordLoadingConsumer
    private val passwordDataStep4: Action = PasswordCompleteAction
    private fun passwordDataObserver(params: PwdParams): Consumer<StringBean> = PasswordSuccessConsumer(params)
    private val passwordDataStep6: Consumer<Throwable> = PasswordErrorConsumer
    private val feedbackDataStep1: Function<String, String> = FeedbackJsonConverter
    private val feedbackDataStep2: Function<String, StringBean> = FeedbackParser
    private val feedbackDataStep3: Consumer<Subscription> = FeedbackLoadingConsumer
    private val feedbackDataStep4: Action = FeedbackCompleteAction
    private val feedbackDataStep5: Consumer<StringBean> = FeedbackSuccessConsumer
    private val feedbackDataStep6: Consumer<Throwable> = FeedbackErrorConsumer
    private val getUnReadMessageStep1: Function<String, String> = UnReadMessageJsonMapper
    private val getUnReadMessageStep2: Function<String, BaseMessageDataBean> = UnReadMessageParser
    private val getUnReadMessageStep3: Consumer<Subscription> = UnReadMessageLoadingConsumer
    private val getUnReadMessageStep4: Action = UnReadMessageCompleteAction
    private val getUnReadMessageStep5: Consumer<BaseMessageDataBean> = UnReadMessageConsumer
    private val getUnReadMessageStep6: Consumer<Throwable> = UnReadMessageErrorConsumer
    private val shareDataStep1: Function<String, String> = ShareJsonConverter
    private val shareDataStep2: Function<String, BaseShareDataBean> = ShareJsonParser
    private val shareDataStep3: Consumer<Subscription> = ShareLoadingConsumer
    private val shareDataStep4: Action = ShareCompleteAction
    private val shareDataStep5: Consumer<BaseShareDataBean> = ShareDataConsumer
    private val shareDataStep6: Consumer<Throwable> = ShareErrorConsumer
    private val updateStep1: Function<String, BaseVersionDataBean> = UpdateParser
    private val updateStep2: Consumer<Subscription> = UpdateLoadingConsumer
    private val updateStep3: Action = UpdateCompleteAction
    private fun updateObserver(act: MainActivity): Consumer<BaseVersionDataBean> = UpdateResultConsumer(act)
    private val updateStep5: Consumer<Throwable> = UpdateErrorConsumer
    private val readMessageStep1: Function<String, String> = ReadMessageConvert
    private val readMessageStep2: Function<String, StringBean> = ReadMessageParse
    private val readMessageStep3: Consumer<Subscription> = ReadMessageLoading
    private val readMessageStep4: Action = ReadMessageComplete
    private val readMessageStep5: Consumer<StringBean> = ReadMessageSuccess
    private val readMessageStep6: Consumer<Throwable> = ReadMessageError
    private val assistToolStep1: Function<String, String> = AssistToolJsonConverter
    private val assistToolStep2: Function<String, BaseAssistToolBean> = AssistToolParser
    private val assistToolStep3: Consumer<Subscription> = AssistToolShowLoading
    private val assistToolStep4: Action = AssistToolHideLoading
    private val assistToolStep5: Consumer<BaseAssistToolBean> = AssistToolResult
    private val assistToolStep6: Consumer<Throwable> = AssistToolFailure
}
