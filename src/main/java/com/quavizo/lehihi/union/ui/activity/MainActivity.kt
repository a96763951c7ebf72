/*
 * Hosts the app's fragment stack and serves as the MainView that MainPresenter reports back to.
 * onCreate binds the presenter, fires a batch of startup requests, loads MainFragment as the root
 * and registers three named handlers in FunctionManagers. Through those handlers other screens
 * navigate by integer target, pass typed parameter objects on to the matching presenter call, or
 * fetch function lists. Presenter progress and failures come back through loading, loadComplete
 * and onError, which drive a tip dialog and an empty view. A separate update path compares a
 * server version code, shows an update dialog, downloads an APK with OkGo and installs it only if
 * its package name and signing certificates match the installed app.
 */
package com.quavizo.lehihi.union.ui.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.githang.statusbar.StatusBarCompat
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.umeng.socialize.UMShareAPI
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.ToastEvent
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.funcInterface.FunctionWithParamsNoReturn
import com.quavizo.lehihi.union.funcInterface.FunctionWithParamsWithReturn
import com.quavizo.lehihi.union.model.bean.VersionData
import com.quavizo.lehihi.union.model.db.User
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
import com.quavizo.lehihi.union.model.funcParams.IDParams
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
import com.quavizo.lehihi.union.model.funcParams.StringParams
import com.quavizo.lehihi.union.model.funcParams.ToolsParams
import com.quavizo.lehihi.union.model.funcParams.TotalDataParams
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.ui.fragment.AboutUsFragment
import com.quavizo.lehihi.union.ui.fragment.BrowserFragment
import com.quavizo.lehihi.union.ui.fragment.MainFragment
import com.quavizo.lehihi.union.ui.fragment.account.CashPasswordFragment
import com.quavizo.lehihi.union.ui.fragment.account.CashPasswordSetFragment
import com.quavizo.lehihi.union.ui.fragment.account.FeedBackFragment
import com.quavizo.lehihi.union.ui.fragment.account.LoginPasswordFragment
import com.quavizo.lehihi.union.ui.fragment.account.PasswordManagerFragment
import com.quavizo.lehihi.union.ui.fragment.cash.CashAddFragment
import com.quavizo.lehihi.union.ui.fragment.cash.CashExplainFragment
import com.quavizo.lehihi.union.ui.fragment.cash.CashFragment
import com.quavizo.lehihi.union.ui.fragment.cash.CashLogFragment
import com.quavizo.lehihi.union.ui.fragment.data.DataManagerFragment
import com.quavizo.lehihi.union.ui.fragment.data.DataRechargeDetailFragment
import com.quavizo.lehihi.union.ui.fragment.game.all.AllGameFragment
import com.quavizo.lehihi.union.ui.fragment.game.bt.BtGameDetailFragment
import com.quavizo.lehihi.union.ui.fragment.game.bt.BtGameFragment
import com.quavizo.lehihi.union.ui.fragment.game.discount.DiscountDetailGameFragment
import com.quavizo.lehihi.union.ui.fragment.game.discount.DiscountGameFragment
import com.quavizo.lehihi.union.ui.fragment.game.h5.H5GameDetailFragment
import com.quavizo.lehihi.union.ui.fragment.game.h5.H5GameFragment
import com.quavizo.lehihi.union.ui.fragment.game.offline.OfflineGameDetailFragment
import com.quavizo.lehihi.union.ui.fragment.game.offline.OfflineGameFragment
import com.quavizo.lehihi.union.ui.fragment.gameActive.ActiveDetailFragment
import com.quavizo.lehihi.union.ui.fragment.gameActive.ActiveListFragment
import com.quavizo.lehihi.union.ui.fragment.gameCard.GameCardDetailFragment
import com.quavizo.lehihi.union.ui.fragment.gameCard.GameCardFragment
import com.quavizo.lehihi.union.ui.fragment.gameCard.GameCardLogFragment
import com.quavizo.lehihi.union.ui.fragment.gameRecommend.GameRecommendFragment
import com.quavizo.lehihi.union.ui.fragment.main.CreateInvitedCardFragment
import com.quavizo.lehihi.union.ui.fragment.main.FunctionsFragment
import com.quavizo.lehihi.union.ui.fragment.main.PromoteGameFragment
import com.quavizo.lehihi.union.ui.fragment.main.PromoteTipFragment
import com.quavizo.lehihi.union.ui.fragment.main.StrategyFragment
import com.quavizo.lehihi.union.ui.fragment.message.MessageDetailFragment
import com.quavizo.lehihi.union.ui.fragment.message.MessageFragment
import com.quavizo.lehihi.union.ui.fragment.server.OpenServerSheetFragment
import com.quavizo.lehihi.union.ui.fragment.server.StopServerDetailFragment
import com.quavizo.lehihi.union.ui.fragment.server.StopServerTurnGameFragment
import com.quavizo.lehihi.union.ui.fragment.tools.SupportToolsFragment
import com.quavizo.lehihi.union.ui.fragment.tools.ToolsFragment
import com.quavizo.lehihi.union.ui.fragment.vip.VIPDetailFragment
import com.quavizo.lehihi.union.ui.fragment.vip.VIPSearchFragment
import com.quavizo.lehihi.union.ui.widget.CustomToast
import com.quavizo.lehihi.union.utils.log.L
import com.quavizo.lehihi.union.view.MainView

