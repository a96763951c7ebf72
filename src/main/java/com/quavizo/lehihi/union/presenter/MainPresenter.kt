/*
 * Singleton presenter that sends the app's signed server requests and keeps the local function
 * entries in step with a bundled JSON asset and a per-user menu index. Most request methods first
 * check the login, then fill a TreeMap with api, tgid, token and their own fields, append a sign
 * from AppUtils.getSignKey, encrypt the whole string with Des.encode and post it as one data form
 * field to the address from getUrl. Each RxJava chain maps the body on a background scheduler and
 * hands the result or error to consumers on the main thread, while logged-out calls are sent to
 * mView's login. Function entries live in the object box, are refilled from funcState.json
 * whenever found empty, and the ids shown on the home screen are also saved in Hawk under each
 * tgid.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.convert.StringConvert
import com.lzy.okrx2.adapter.FlowableBody
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.constant.HawkKeys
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

/**
 * Being a Kotlin object, one instance serves the whole process, so mView and the native library
 * are shared by every screen that calls in.
 */
object MainPresenter {

    /**
     * The init block runs on the first access to this object, so native-lib is loaded before any
     * method can reach the external getUrl.
     */
    init {
        System.loadLibrary("native-lib")
    }

    /**
     * Implemented in native-lib through JNI; every request here posts to the string it returns,
     * and a missing native symbol surfaces as UnsatisfiedLinkError at the first call.
     */
    external fun getUrl(): String

    /**
     * Holds only the most recently bound view; while it is null, the logged-out branches do
     * nothing visible because they call login through the safe call.
     */
    var mView: MainView? = null

    /**
     * Replaces any earlier view; pair it with unBind when the screen goes away so this
     * process-wide object stops referring to a dead view.
     */
    fun bindView(mView: MainView) {
        this.mView = mView
    }

    fun unBind() {
        this.mView = null
    }

