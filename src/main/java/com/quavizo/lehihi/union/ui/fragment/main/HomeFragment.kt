/*
 * Shows a channel user's home screen: summary figures (yesterday's rebate, cash left to withdraw,
 * total flow), a five-column grid of function shortcuts and a notice banner. initData reads the
 * logged-in user, attaches the grid adapter and sends a home-data request through
 * mFunctionManager. The answer comes back on the main thread as a Home2Event, and onHomeEvent
 * caches the figures, stores them through UserUtils, redraws the labels according to the openEyes
 * mask and shows the first tip. Because this is an object, every field outlives any one view. The
 * EventBus subscription exists only between onStart and onStop, so non-sticky events posted while
 * the fragment is stopped are not received.
 */
package com.quavizo.lehihi.union.ui.fragment.main

import android.annotation.SuppressLint
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.EventConstant
import com.quavizo.lehihi.union.event.Home2Event
import com.quavizo.lehihi.union.event.MenuEvent
import com.quavizo.lehihi.union.event.StringEvent
import com.quavizo.lehihi.union.model.bean.FunctionBean
import com.quavizo.lehihi.union.model.bean.main.TipsNewBean
import com.quavizo.lehihi.union.model.bean.notice.NewsInfo
import com.quavizo.lehihi.union.model.bean.notice.NewsInfo_
import com.quavizo.lehihi.union.model.funcParams.StringParams
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.ui.adapter.FunctionsAdapter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.fragment.MainFragment
import com.quavizo.lehihi.union.utils.ContactUtils
import com.quavizo.lehihi.union.utils.NumToStringUtils
import com.quavizo.lehihi.union.utils.UserUtils
import com.quavizo.lehihi.union.utils.log.L
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment", "StaticFieldLeak")
object HomeFragment : BaseFragment() {
    /**
     * Copied from the user in initData and shown as the channel ID label unless values are masked.
     */
    var tgid: String = ""
    /**
     * Parsed from gh_level in initData. initView shows a badge for 2, 3 and 4, and the v1 badge
     * for any other value.
     */
    var vipLevel: Int = 1
    var yesterdayFee: Float = 0F //昨日返利
    var cashLess: Float = 0F  //剩余可提现
    var totalWater: Float = 0F  //累计流水
    /**
     * Handed to the adapter when it is created. Later refreshes replace the adapter's items
     * through setAll.
     */
    val mdatas: MutableList<FunctionBean> = ArrayList() //功能列表
    /**
     * Created once and then reattached to each new RecyclerView in initData, so it outlives view
     * recreation.
     */
    var adapter: FunctionsAdapter? = null
    var z_qq: String = "" //渠道专员qq
    var z_mobile: String = "" //渠道专员电话
    /**
     * True while figures are visible. The eye button flips it, and onHomeEvent reads it so that a
     * data refresh does not unmask hidden values.
     */
    var openEyes = true
    /**
     * Set to true once initView has bound its listeners.
     */
    var initOk = false