import java.io.File

import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter binding runs from onCreate to onDestroy. The EventBus subscription is narrower and
 * runs only from onStart to onStop, so toast events are received only while the activity is
 * started.
 */
class MainActivity : SupportActivity(), MainView {

    var hasInit = false

    /**
     * Draws the toast inside the parentView FrameLayout, so it only works after setContentView has
     * inflated a layout containing that id.
     */
    fun showLeftToast(msg: String) {
        CustomToast.leftToast(msg, findViewById<FrameLayout>(R.id.parentView))
    }

    /**
     * Stays null until onCreate builds it. The safe calls in loading and loadComplete make any
     * earlier presenter callbacks do nothing instead of crashing.
     */
    var tipDialog: QMUITipDialog? = null

    /**
     * MAIN thread mode lets a ToastEvent be posted from a background thread while the toast view
     * is still touched on the UI thread. This subscriber is not sticky, so events posted while the
     * activity is stopped and unregistered are never shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToastEvent(event: ToastEvent) {
        showLeftToast(event.msg)
    }

    override fun onData() {
    }

    /**
     * Finishing after starting FullScreenActivity removes this screen from the task, so pressing
     * Back on the login screen does not return to the main screen.
     */
    override fun login() {
        val intent = Intent(this, FullScreenActivity::class.java)
        intent.putExtra("function", "login")
        startActivity(intent)
        finish()
    }

    /**
     * loading and loadComplete are paired presenter callbacks that show and hide the same loading
     * dialog instance.
     */
    override fun loading() {
        tipDialog?.show()
    }

    override fun loadComplete() {
        tipDialog?.dismiss()
    }

    override fun onComplete() {
    }

    /**
     * The message is only logged. The user sees the generic failure state that showError builds,
     * not the exception text.
     */
    override fun onError(e: Throwable) {
        L.e("onError : ${e.message}")
        showError()
    }

    /**
     * Every fragment transition started by this activity uses the vertical animator.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultVerticalAnimator()
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (null != data) {
            super.onActivityResult(requestCode, resultCode, data)
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The screens here are shared Kotlin objects, which the fragment manager can't instantiate
        // from saved state: a recreated activity builds its screens anew, as a new one does.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
        // Type 1 selects the white bar. It is reset later through the StringParams status-bar
        // commands.
        setStatusBar(1)
        // The layout must be set before findViewById is used for the empty view, the toast parent
        // and the fragment container R.id.content.
        setContentView(R.layout.activity_main)
        tipDialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create()
        invokeApi()
        // After binding, the presenter can call back into this activity's MainView methods.
        // MainPresenter.unBind in onDestroy reverses this.
        MainPresenter.bindView(this@MainActivity)
        // MainFragment is a single shared object, not a new instance. The router handler below
        // reuses the same object and passes it targets through load.
        loadRootFragment(R.id.content, MainFragment)
        val emptyView = findViewById<QMUIEmptyView>(R.id.mainEmptyView)
        // The empty view stays hidden until showError reveals it.
        emptyView.visibility = View.GONE
        // The router and parameter handlers are registered only here. Fragments that call
        // FunctionManagers by these names depend on onCreate having run.
        initInterface()
        // the strategy guide is shown only on the first launch
        if (!Hawk.get(HawkKeys.strategy, false)) {
            loadRootFragment(R.id.content, StrategyFragment())
            // The flag is written as soon as the guide is loaded, so it is not shown again even if
            // the user leaves it without finishing.
            Hawk.put(HawkKeys.strategy, true)
        }
        // The key is cleared on every activity creation, so whatever reads it starts each launch
        // with no stored value.
        Hawk.delete(HawkKeys.HOME_NOTICE_THIS_TIME)
    }

    /**
     * Starts all startup requests in a fixed order. clearMenu runs before menuSync, and the later
     * calls load lists that screens read back from the presenter.
     */
    private fun invokeApi() {
        MainPresenter.clearMenu()
        MainPresenter.update(this)
        MainPresenter.menuSync()
        MainPresenter.newsList2(MessageParams(2, 1, true))
        MainPresenter.getUnReadMessage()
        MainPresenter.gameGenreData()
        MainPresenter.bankList()
        MainPresenter.shareData()
        MainPresenter.toolsData()
        MainPresenter.assistTool()
    }