    /**
     * Reloads the function entries only when the stored version is below
     * FUNCTION_JSON_VERSION_CODE. Hawk returns the default 0 for a key never written, so a fresh
     * install reloads; for example, stored 0 against a code of 3 reloads and stores 3, and the
     * next call skips the work.
     */
    fun updateFunctions() {
        val storedVersion = Hawk.get(HawkKeys.function_json_version, 0)
        if (storedVersion < HawkKeys.FUNCTION_JSON_VERSION_CODE) {
            val functionBeans: List<FunctionBean>
            val box = App.box.boxFor(FunctionBean::class.java)
            // The box is cleared before the asset is opened, so an IOException below leaves it
            // empty; the readers further down then notice the empty box and refill it through
            // processFunctions.
            box.removeAll()
            try {
                val assetManager = App.context.assets
                val ins = assetManager.open("funcState.json")
                val size = ins.available()
                val buffer = ByteArray(size)
                ins.read(buffer)
                ins.close()
                val encoding = Charset.forName("utf-8")
                // The asset bytes are decoded as UTF-8 before parsing, so the JSON file must be
                // saved in that encoding.
                val result = String(buffer, encoding)
                L.json(result)
                // The anonymous TypeToken subclass keeps the List<FunctionBean> element type at
                // runtime, so Gson builds FunctionBean items instead of generic maps.
                functionBeans = Gson().fromJson<List<FunctionBean>>(result, object : TypeToken<List<FunctionBean>>() {}.type)
                box.put(functionBeans)
                // The version is written only after the entries were stored, so a failed read
                // leaves the old version and the next call tries again.
                Hawk.put(HawkKeys.function_json_version, HawkKeys.FUNCTION_JSON_VERSION_CODE)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Unconditionally replaces the box contents with the asset's entries and returns the parsed
     * list, or null if the asset could not be read, in which case the box is left empty. Unlike
     * updateFunctions it never touches the stored version, and menuSync relies on its return value
     * to get fresh beans before applying the user's saved menu.
     */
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
        // If the box is empty it is refilled first; the list returned is a second read of the box,
        // so a failed asset read gives an empty list.
        val box = App.box.boxFor(FunctionBean::class.java)
        if (box.all.isEmpty()) {
            processFunctions()
        }
        return box.all
    }

    //首页功能列表
    fun processHomeFunctions(): List<FunctionBean>? {
        // Only entries with show set to true come back, ordered by HomeFunctionComparator; hidden
        // entries stay in the box so operatorMenu can bring them back later.
        val box = App.box.boxFor(FunctionBean::class.java)
        if (box.all.isEmpty()) {
            processFunctions()
        }
        return box.query().equal(FunctionBean_.show, true)
                .sort(HomeFunctionComparator)
                .build()
                .find()
    }

    /**
     * Reports the show flag of the first entry with this id; an unknown id also yields false, so a
     * caller cannot tell a missing entry from a hidden one.
     */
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

    /**
     * Passes the matching entry to operatorMenu, which flips show, so calling this for an entry
     * that is already shown hides it. It returns true whenever the id exists, even when
     * operatorMenu ends up asking for login instead, and false only for an unknown id.
     */
    fun addFunctions(id: Long): Boolean {
        var added = false
        val box = App.box.boxFor(FunctionBean::class.java)
        if (box.all.isEmpty()) {
            processFunctions()
        }
        val results = box.query().equal(FunctionBean_.id, id).build().find()
        if (results.isNotEmpty()) {
            val function = results[0]
            operatorMenu(MenuParams(function))
            added = true
        }
        return added
    }

    //api一系列
    fun login(params: LoginParams) {
        // Needs no prior login and sends no token: the username goes in as tgid and the password
        // only in its AppUtils.MD5 form.
        val map = TreeMap<String, Any>()
        map["api"] = "login"
        map["tgid"] = params.username
        map["password"] = AppUtils.MD5(params.password)
        // The TreeMap keeps keys in ascending order (api, password, tgid), so getSignKey and
        // mapToString always see the same order whatever order the puts are written in; sign is
        // appended after mapToString, so it is not itself part of the signed map.
        val sign = AppUtils.getSignKey(map)
        var str = AppUtils.mapToString(map)
        str = "$str&sign=$sign"
        // The whole string, sign included, is encrypted and becomes the only form field, data, of
        // the POST.
        val postData = Des.encode(str)
        // StringConvert yields the body as a String and FlowableBody emits it through a Flowable;
        // LoginJsonMapper runs on the io scheduler, LoginLoadingConsumer runs on the thread that
        // calls login when the chain is subscribed, and LoginCompleteAction sits before observeOn,
        // so it runs off the main thread and only after success, never after an error.
        OkGo.post<String>(getUrl())
                .params("data", postData)
                .converter(StringConvert())
                .adapt(FlowableBody<String>())
                .map(LoginJsonMapper)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(LoginLoadingConsumer)
                .doOnComplete(LoginCompleteAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginResultConsumer(params), LoginErrorConsumer)
    }

    fun mainData() {
        // checkLogin picks between a request and mView's login; once it passes, user is
        // dereferenced with !!, so a true result must come with a non-null user or this throws.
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
            // The two map stages run one after the other on the background thread; an exception
            // thrown in MainDataJsonConverter or MainDataMapper ends the chain in
            // MainDataErrorConsumer and the result consumer is skipped.
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(MainDataJsonConverter)
                    .map(MainDataMapper)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(MainDataLoadingConsumer)
                    .doOnComplete(MainDataCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MainDataResultConsumer, MainDataErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun promoteData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Sends only api, tgid and token, so the reply depends on the logged-in account alone.
            map["api"] = "reglink"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            // PromoteDataLoading runs at subscription, while PromoteDataComplete fires only after
            // a successful emission, so PromoteDataError is the only callback reached on failure.
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(PromoteJsonFunction)
                    .map(PromoteParseFunction)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(PromoteDataLoading)
                    .doOnComplete(PromoteDataComplete)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PromoteDataSuccess, PromoteDataError)
        } else {
            mView?.login()
        }
    }

    fun cashData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Like promoteData, the request carries just the account keys; the parsed reply goes
            // to CashDataResult on the main thread.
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
                    .map(CashDataJsonConvert)
                    .map(CashDataParse)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(CashDataLoading)
                    .doOnComplete(CashDataComplete)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CashDataResult, CashDataErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun cash(params: CashParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Once sorted, the keys read amount, api, cash_pwd, tgid, token, ub_id, which is the
            // order used for both the sign and the encrypted string.
            map["api"] = "get_cash"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            // cash_pwd, amount and ub_id are copied from params without checks, so any validation
            // of the amount or password has to be done before this call.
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
                    .map(CashJsonConvert)
                    .map(CashParse)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(CashLoading)
                    .doOnComplete(CashComplete)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CashResult, CashError)
        } else {
            mView?.login()
        }
    }

    fun bankList() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // bank_list needs no fields beyond the account keys; BankListShowLoading runs at
            // subscription and BankListHideLoading only after success.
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
                    .map(BankListJsonConverter)
                    .map(BankListParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(BankListShowLoading)
                    .doOnComplete(BankListHideLoading)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BankListResult, BankListFailure)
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
            // All seven params fields go into the map unconditionally and are all covered by the
            // sign, so every one must be set before calling.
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
                    .map(BindBankJsonConvert)
                    .map(BindBankParse)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(BindBankLoading)
                    .doOnComplete(BindBankComplete)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BindBankResult, BindBankError)
        } else {
            mView?.login()
        }
    }

    fun bindAliPay(params: BindAliPayParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Uses the same bind_bank api as bindBank; the only difference in the map is that no
            // kaihuhang key is sent, while bank_id, both accounts, realname, mobile and code are.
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
                    .map(BindAliPayJsonConvert)
                    .map(BindAliPayParse)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(BindAliPayLoading)
                    .doOnComplete(BindAliPayComplete)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BindAliPayResult, BindAliPayError)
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
            // Only mobile is added; the same params object is handed to BankVerificationCodeResult
            // so the success handler can see which request it answers.
            map["mobile"] = params.mobile
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(BankVerificationCodeJsonConverter)
                    .map(BankVerificationCodeParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(BankVerificationCodeLoading)
                    .doOnComplete(BankVerificationCodeComplete)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BankVerificationCodeResult(params), BankVerificationCodeError)
        } else {
            mView?.login()
        }
    }

    fun cashLogList() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // The no-argument overload calls returncash_log without paging, while the overload
            // that takes CashListParams calls user_cash_list with page and pagecount; each has its
            // own mapper and consumer set.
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
                    .map(CashLogListJsonConverter)
                    .map(CashLogListParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(CashLogListLoadingConsumer)
                    .doOnComplete(CashLogListFirstCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CashLogListFirstSuccessConsumer, CashLogListFirstErrorConsumer)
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
            // page and pageCount are sent as decimal strings; for example page 2 and pageCount 20
            // become the values "2" and "20".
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
                    .map(CashLogListSecondJsonConverter)
                    .map(CashLogListSecondParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(CashLogListSecondLoadingConsumer)
                    .doOnComplete(CashLogListCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CashLogListSuccessConsumer, CashLogListErrorConsumer)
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
            // The record id is the only extra key; the reply goes through CashDetailJsonConverter
            // and CashDetailParser before CashDetailSuccessConsumer.
            map["id"] = params.id
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(CashDetailJsonConverter)
                    .map(CashDetailParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(CashDetailLoadingConsumer)
                    .doOnComplete(CashDetailCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CashDetailSuccessConsumer, CashDetailErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun menuSync() {
        // Rebuilds the box from the asset and applies the user's saved home menu from Hawk; no
        // request is posted and no consumer is called here.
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
            val userMenuBeans = Hawk.get<List<HawkMenuFunctionBean>>(HawkKeys.USER_MAIN_MENU_INDEX) ?: return
            // Nothing changes when no stored entry belongs to the current tgid; this check
            // guarantees the loop below finds at least one entry.
            if (userMenuBeans.none { it.tgid == lb.tgid }) return
            var userMenuBean: HawkMenuFunctionBean? = HawkMenuFunctionBean()
            // If several stored entries share the tgid, forEach leaves the last one in
            // userMenuBean, so the placeholder HawkMenuFunctionBean is always replaced.
            userMenuBeans
                    .filter { it.tgid == lb.tgid }
                    .forEach { userMenuBean = it }
            var strs = mutableListOf<String>()
            strs.clear()
            // map is used only for its side effect of adding each saved menu_id string to strs.
            userMenuBean!!.menu_list.map { strs.add(it.menu_id) }
            // processFunctions reloads the box from the asset, so every entry starts from its
            // asset show value before the user's choices are applied.
            val functions = processFunctions()
            functions!!.map {
                // Entries 1, 2, 13 and 15 keep their asset show value; every other entry is shown
                // exactly when its id, as a string, is in the saved list. Example: saved ["3",
                // "7"] shows entries 3 and 7, hides entry 4 and leaves entry 2 as the asset has
                // it.
                if (it.id != 1L && it.id != 2L && it.id != 15L && it.id != 13L) {
                    it.show = strs.contains(it.id.toString())
                    it.time = System.currentTimeMillis()
                }
            }
            val box = App.box.boxFor(FunctionBean::class.java)
            // The edited list is written back over the entries processFunctions has just stored.
            box.put(functions)
        } else {
            mView?.login()
        }
    }

    fun operatorMenu(params: MenuParams) {
        // Toggles an entry's place on the home screen and records the result locally; no request
        // is posted here.
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            map["api"] = "menu_deal"
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["menu_id"] = params.menuBean.id.toString()
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            // todo 模拟数据
            params.menuBean.show = !params.menuBean.show
            params.menuBean.time = System.currentTimeMillis()
            // Only with isAdapter false are the toast shown, the bean stored right away and a
            // MenuEvent posted on the default EventBus so subscribers can refresh with the changed
            // bean.
            if (!params.isAdapter) {
                "已经${if (params.menuBean.show) "添加到首页导航区" else "从首页导航区移除"}".toast()
                val box = App.box.boxFor(FunctionBean::class.java)
                box.put(params.menuBean)
                EventBus.getDefault().post(MenuEvent("menu ok", params.menuBean))
            }
            // This put runs in both cases, so with isAdapter true the change is still stored, only
            // without toast or event.
            App.box.boxFor(FunctionBean::class.java).put(params.menuBean)
            // saveMenuIndex then records the new set of shown ids for this tgid in Hawk, which is
            // what menuSync reads back later.
            saveMenuIndex(lb.tgid)
        } else {
            mView?.login()
        }
    }

    /**
     * Rebuilds one user's entry in the Hawk menu index from the box's shown entries; an empty tgid
     * or an empty box leaves Hawk untouched.
     */
    private fun saveMenuIndex(tgid: String) {
        if (tgid.isEmpty()) {
            return
        }
        val menuBeans = ArrayList<MenuBean>()
        val box = App.box.boxFor(FunctionBean::class.java)
        if (box.all.isEmpty()) return
        // Each shown entry adds its id as a string; hidden entries are skipped.
        box.all.map { bean -> if (bean.show) menuBeans.add(MenuBean(bean.id.toString())) }

        // A missing key yields a new empty list, so the first save for any user creates the index.
        val userMenuBeans = Hawk.get<MutableList<HawkMenuFunctionBean>>(HawkKeys.USER_MAIN_MENU_INDEX) ?: mutableListOf()
        // filter makes a separate list first, so removing from userMenuBeans inside forEach does
        // not disturb the iteration; every earlier entry for this tgid is dropped.
        userMenuBeans
                .filter { tgid == it.tgid }
                .forEach { userMenuBeans.remove(it) }
        // The new entry goes to the end. Example: a stored index [tgid 7, tgid 9] saved again for
        // tgid 7 becomes [tgid 9, new tgid 7].
        userMenuBeans.add(HawkMenuFunctionBean(tgid, menuBeans))
        Hawk.put(HawkKeys.USER_MAIN_MENU_INDEX, userMenuBeans)
    }

    fun tipList(params: MessageParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Shares the notice_list api with messageList but adds type "0"; the page size is
            // fixed at "15" no matter what params holds, and params only supplies page.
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
                    .map(TipJsonConverter)
                    .map(TipJsonParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(TipLoadingConsumer)
                    .doOnComplete(TipCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TipListSuccessConsumer(params), TipListErrorConsumer)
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
            // Here the key is typeid with value "1", where tipList sends type with "0", so the two
            // requests differ in key name as well as value.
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
                    .map(MessageListJsonConverter)
                    .map(MessageListMapper)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(MessageListLoadingConsumer)
                    .doOnComplete(MessageListCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MessageListResultConsumer(params), MessageListErrorConsumer)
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
            // type is always "3"; news_1 "1" is added only when params.type is 2, so for any other
            // type that key is absent from the signed map.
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
                    .map(NewsList2JsonConverter)
                    .map(NewsList2Mapper)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(NewsList2LoadingConsumer)
                    .doOnComplete(NewsList2CompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NewsList2ResultConsumer(params), NewsList2ErrorConsumer)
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
            // Only id goes to the server; type never enters the map and is passed to
            // NoticeDetailSuccessConsumer alone.
            map["id"] = id
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(NoticeDetailJsonFunction)
                    .map(NoticeDetailParseFunction)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(NoticeDetailLoadingConsumer)
                    .doOnComplete(NoticeDetailCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoticeDetailSuccessConsumer(type), NoticeDetailErrorConsumer)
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
            // page and pagecount are taken from params as they are, without the string conversion
            // used elsewhere.
            map["page"] = params.page
            map["pagecount"] = params.pagecount
            // A non-empty gamename turns this into a keyword search: kw and a non-zero game_type
            // are sent and every other filter in params is ignored.
            if (params.gamename.isNotEmpty()) {
                map["kw"] = params.gamename
                if (params.game_type != "0") map["game_type"] = params.game_type
            } else {
                // Without a name, client_type is always sent and each remaining filter only when
                // it differs from its default.
                map["client_type"] = params.client_type
                // The discount pair is sent together once either end moves. Example: min "0" and
                // max "10" send neither key; min "3" and max "10" send both.
                if (params.min_discount != "0" || params.max_discount != "10") {
                    map["min_discount"] = params.min_discount
                    map["max_discount"] = params.max_discount
                }
                // The same rule holds for rate, whose default range is "0" to "100".
                if (params.min_rate != "0" || params.max_rate != "100") {
                    map["min_rate"] = params.min_rate
                    map["max_rate"] = params.max_rate
                }
                // A genre_id of "-1" means no genre key at all.
                if (params.genre_id != "-1") {
                    map["genre_id"] = params.genre_id
                }
                if (params.game_type != "0") {
                    map["game_type"] = params.game_type
                }
                // gh_forbid is an Int and is sent as a string only when non-zero.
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
                    .map(GameListJsonMapper)
                    .map(GameListParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(GameListLoadingConsumer(params))
                    .doOnComplete(GameListCompleteAction(params))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GameListResultConsumer(params), GameListErrorConsumer)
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
            // datetype is mapped to time_type: "0" and "1" give current_day, "2" current_week, "3"
            // and "4" current_month, "5" custom, and any other value keeps current_month.
            var time_type = "current_month"
            when (params.datetype) {
                "0" -> time_type = "current_day"
                "1" -> time_type = "current_day"
                "2" -> time_type = "current_week"
                "3" -> time_type = "current_month"
                "4" -> time_type = "current_month"
                "5" -> time_type = "custom"
            }
            // "1" and "4" shift the period back one step, so datetype "1" sends current_day with
            // time_offset "-1", while datetype "7" sends current_month with "0".
            var timeOffset = 0
            when (params.datetype) {
                "1" -> timeOffset = -1
                "4" -> timeOffset = -1
            }
            // Only registerData and searchTotalData also send the raw datetype next to the derived
            // time keys.
            map["datetype"] = params.datetype
            map["time_type"] = time_type
            map["time_offset"] = timeOffset.toString()
            map["pagecount"] = params.pagecount
            // begintime and endtime are sent for every datetype, not only for custom, after
            // conversion by toApiTimeStr.
            map["begintime"] = params.beginTime.toApiTimeStr()
            map["endtime"] = params.endTime.toApiTimeStr()
            // device_from 0 means no device filter, so login_device_id is left out of the map.
            if (params.device_from != 0) {
                map["login_device_id"] = "${params.device_from}"
            }
            // An empty tgid or username adds no sub_tgid or username key.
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
                    .map(RegisterDataConvert)
                    .map(RegisterDataParse)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(RegisterDataLoading)
                    .doOnComplete(RegisterDataComplete)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RegisterDataSuccess(params), RegisterDataError)
        } else {
            mView?.login()
        }
    }

    fun searchRegisterData(params: SearchDataRegisterParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Same api and datetype table as registerData, but without datetype, device filter or
            // loading hooks: the chain has no doOnSubscribe or doOnComplete.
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
                    .map(RegisterJsonConverter)
                    .map(RegisterJsonParser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RegisterDataConsumer(params), RegisterErrorConsumer)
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
            // uid is converted with toString; this chain also has no loading hooks, so only
            // PlayerInfoSuccessConsumer or PlayerInfoErrorConsumer run.
            map["uid"] = params.uid.toString()
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(PlayerInfoJsonFunction)
                    .map(PlayerInfoParseFunction)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PlayerInfoSuccessConsumer, PlayerInfoErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun gameGenreData() {
        // Has no logged-out branch, so without a login nothing happens and mView is not asked to
        // log in.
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
                    .map(GameGenreJsonMapper)
                    .map(GameGenreParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(GameGenreLoadingConsumer)
                    .doOnComplete(GameGenreCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GameGenreResultConsumer, GameGenreErrorConsumer)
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
            // Uses the same datetype table and offset rule as registerData.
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
            // gamename and a non-zero game_type narrow the pay_list request only when set;
            // game_type is an Int sent as its decimal string.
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
                    .map(RechargeDataConvert)
                    .map(RechargeDataParse)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(RechargeDataLoading)
                    .doOnComplete(RechargeDataComplete)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RechargeDataSuccess(params), RechargeDataError)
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
            // datetype is forced to "5" on the caller's params object, so the table below always
            // yields custom with offset 0, only begintime and endtime bound the range, and
            // SearchRechargeDataSuccess sees the changed params.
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
                    .map(SearchRechargeDataConvert)
                    .map(SearchRechargeDataParse)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchRechargeDataSuccess(params), SearchRechargeDataError)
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
            // pay_id is the only extra key; the reply is parsed by PayInfoJsonFunction then
            // PayInfoParseFunction.
            map["pay_id"] = params.pay_id
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(PayInfoJsonFunction)
                    .map(PayInfoParseFunction)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(PayInfoLoadingConsumer)
                    .doOnComplete(PayInfoCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PayInfoSuccessConsumer, PayInfoErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun totalData(params: TotalDataParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Sends stat_data with the derived time keys but, unlike searchTotalData, no datetype
            // and no sub_tgid filter.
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
                    .map(TotalDataJsonConverter)
                    .map(TotalDataParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(TotalDataLoadingConsumer)
                    .doOnComplete(TotalDataCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TotalDataResultConsumer(params), TotalDataErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun searchTotalData(params: SearchTotalDataParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // No loading hooks are attached here, and sub_tgid is added only for a non-empty tgid.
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
                    .map(TotalJsonConverter)
                    .map(TotalJsonParser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TotalDataConsumer(params), TotalErrorConsumer)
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
            // gameId is the only extra key, and the same params object goes to
            // GameDetailResultConsumer.
            map["gameid"] = params.gameId
            val sign = AppUtils.getSignKey(map)
            var strData = AppUtils.mapToString(map)
            strData = "$strData&sign=$sign"
            strData = Des.encode(strData)
            OkGo.post<String>(getUrl())
                    .params("data", strData)
                    .converter(StringConvert())
                    .adapt(FlowableBody<String>())
                    .map(GameDetailJsonConverter)
                    .map(GameDetailParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(GameDetailLoadingConsumer)
                    .doOnComplete(GameDetailCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GameDetailResultConsumer(params), GameDetailErrorConsumer)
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
            // order is always present: sortType 1 gives "newest", 2 gives "hot", and any other
            // value sends it with no text.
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
                    .map(GameRecommendJsonMapper)
                    .map(GameRecommendParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(GameRecommendLoadingConsumer)
                    .doOnComplete(GameRecommendCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GameRecommendResultConsumer(params), GameRecommendErrorConsumer)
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
            // timeType 1, 2 and 3 select the three dt values; any other value falls back to
            // "today", the same as 1.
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
                    .map(ServerJsonConverter)
                    .map(ServerJsonParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(ServerLoadingConsumer)
                    .doOnComplete(ServerCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ServerDataConsumer(params), ServerErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun activeVipData(params: AVDataParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // The puts come in a different order here, but the TreeMap sorts the keys, so the sign
            // and the encrypted string are built exactly as for the other calls.
            map["tgid"] = lb!!.tgid
            map["token"] = lb.token
            map["api"] = "news_list1"
            map["type"] = "${params.typeId}"
            // An empty gameName lists by game_type with 15 per page; a name switches to a name
            // search with 30 per page and no game_type.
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
                    .map(ActiveVipDataJsonConverter)
                    .map(ActiveVipDataParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(ActiveVipDataShowLoading(params))
                    .doOnComplete(ActiveVipDataHideLoading(params))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ActiveVipDataResult(params), ActiveVipDataFailure)
        } else {
            mView?.login()
        }
    }

    /**
     * Has no logged-out branch, so without a login no request is made and mView is not asked to
     * log in.
     */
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
                    .map(AvDetailJsonConverter)
                    .map(AvDetailParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(AvDetailShowLoading)
                    .doOnComplete(AvDetailHideLoading)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AvDetailResult(params), AvDetailFailure)
        }
    }

    fun toolsData(params: ToolsParams) {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Saves the settings with set_app_config; the no-argument toolsData reads them back
            // with get_app_config, and default_block and share_close are sent as decimal strings.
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
                    .map(ToolsSaveJsonConverter)
                    .map(ToolsSaveParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(ToolsSaveLoadingConsumer)
                    .doOnComplete(ToolsSaveCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ToolsSaveResultConsumer(params), ToolsSaveErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun toolsData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Reads the settings saved by the overload above; only the account keys are sent.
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
                    .map(ToolsDataJsonConverter)
                    .map(ToolsDataParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(ToolsDataLoadingConsumer)
                    .doOnComplete(ToolsDataCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ToolsDataSuccessConsumer, ToolsDataErrorConsumer)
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
            // pwd_type is sent as fieldtype, and field1 to field3 are put as given, without the
            // AppUtils.MD5 step that login applies to its password.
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
                    .map(PasswordJsonFunction)
                    .map(PasswordParseFunction)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(PasswordLoadingConsumer)
                    .doOnComplete(PasswordCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PasswordSuccessConsumer(params), PasswordErrorConsumer)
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
            // typeid is sent under the key type, next to content and contact.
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
                    .map(FeedbackJsonConverter)
                    .map(FeedbackParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(FeedbackLoadingConsumer)
                    .doOnComplete(FeedbackCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FeedbackSuccessConsumer, FeedbackErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun getUnReadMessage() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // Only the account keys are sent; UnReadMessageConsumer receives the parsed reply on
            // the main thread.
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
                    .map(UnReadMessageJsonMapper)
                    .map(UnReadMessageParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(UnReadMessageLoadingConsumer)
                    .doOnComplete(UnReadMessageCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UnReadMessageConsumer, UnReadMessageErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun shareData() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // invite_data takes only the account keys; the parsed reply goes to ShareDataConsumer.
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
                    .map(ShareJsonConverter)
                    .map(ShareJsonParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(ShareLoadingConsumer)
                    .doOnComplete(ShareCompleteAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShareDataConsumer, ShareErrorConsumer)
        } else {
            mView?.login()
        }
    }

    fun update(act: MainActivity) {
        // Needs no login: only api and client_type "1" are signed, the body passes through the
        // single UpdateParser stage, and the activity is handed to UpdateResultConsumer.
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
                .map(UpdateParser)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(UpdateLoadingConsumer)
                .doOnComplete(UpdateCompleteAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateResultConsumer(act), UpdateErrorConsumer)
    }

    fun readMessage(params: ReadMessageParams) {
        // Calls with isAllRead false return at once, with neither a request nor a login prompt.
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
                    .map(ReadMessageConvert)
                    .map(ReadMessageParse)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(ReadMessageLoading)
                    .doOnComplete(ReadMessageComplete)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReadMessageSuccess, ReadMessageError)
        } else {
            mView?.login()
        }
    }

    fun clearMenu() {
        // Empties the box only; the next reader such as getSubAppFunctions refills it from the
        // asset, while the Hawk menu index is left as it is.
        val box = App.box.boxFor(FunctionBean::class.java)
        box.removeAll()
    }

    fun assistTool() {
        if (checkLogin()) {
            val lb = user
            val map = TreeMap<String, Any>()
            // assist_tool takes only the account keys; AssistToolShowLoading runs at subscription
            // and AssistToolHideLoading only after success.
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
                    .map(AssistToolJsonConverter)
                    .map(AssistToolParser)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(AssistToolShowLoading)
                    .doOnComplete(AssistToolHideLoading)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AssistToolResult, AssistToolFailure)
        } else {
            mView?.login()
        }
    }

    fun messageData() {

    }
}