    /**
     * Handles the home-data reply. The `!!` throws if the bean is null. Each figure is converted
     * with toFloat, cached in the fields above and passed to UserUtils before the labels are
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeEvent(event: Home2Event) {
        with(event.bean!!) {
            yesterdayFee = yesterday_fee.toFloat()
            cashLess = cash_remain.toFloat()
            totalWater = total.toFloat()
            this@HomeFragment.z_qq = z_qq
            this@HomeFragment.z_mobile = z_mobile
            UserUtils.setUserCashData(total, cash_remain)
            UserUtils.setUserContact(this@HomeFragment.z_qq, this@HomeFragment.z_mobile)
            UserUtils.setUserTxPswd(has_tx_pwd)
            // Repeats the eye button's two display states so the label text matches the current
            // mask.
            if (openEyes) {
                view?.findViewById<ImageButton>(R.id.iBtnEyes)?.setImageResource(R.mipmap.ic_eyes_open)
                view?.findViewById<TextView>(R.id.tvHomeTgid)?.text = "渠道ID ：${this@HomeFragment.tgid}"
                view?.findViewById<TextView>(R.id.tvGetYesterday)?.text = NumToStringUtils.numToString(yesterdayFee.toString())
                view?.findViewById<TextView>(R.id.tvCashLess)?.text = NumToStringUtils.numToString(cashLess.toString())
                view?.findViewById<TextView>(R.id.tvAllWater)?.text = NumToStringUtils.numToString(totalWater.toString())
            } else {
                view?.findViewById<ImageButton>(R.id.iBtnEyes)?.setImageResource(R.mipmap.ic_eyes_close)
                view?.findViewById<TextView>(R.id.tvGetYesterday)?.text = "******"
                view?.findViewById<TextView>(R.id.tvHomeTgid)?.text = "******"
                view?.findViewById<TextView>(R.id.tvCashLess)?.text = "******"
                view?.findViewById<TextView>(R.id.tvAllWater)?.text = "******"
            }
            freshFunctionData()
            // Rebinds the help link on every reply so the dialog uses the latest contact values.
            view?.findViewById<TextView>(R.id.tvHomeGuideHelp)?.setOnClickListener { showGuideHelp(this@HomeFragment.z_qq, this@HomeFragment.z_mobile) }

            // Only the first tip is shown. Its URL is written to BROWSER_URL in Hawk before the
            // route call runs.
            val tipNews: List<TipsNewBean>? = this.tip_news
            if (tipNews != null && tipNews.isNotEmpty()) {
                showNewsPopup(tipNews[0]?.title) {
                    Hawk.put(HawkKeys.HOME_NOTICE_THIS_TIME, true)
                    Hawk.put(HawkKeys.BROWSER_URL, tipNews[0]?.url)
                    mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.promoteTipFragmentTarget)
                }
            } else {
                // A null or empty tip list hides the banner. The `!!` throws if the view has
                // already been destroyed.
                view!!.findViewById<LinearLayout>(R.id.llNotice).visibility = View.GONE
            }
        }
    }

    /**
     * A menu change only reloads the function grid. The summary figures are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuEvent(event: MenuEvent) = freshFunctionData()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStringEvent(event: StringEvent) {
        // After login, the menu is synced first and the home screen is then rebuilt for the new
        // user.
        if (event.str == EventConstant.login) {
            MainPresenter.menuSync()
            initData()
        }
    }

    /**
     * With no logged-in user, routes to login and returns without touching the views. Otherwise it
     * sets up the grid, requests fresh home data and reloads the functions.
     */
    override fun initData() {
        val user = UserUtils.user
        user?.let {
            with(it) {
                this@HomeFragment.tgid = tgid
                // A non-numeric level such as "abc" gives null from toIntOrNull, so the level
                // falls back to 1.
                this@HomeFragment.vipLevel = gh_level.toIntOrNull() ?: 1
                view?.findViewById<RecyclerView>(R.id.rlvFunctions)?.setHasFixedSize(true)
                // The `context!!` requires the fragment to be attached when this runs.
                val layoutManager = GridLayoutManager(context!!, 5)
                view?.findViewById<RecyclerView>(R.id.rlvFunctions)?.layoutManager = layoutManager
                if (adapter == null) {
                    adapter = FunctionsAdapter(context!!, mdatas)
                }
                view?.findViewById<RecyclerView>(R.id.rlvFunctions)?.adapter = adapter
                freshHomeData()
                freshFunctionData()
            }
        } ?: kotlin.run {
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.loginFragmentTarget)
            return
        }
    }

    /**
     * Loads unread NewsInfo rows (is_read equal to 0) sorted newest first. For example, fabutime
     * "200" sorts before "100". toLong throws on a non-numeric fabutime.
     */
    private fun getNoticeData() {
        var list = App.box.boxFor(NewsInfo::class.java).query().equal(NewsInfo_.is_read, 0L).sort(Comparator { o1, o2 -> if (o1.fabutime.toLong() < o2.fabutime.toLong()) 1 else -1 }).build().find()
        if (list.isNotEmpty()) {
            L.e("title = " + list[0].title)
            L.e("url = " + list[0].url)
            // The click hides the banner, writes list[0] back to its box, saves its URL to Hawk
            // and then routes to the tip page.
            showNewsPopup(list[0].title) {
                Hawk.put(HawkKeys.HOME_NOTICE_THIS_TIME, true)
                view!!.findViewById<LinearLayout>(R.id.llNotice).visibility = View.GONE
                App.box.boxFor(NewsInfo::class.java).put(list[0])
                Hawk.put(HawkKeys.BROWSER_URL, list[0].url)
                mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.promoteTipFragmentTarget)
            }
        }
    }


    /**
     * Each call replaces the banner's click listener, so only the most recent action runs on a
     * tap.
     */
    private fun showNewsPopup(title: String?, clickListener: () -> Unit) {
        view!!.findViewById<LinearLayout>(R.id.llNotice).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvToast).text = title
        view!!.findViewById<LinearLayout>(R.id.llNotice).setOnClickListener {
            clickListener()
        }
    }


    /**
     * Only sends the request, and the data arrives later through onHomeEvent. The pull-to-refresh
     * spinner is stopped right after sending, not when the reply arrives.
     */
    private fun freshHomeData() {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, StringParams.HomeData)
        if (view!!.findViewById<SwipeRefreshLayout>(R.id.freshLayout).isRefreshing) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.freshLayout).isRefreshing = false
        }
    }

    private fun freshFunctionData() {
        // The result is cast unchecked to a list of FunctionBean. A null result leaves the grid
        // unchanged.
        val funBeanList: List<FunctionBean>? = mFunctionManager.invokeFunHH<Int, Any>(FunctionNames.INTERFACE_WITH_PARAMS_RETURN, FunctionNames.INTERFACE_FUN_GET_HOME_FUNCTIONS) as List<FunctionBean>?
        funBeanList?.let {
            adapter?.setAll(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop so that @Subscribe handlers run only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Draws the cached figures and badge and binds the click handlers. The figures are written
     * unmasked here whatever openEyes holds.
     */
    override fun initView() {
        view?.findViewById<ImageView>(R.id.ivHomeVip)?.setImageResource(when (vipLevel) {
            2 -> R.mipmap.ic_v2
            3 -> R.mipmap.ic_v3
            4 -> R.mipmap.ic_v4
            else -> R.mipmap.ic_v1
        })
        view?.findViewById<TextView>(R.id.tvHomeTgid)?.text = "渠道ID ：$tgid"
        view?.findViewById<TextView>(R.id.tvGetYesterday)?.text = NumToStringUtils.numToString(yesterdayFee.toString())
        view?.findViewById<TextView>(R.id.tvCashLess)?.text = NumToStringUtils.numToString(cashLess.toString())
        view?.findViewById<TextView>(R.id.tvAllWater)?.text = NumToStringUtils.numToString(totalWater.toString())
        view?.findViewById<TextView>(R.id.tvHomeGuide)?.setOnClickListener { mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.strategyFragmentTarget) }
        view?.findViewById<TextView>(R.id.tvBtnCash)?.setOnClickListener { mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.cashFragmentTarget) }
        view?.findViewById<TextView>(R.id.tvBtnPromote)?.setOnClickListener { MainFragment.load(FragmentMap.subPromoteFragmentTarget) }
        // Redraws for the opposite of the current state and then flips openEyes, so each tap
        // alternates between masked and visible.
        view?.findViewById<ImageButton>(R.id.iBtnEyes)?.setOnClickListener {
            if (openEyes) {
                view?.findViewById<ImageButton>(R.id.iBtnEyes)?.setImageResource(R.mipmap.ic_eyes_close)
                view?.findViewById<TextView>(R.id.tvGetYesterday)?.text = "******"
                view?.findViewById<TextView>(R.id.tvHomeTgid)?.text = "******"
                view?.findViewById<TextView>(R.id.tvCashLess)?.text = "******"
                view?.findViewById<TextView>(R.id.tvAllWater)?.text = "******"
            } else {

                view?.findViewById<TextView>(R.id.tvHomeTgid)?.text = "渠道ID ：$tgid"
                view?.findViewById<ImageButton>(R.id.iBtnEyes)?.setImageResource(R.mipmap.ic_eyes_open)
                view?.findViewById<TextView>(R.id.tvGetYesterday)?.text = NumToStringUtils.numToString(yesterdayFee.toString())
                view?.findViewById<TextView>(R.id.tvCashLess)?.text = NumToStringUtils.numToString(cashLess.toString())
                view?.findViewById<TextView>(R.id.tvAllWater)?.text = NumToStringUtils.numToString(totalWater.toString())

            }
            openEyes = !openEyes
        }
        initOk = true
        // Set only if the adapter already exists. Entering edit mode in the grid shows the cancel
        // button, and leaving it hides the button.
        adapter?.listener = object : FunctionsAdapter.EditListener {
            override fun edit(isEdit: Boolean) {
                view!!.findViewById<Button>(R.id.btnCancel).visibility = if (isEdit) View.VISIBLE else View.GONE
            }

        }
        // Leaves edit mode by clearing the flag and rebinding every item, then hides the button
        // itself.
        view!!.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            adapter?.isEdit = false
            adapter?.notifyDataSetChanged()
            view!!.findViewById<Button>(R.id.btnCancel).visibility = View.GONE
        }
        // A pull re-runs initData, which requests the home data again.
        view!!.findViewById<SwipeRefreshLayout>(R.id.freshLayout).setOnRefreshListener { initData() }
    }

    /**
     * Opens a centred dialog with 45dp side margins. The parameters only fill the labels. Tapping
     * an icon dismisses the dialog and then calls ContactUtils.
     */
    fun showGuideHelp(z_qq: String?, z_mobile: String?) {
        val view = View.inflate(context, R.layout.dlg_home_guide_help, null)
        val dialog = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(view))
                .setGravity(Gravity.CENTER)
                .setMargin(ConvertUtils.dp2px(45f), 0, ConvertUtils.dp2px(45f), 0)
                .setBackgroundColorResId(R.color.transparent)
                .create()
        dialog.show()
        // This `view` is the inflated dialog layout, which shadows the fragment's view.
        view?.findViewById<TextView>(R.id.tvChannelCommissionerQQ)?.text = "QQ$z_qq"
        view?.findViewById<TextView>(R.id.tvChannelCommissionerPhone)?.text = "手机$z_mobile"
        view!!.findViewById<ImageView>(R.id.ivChannelCommissionerQQ).setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            ContactUtils.qq()
        }
        view.findViewById<ImageView>(R.id.ivChannelCommissionerPhone).setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            ContactUtils.mobile()
        }
    }

    /**
     * The layout that every findViewById lookup in this object searches.
     */
    override fun getLayoutId(): Int = R.layout.fragment_home
}