    /**
     * Type 1 is white and type 2 is yellow, each from StatusBarCompat. Type 3 is a near-white
     * gray. The third argument asks for dark status-bar icons, which the two light colours use and
     * yellow does not. Any other type leaves the bar unchanged.
     */
    private fun setStatusBar(type: Int) {
        when (type) {
            1 -> {
                StatusBarCompat.setStatusBarColor(this, Color.WHITE, true)
            }
            2 -> {
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffd257"), false)
            }

            3 -> {
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f9f8f8"), true)
            }
        }
    }

    /**
     * Each addFunction returns the manager, which is how the three registrations are chained.
     * Callers find them by the FunctionNames constant passed to each handler's constructor.
     */
    private fun initInterface() {

        // Routing handler: only Int parameters are acted on, and any other type is silently
        // ignored.
        FunctionManagers.instance.addFunction(object : FunctionWithParamsNoReturn(FunctionNames.INTERFACE_ROUTER_OUT) {
            override fun <P> function(params: P) {
                if (params is Int) {
                    when (params) {
                        // The main, home, promote and sub-promote targets all show the shared
                        // MainFragment, then pass the target number on to MainFragment.load.
                        FragmentMap.mainFragmentTarget, FragmentMap.homeFragmentTarget, FragmentMap.promoteFragmentTarget, FragmentMap.subPromoteFragmentTarget -> {
                            replaceFragment(MainFragment, true)
                            MainFragment.load(params)
                        }
                        // loadRootFragment with true, true adds the screen to the back stack with
                        // animation. Objects such as FunctionsFragment are reused with their
                        // existing state, while the screens built with () are fresh instances on
                        // each navigation.
                        FragmentMap.functionsFragmentTarget -> loadRootFragment(R.id.content, FunctionsFragment, true, true)
                        FragmentMap.loginFragmentTarget -> login()
                        FragmentMap.aboutUsFragmentTarget -> loadRootFragment(R.id.content, AboutUsFragment(), true, true)
                        FragmentMap.passwordManagerFragmentTarget -> loadRootFragment(R.id.content, PasswordManagerFragment(), true, true)
                        FragmentMap.loginPasswordFragmentTarget -> loadRootFragment(R.id.content, LoginPasswordFragment(), true, true)
                        FragmentMap.cashPasswordFragmentTarget -> loadRootFragment(R.id.content, CashPasswordFragment(), true, true)
                        FragmentMap.cashPasswordSetFragmentTarget -> loadRootFragment(R.id.content, CashPasswordSetFragment(), true, true)
                        FragmentMap.feedBackFragmentTarget -> loadRootFragment(R.id.content, FeedBackFragment(), true, true)
                        FragmentMap.cashFragmentTarget -> loadRootFragment(R.id.content, CashFragment(), true, true)
                        FragmentMap.cashLogFragmentTarget -> loadRootFragment(R.id.content, CashLogFragment(), true, true)
                        FragmentMap.cashAddFragmentTarget -> loadRootFragment(R.id.content, CashAddFragment(), true, true)
                        FragmentMap.cashExplainFragmentTarget -> loadRootFragment(R.id.content, CashExplainFragment(), true, true)
                        // Targets 17, 19, 24, 42 and 43 are matched as literal Ints next to the
                        // FragmentMap constants. Kotlin's when takes the first matching branch, so
                        // a constant with the same value listed earlier would win.
                        17 -> loadRootFragment(R.id.content, PromoteTipFragment(), true, true)
                        FragmentMap.activeListFragmentTarget -> loadRootFragment(R.id.content, ActiveListFragment(), true, true)
                        19 -> loadRootFragment(R.id.content, ActiveDetailFragment(), true, true)
                        FragmentMap.dataManagerFragmentTarget -> loadRootFragment(R.id.content, DataManagerFragment, true, true)
                        FragmentMap.gameRecommendFragmentTarget -> loadRootFragment(R.id.content, GameRecommendFragment(), true, true)
                        FragmentMap.openServerSheetFragmentTarget -> loadRootFragment(R.id.content, OpenServerSheetFragment(), true, true)
                        FragmentMap.vipSearchFragmentTarget -> loadRootFragment(R.id.content, VIPSearchFragment(), true, true)
                        24 -> loadRootFragment(R.id.content, VIPDetailFragment(), true, true)
                        FragmentMap.dataRechargeDetailFragmentTarget -> loadRootFragment(R.id.content, DataRechargeDetailFragment, true, true)
                        FragmentMap.toolsFragmentTarget -> loadRootFragment(R.id.content, ToolsFragment(), true, true)
                        FragmentMap.gameCardFragmentTarget -> loadRootFragment(R.id.content, GameCardFragment(), true, true)
                        FragmentMap.gameCardDetailFragmentTarget -> loadRootFragment(R.id.content, GameCardDetailFragment(), true, true)
                        FragmentMap.gameCardLogFragmentTarget -> loadRootFragment(R.id.content, GameCardLogFragment(), true, true)
                        FragmentMap.allGameFragmentTarget -> {
                            // AllGameFragment is a shared object, so the flag must be set before
                            // loading, and it stays set for later visits.
                            AllGameFragment.isFromeHome = true
                            loadRootFragment(R.id.content, AllGameFragment, true, true)
                        }
                        FragmentMap.btGameFragmentTarget -> loadRootFragment(R.id.content, BtGameFragment(), true, true)
                        FragmentMap.discountGameFragmentTarget -> loadRootFragment(R.id.content, DiscountGameFragment(), true, true)
                        FragmentMap.h5GameFragmentTarget -> loadRootFragment(R.id.content, H5GameFragment(), true, true)
                        FragmentMap.offLineGameFragmentTarget -> loadRootFragment(R.id.content, OfflineGameFragment(), true, true)
                        FragmentMap.btGameDetailFragmentTarget -> loadRootFragment(R.id.content, BtGameDetailFragment(), true, true)
                        FragmentMap.discountGameDetailFragmentTarget -> loadRootFragment(R.id.content, DiscountDetailGameFragment(), true, true)
                        FragmentMap.h5GameDetailFragmentTarget -> loadRootFragment(R.id.content, H5GameDetailFragment(), true, true)
                        FragmentMap.offLineGameDetailFragmentTarget -> loadRootFragment(R.id.content, OfflineGameDetailFragment(), true, true)
                        FragmentMap.promoteGameFragmentTarget -> loadRootFragment(R.id.content, PromoteGameFragment(), true, true)
                        FragmentMap.stopServerTurnGameFragmentTarget -> loadRootFragment(R.id.content, StopServerTurnGameFragment(), true, true)
                        FragmentMap.messageFragmentTarget -> loadRootFragment(R.id.content, MessageFragment(), true, true)
                        42 -> loadRootFragment(R.id.content, MessageDetailFragment(), true, true)
                        43 -> loadRootFragment(R.id.content, StopServerDetailFragment(), true, true)
                        FragmentMap.strategyFragmentTarget -> loadRootFragment(R.id.content, StrategyFragment(), true, true)
                        FragmentMap.createInvitedCardFragmentTarget -> loadRootFragment(R.id.content, CreateInvitedCardFragment(), true, true)
                        FragmentMap.supportToolsFragmentTarget -> loadRootFragment(R.id.content, SupportToolsFragment(), true, true)
                        FragmentMap.browserFragmentTarget -> loadRootFragment(R.id.content, BrowserFragment(), true, true)
                        else -> {
                            // Any unknown Int falls back to MainFragment without calling load, so
                            // its current state is kept. For example, a target matching no branch
                            // just returns to the main screen.
                            replaceFragment(MainFragment, true)
                        }
                    }
                }
            }
        }).addFunction(object : FunctionWithParamsNoReturn(FunctionNames.INTERFACE_WITH_PARAMS_ONLY) {
            // Dispatches on the runtime type of the parameter object, and the first matching is
            // branch wins. Types not listed, and Strings that match no StringParams constant, do
            // nothing. For example, a LoginParams instance results in MainPresenter.login(params).
            override fun <P> function(params: P) {
                when (params) {
                    is LoginParams -> MainPresenter.login(params)
                    is CashParams -> MainPresenter.cash(params)
                    is BindAliPayParams -> MainPresenter.bindAliPay(params)
                    is BindBankParams -> MainPresenter.bindBank(params)
                    is MenuParams -> MainPresenter.operatorMenu(params)
                    is DataRegisterParams -> MainPresenter.registerData(params)
                    is SearchDataRegisterParams -> MainPresenter.searchRegisterData(params)
                    is DataRechargeParams -> MainPresenter.rechargeData(params)
                    is SearchDataRechargeParams -> MainPresenter.searchRechargeData(params)
                    is GameParams -> MainPresenter.gameList(params)
                    is TotalDataParams -> MainPresenter.totalData(params)
                    is SearchTotalDataParams -> MainPresenter.searchTotalData(params)
                    is GameRecommendParams -> MainPresenter.gameRecommend(params)
                    is ServerDataParams -> MainPresenter.serverDatas(params)
                    is AVDataParams -> MainPresenter.activeVipData(params)
                    is AVDetailParams -> MainPresenter.avDetailData(params)
                    is ToolsParams -> MainPresenter.toolsData(params)
                    is PwdParams -> MainPresenter.passwordData(params)
                    is GameDetailParams -> MainPresenter.gameDetail(params)
                    is FeedBackParams -> MainPresenter.feedbackData(params)
                    is ReadMessageParams -> MainPresenter.readMessage(params)
                    is MessageParams -> MainPresenter.newsList2(params)
                    is CashDetailParams -> MainPresenter.cashDetail(params)
                    is IDParams -> MainPresenter.noticeDetail(params.id, params.type)
                    is PlayerInfoParams -> MainPresenter.playerInfoData(params)
                    is PayInfoDataParams -> MainPresenter.payInfoData(params)
                    is BankCodeParams -> MainPresenter.bankVerificationCode(params)
                    is CashListParams -> MainPresenter.cashLogList(params)
                    is String -> {
                        // Strings are compared with the StringParams constants by equality, so
                        // they act as command names. The StatusBarColor commands switch the bar
                        // colour through setStatusBar.
                        when (params) {
                            StringParams.HomeData -> {
                                MainPresenter.mainData()
                            }
                            StringParams.StatusBarColorWhite -> setStatusBar(1)
                            StringParams.StatusBarColorYellow -> setStatusBar(2)
                            StringParams.StatusBarColorGray -> setStatusBar(3)
                            StringParams.CashData -> {
                                MainPresenter.cashData()
                            }
                            StringParams.cashLogData -> {
                                // Unlike the CashListParams branch above, this variant calls
                                // cashLogList with no parameter object.
                                MainPresenter.cashLogList()
                            }
                        }
                    }
                }
            }
        }).addFunction(object : FunctionWithParamsWithReturn(FunctionNames.INTERFACE_WITH_PARAMS_RETURN) {
            // Int 1 returns MainPresenter.getSubAppFunctions() and Int 2 returns
            // processHomeFunctions(); every other input gives null. The cast to R is unchecked
            // because of erasure. A caller expecting another type gets a ClassCastException where
            // it uses the value, not here.
            override fun <P, R> function(params: P): R {
                return when (params) {

                    is Int -> {
                        when (params) {
                            FunctionNames.INTERFACE_FUN_GET_FUNCTIONS -> {
                                MainPresenter.getSubAppFunctions()
                            }
                            FunctionNames.INTERFACE_FUN_GET_HOME_FUNCTIONS -> {
                                MainPresenter.processHomeFunctions()
                            }
                            else -> null
                        }
                    }
                    is String -> {
                        null
                    }
                    else -> {
                        null
                    }
                } as R
            }
        })
    }

    private fun request() {
        L.e("Log retry Request")
    }

    /**
     * show(false, ...) displays the failure texts without a loading spinner. The retry button
     * hides the view again before calling request.
     */
    private fun showError() {
        findViewById<QMUIEmptyView>(R.id.mainEmptyView).show(false, resources.getString(R.string.emptyView_mode_desc_fail_title),
                resources.getString(R.string.emptyView_mode_desc_fail_desc),
                resources.getString(R.string.emptyView_mode_desc_retry),
                View.OnClickListener {
                    findViewById<QMUIEmptyView>(R.id.mainEmptyView).visibility = View.GONE
                    request()
                })
        // The view was hidden with GONE in onCreate, so it must be made visible again here.
        findViewById<QMUIEmptyView>(R.id.mainEmptyView).visibility = View.VISIBLE
    }

    private fun testBoxStore() {
        val userBox = App.box.boxFor(User::class.java)
        userBox.put(User(0, "Jack"))
        L.e(userBox.all.toString())
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice. Pairing this with the unregister
        // in onStop keeps each onStart down to a single registration.
        EventBus.getDefault().register(this)
    }

    private fun doInit() {
        if (topFragment == MainFragment) {
            popTo(MainFragment::class.java, false)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, which releases the presenter binding made in onCreate.
        MainPresenter.unBind()
    }

    /**
     * Created when the update button is clicked, and dismissed by the download's success or error
     * callback.
     */
    private var downloadDlg: ProgressDialog? = null

    @Throws(PackageManager.NameNotFoundException::class)
    fun checkVersion(data: VersionData) {
        val vercode = data.vercode
        val packageInfo = packageManager.getPackageInfo(
                packageName, 0)
        if (vercode > packageInfo?.versionCode?.toDouble()!! + 0.5) {
            update(data)
        }
    }

    private fun update(data: VersionData) {
        // setCancelable(false) stops both Back and outside taps from closing the update dialog.
        val dlg = DialogPlus.newDialog(this)
                .setContentHolder(ViewHolder(R.layout.dlg_version_update))
                .setCancelable(false)
                .setBackgroundColorResId(R.color.transparent)
                .setGravity(Gravity.CENTER)
                .create()
        dlg.show()

        val holder = dlg.holderView

        val tvUpdateContent = dlg.holderView.findViewById<TextView>(R.id.tvUpdateContent)
        // Each '|' in the server text becomes a line break, so "fix A|fix B" shows as two lines.
        tvUpdateContent.text = data.updateContent.replace("|", "\n")

        val btnUpdate = holder.findViewById<Button>(R.id.btnUpdate)
        // Each click builds a new non-cancelable progress dialog and starts a new download of
        // data.appdir.
        btnUpdate.setOnClickListener {
            downloadDlg = ProgressDialog(this)
            downloadDlg!!.setMessage("下载更新包中...请耐心等待！")
            downloadDlg!!.setCanceledOnTouchOutside(false)
            downloadDlg!!.setCancelable(false)
            downloadDlg!!.show()
            downloadApk(data.appdir)
        }
    }

    private fun downloadApk(url: String) {
        // The APK is written to a fixed name at the external storage root, so each download
        // replaces the previous file.
        val basePath = Environment.getExternalStorageDirectory().absolutePath + "/"
        val fileName = "yitui_union_update.apk"
        OkGo.get<File>(url)
                .tag(this)
                .execute(object : FileCallback(basePath, fileName) {
                    override fun onStart(request: Request<File, out Request<*, *>>?) {

                    }

                    override fun onSuccess(response: Response<File>) {
                        // The file is installed only after its package name and signatures pass
                        // the check. Otherwise it is deleted, so a mismatched package is not left
                        // on storage.
                        if (isSignedLikeThisApp(basePath + fileName)) {
                            AppUtils.installApp(basePath + fileName)
                        } else {
                            LogUtils.e("UPDATA", "package does not match the installed app")
                            File(basePath + fileName).delete()
                        }
                        downloadDlg!!.dismiss()
                    }

                    // Progress only goes to the log. The dialog keeps showing its fixed message
                    // throughout the download.
                    override fun downloadProgress(progress: Progress?) {
                        LogUtils.d("UPDATA", progress!!.currentSize.toString() + "/" + progress.totalSize)
                    }

                    // The failure is logged and the dialog closed. No retry is started here, so
                    // the user must click update again.
                    override fun onError(response: Response<File>) {
                        LogUtils.e("UPDATA", response.message() + "---" + response.exception.message)
                        downloadDlg!!.dismiss()
                    }
                })
    }

    @Suppress("DEPRECATION")
    private fun isSignedLikeThisApp(apkPath: String): Boolean {
        return try {
            // GET_SIGNATURES is deprecated, which is why the method carries the deprecation
            // suppression.
            val archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES)
                    ?: return false
            if (archiveInfo.packageName != packageName) return false
            val installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSignatures = archiveInfo.signatures?.toSet() ?: return false
            val installedSignatures = installedInfo.signatures?.toSet() ?: return false
            archiveSignatures.isNotEmpty() && archiveSignatures == installedSignatures
        } catch (e: Exception) {
            false
        }
    }

}
