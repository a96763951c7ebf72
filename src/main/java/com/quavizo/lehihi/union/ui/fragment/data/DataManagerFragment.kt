/*
 * Hosts a three-tab data screen (registration detail, recharge detail, summary) whose pages are
 * the singleton objects RegisterDataFragment, RechargeDataFragment and TotalDataFragment, plus a
 * side drawer of filters. initView wires the pager, the tab strip and every button, then calls
 * drawerReset so the filter fields start at this month, all devices and all types. Drawer choices
 * only change the index and time fields; btnSure copies them into whichever child currentPage
 * names, resets its paging and calls request. The search dialog and searchByTotal call the
 * children's search methods directly, and a PlayerDataEvent received between onStart and onStop
 * opens an account detail dialog.
 */
package com.quavizo.lehihi.union.ui.fragment.data

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.quavizo.lehihi.union.convertTimeStr
import com.quavizo.lehihi.union.toTimeStr
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.PlayerDataEvent
import com.quavizo.lehihi.union.interf.SearchDataListener
import com.quavizo.lehihi.union.model.bean.data.PlayerDataBean
import com.quavizo.lehihi.union.model.bean.data.RegisterBean
import com.quavizo.lehihi.union.model.funcParams.PlayerInfoParams
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.dialog.SearchDlg
import com.quavizo.lehihi.union.ui.widget.WheelView
import com.quavizo.lehihi.union.ui.widget.magicIndicator.titles.BoldTransitionPagerTitleView
import com.quavizo.lehihi.union.utils.ClipboardUtils
import com.quavizo.lehihi.union.utils.DateUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 数据管理
 */
@SuppressLint("ValidFragment", "StaticFieldLeak")
object DataManagerFragment : BaseFragment() {

    /**
     * Index of the shown tab, 0 register, 1 recharge, 2 summary; it chooses which child btnSure
     * fills and is passed to the search dialog as the page type.
     */
    var currentPage = 0
    /**
     * Only copied into RechargeDataFragment.game_type, on page 1; written by checkRbType.
     */
    var indexType = 0 //充值页，筛选类型---0全部，1BT，2折扣，3H5，4线下
    /**
     * Holds the wheel's item while the date dialog is open; the first item is stored as the dialog
     * opens, so confirming without scrolling still yields a value.
     */
    var currentTime = "" //滚轮当前选中的时间
    /**
     * Empty means not chosen: btnSure refuses a custom range while either date is empty, and
     * showChooseDateDlg will not open the end picker before startTime is set.
     */
    var startTime = "" //所选的起始时间
    var endTime = "" //所选的结束时间
    /**
     * Values 0 to 4 follow the five preset time buttons; 5 means a custom range and is set
     * whenever a date label is tapped. Sent to the children as a string, e.g. "3".
     */
    var indexTime = 3 //默认时间，本月
    /**
     * drawerReset at the end of initView sets this to 0, so this initial value is replaced before
     * btnSure can read it. Only page 0 uses it.
     */
    var indexDevice = 1 //默认设备，安卓

    override fun getLayoutId(): Int = R.layout.fragment_data_manager

    /**
     * Relies on view!!, so it must run once the fragment's view exists; the root label lets nested
     * lambdas reach the fragment view past the receivers of inner run blocks.
     */
    override fun initView() {
        view!!.run root@{
            // Locked closed, the drawer cannot be swiped open; the openDrawer calls below still
            // open it, so only the filter button and the date dialog flow show it.
            findViewById<DrawerLayout>(R.id.drawer).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

            findViewById<ViewPager>(R.id.vp).run {
                // The children are singleton objects, so the same instances back the pages every
                // time, and this screen can set their fields and call request on them directly.
                adapter = object : FragmentPagerAdapter(childFragmentManager) {
                    override fun getItem(position: Int): Fragment {
                        return when (position) {
                            0 -> {
                                RegisterDataFragment
                            }
                            1 -> {
                                RechargeDataFragment
                            }
                            2 -> {
                                TotalDataFragment
                            }
                            else -> {
                                // Not reached while getCount returns 3; falls back to the first
                                // page.
                                RegisterDataFragment
                            }
                        }
                    }

                    // Must match the navigator's count below and the three branches in
                    // onPageSelected.
                    override fun getCount(): Int {
                        return 3
                    }
                }
            }

            //实例化 CommonNavigator 对象
            val commonNavigator = CommonNavigator(context)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return 3
                }

                // Builds one title per index with labels in the same order as the pages; tapping a
                // title moves the pager, which then fires onPageSelected.
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView = BoldTransitionPagerTitleView(context)
                    titleView.run {
                        normalColor = Color.parseColor("#666666")
                        selectedColor = Color.parseColor("#333333")
                        textSize = 16f
                        text = when (index) {
                            0 -> "注册明细"
                            1 -> "充值明细"
                            2 -> "汇总"
                            else -> "注册明细"
                        }
                        setOnClickListener {
                            // Looked up from the root again because inside this run the receiver
                            // is the title view, not the fragment view.
                            this@root.findViewById<ViewPager>(R.id.vp).run {
                                setCurrentItem(index)
                            }
                        }
                    }
                    return titleView
                }

                // A single line indicator sized to the title text, in the accent color.
                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.run {
                        mode = LinePagerIndicator.MODE_WRAP_CONTENT
                        setColors(Color.parseColor("#ff8f19"))
                    }
                    return indicator
                }
            }
            findViewById<MagicIndicator>(R.id.tab).run {
                navigator = commonNavigator
            }

            // Links pager scrolling and selection to the tab strip so the indicator follows swipes
            // as well as taps.
            ViewPagerHelper.bind(findViewById(R.id.tab), findViewById(R.id.vp))

            // currentPage is updated here, through onClickIndex0..2, and set back to 0 with the
            // pager below; btnSure and search both dispatch on it.
            findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // Each branch updates currentPage and the toolbar and drawer for that page;
                // positions outside 0..2 change nothing.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when (position) {
                        0 -> onClickIndex0()
                        1 -> onClickIndex1()
                        2 -> onClickIndex2()
                        else -> {

                        }
                    }
                }
            })
            // ViewPager does not fire onPageSelected when the item is already current, so
            // onClickIndex0 does not run here and currentPage is written directly on the next
            // line.
            findViewById<ViewPager>(R.id.vp).setCurrentItem(0)
            currentPage = 0

            findViewById<ImageButton>(R.id.iBtnBack).run {
                setOnClickListener { pop() }
            }

            // Opens the filter drawer directly; the other path that opens it is the date dialog
            // flow.
            findViewById<ImageButton>(R.id.iBtnPreparation).run {
                setOnClickListener {
                    this@root.findViewById<DrawerLayout>(R.id.drawer).run {
                        openDrawer(this@root.findViewById<LinearLayout>(R.id.llDrawer))
                    }
                }
            }

            findViewById<ImageButton>(R.id.iBtnDrawerToogle).run {
                setOnClickListener {
                    this@root.findViewById<DrawerLayout>(R.id.drawer).run {
                        closeDrawer(this@root.findViewById<LinearLayout>(R.id.llDrawer))
                    }
                }
            }

            // Ensures the drawer starts closed each time the view is built.
            findViewById<DrawerLayout>(R.id.drawer).run {
                closeDrawer(this@root.findViewById<LinearLayout>(R.id.llDrawer))
            }

            // Hidden on the summary page by onClickIndex2, so the search dialog is only reachable
            // from pages 0 and 1.
            findViewById<Button>(R.id.btnSearch).run {
                setOnClickListener {
                    search()
                }
            }

            // Closes the drawer, opens the start wheel and marks a custom range: checkRbTime(5)
            // stores 5 and unchecks every preset, since none of them has code 5.
            findViewById<TextView>(R.id.tvChooseStart).run {
                setOnClickListener {
                    this@root.findViewById<DrawerLayout>(R.id.drawer).run {
                        closeDrawer(this@root.findViewById<LinearLayout>(R.id.llDrawer))
                    }
                    isStart = true
                    showChooseDateDlg(1)
                    checkRbTime(5)
                }
            }

            // Same as the start label but for the end date; if no start is chosen the dialog is
            // not shown, yet checkRbTime(5) still runs, so btnSure will then ask for a start time.
            findViewById<TextView>(R.id.tvChooseEnd).run {
                setOnClickListener {
                    this@root.findViewById<DrawerLayout>(R.id.drawer).run {
                        closeDrawer(this@root.findViewById<LinearLayout>(R.id.llDrawer))
                    }
                    isStart = false
                    showChooseDateDlg(2)
                    checkRbTime(5)
                }
            }

            findViewById<Button>(R.id.btnReSet).run {
                setOnClickListener {
                    drawerReset()
                }
            }

            // Applies the drawer filters to the current page only. Each branch sets the date type,
            // checks both dates when indexTime is 5, resets the child to page 1, clears it and
            // requests again. For example, on page 1 with H5 and this month, RechargeDataFragment
            // gets dateType "3" and game_type 3.
            findViewById<Button>(R.id.btnSure).run {
                setOnClickListener {
                    when (currentPage) {
                        0 -> {
                            RegisterDataFragment.dateType = indexTime.toString()
                            // The device filter only reaches the register page.
                            RegisterDataFragment.deviceFrom = indexDevice
                            if (indexTime == 5) {
                                // A missing date returns before request and before the drawer
                                // closes; the child's startTime is already updated when the end
                                // check fails, but no request is made then.
                                if (startTime.isEmpty()) {
                                    toast("请选择开始时间")
                                    return@setOnClickListener
                                }
                                RegisterDataFragment.startTime = startTime.convertTimeStr()
                                if (endTime.isEmpty()) {
                                    toast("请选择结束时间")
                                    return@setOnClickListener
                                }
                                RegisterDataFragment.endTime = endTime.convertTimeStr()
                            }
                            RegisterDataFragment.page = 1
                            // Register and recharge get state 2 here and 1 from drawerReset; these
                            // are the only values this screen writes to them.
                            RegisterDataFragment.state = 2
                            RegisterDataFragment.clearData()
                            RegisterDataFragment.request()
                        }
                        1 -> {
                            RechargeDataFragment.dateType = indexTime.toString()
                            RechargeDataFragment.game_type = indexType //0全部，1BT，2折扣，3H5，4线下
                            if (indexTime == 5) {
                                if (startTime.isEmpty()) {
                                    toast("请选择开始时间")
                                    return@setOnClickListener
                                }
                                RechargeDataFragment.startTime = startTime.convertTimeStr()
                                if (endTime.isEmpty()) {
                                    toast("请选择结束时间")
                                    return@setOnClickListener
                                }
                                RechargeDataFragment.endTime = endTime.convertTimeStr()
                            }
                            RechargeDataFragment.page = 1
                            RechargeDataFragment.state = 2
                            RechargeDataFragment.clearData()
                            RechargeDataFragment.request()
                        }
                        // The summary page takes neither device nor type and gets no state.
                        2 -> {
                            TotalDataFragment.dateType = indexTime.toString()
                            if (indexTime == 5) {
                                if (startTime.isEmpty()) {
                                    toast("请选择开始时间")
                                    return@setOnClickListener
                                }
                                TotalDataFragment.startTime = startTime.convertTimeStr()
                                if (endTime.isEmpty()) {
                                    toast("请选择结束时间")
                                    return@setOnClickListener
                                }
                                TotalDataFragment.endTime = endTime.convertTimeStr()
                            }
                            TotalDataFragment.page = 1
                            TotalDataFragment.clearData()
                            TotalDataFragment.request()
                        }
                    }
                    // Reached only when no date check returned early.
                    this@root.findViewById<DrawerLayout>(R.id.drawer).run {
                        closeDrawer(this@root.findViewById<LinearLayout>(R.id.llDrawer))
                    }
                }
            }

            setRbClickListener()

            // Runs last so the filters return to their defaults every time the view is built, even
            // though this object keeps older field values.
            drawerReset()
        }
    }

    /**
     * Sets currentPage and adapts the toolbar and drawer for the register page; the drawer's type
     * and device rows are hidden here, as they are on the other two pages.
     */
    fun onClickIndex0() {
        currentPage = 0
        view!!.run {
            findViewById<Button>(R.id.btnSearch).run {
                visibility = View.VISIBLE
            }
            findViewById<Button>(R.id.tvTotalTitle).run {
                visibility = View.GONE
            }
            findViewById<ImageButton>(R.id.iBtnPreparation).run {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvTime).run {
                text = "注册时间"
            }
            findViewById<TextView>(R.id.tvType).run {
                visibility = View.GONE
            }
            findViewById<RadioGroup>(R.id.rgDrawerType).run {
                visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.llDrawerDevice).run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Same as onClickIndex0 except for the time row label, which names recharge time.
     */
    fun onClickIndex1() {
        currentPage = 1
        view!!.run {
            findViewById<Button>(R.id.btnSearch).run {
                visibility = View.VISIBLE
            }
            findViewById<Button>(R.id.tvTotalTitle).run {
                visibility = View.GONE
            }
            findViewById<ImageButton>(R.id.iBtnPreparation).run {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvTime).run {
                text = "充值时间"
            }
            findViewById<TextView>(R.id.tvType).run {
                visibility = View.GONE
            }
            findViewById<RadioGroup>(R.id.rgDrawerType).run {
                visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.llDrawerDevice).run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Summary page: hides the search button and shows the summary title in its place; the filter
     * button stays visible.
     */
    fun onClickIndex2() {
        currentPage = 2
        view!!.run {
            findViewById<Button>(R.id.btnSearch).run {
                visibility = View.GONE
            }
            findViewById<Button>(R.id.tvTotalTitle).run {
                visibility = View.VISIBLE
            }
            findViewById<ImageButton>(R.id.iBtnPreparation).run {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvTime).run {
                text = "时间"
            }
            findViewById<TextView>(R.id.tvType).run {
                visibility = View.GONE
            }
            findViewById<RadioGroup>(R.id.rgDrawerType).run {
                visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.llDrawerDevice).run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Registered only while started, so this object receives PlayerDataEvent posts only between
     * onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun initData() {

    }

    /**
     * Paired with onStart, so each start registers once and each stop removes that registration.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Maps each radio button to the code its check method stores: time 0 today to 4 last month;
     * type 0 all, 1 BT, 2 discount, 3 H5, 4 offline; device 0 all, 1 Android, 2 iOS.
     */
    private fun setRbClickListener() {
        view!!.run {
            findViewById<RadioButton>(R.id.rbRegisterToday).run {
                setOnClickListener {
                    checkRbTime(0)
                }
            }
            findViewById<RadioButton>(R.id.rbRegisterYesterday).run {
                setOnClickListener {
                    checkRbTime(1)
                }
            }
            findViewById<RadioButton>(R.id.rbRegisterThisWeek).run {
                setOnClickListener {
                    checkRbTime(2)
                }
            }
            findViewById<RadioButton>(R.id.rbRegisterThisMonth).run {
                setOnClickListener {
                    checkRbTime(3)
                }
            }
            findViewById<RadioButton>(R.id.rbRegisterLastMonth).run {
                setOnClickListener {
                    checkRbTime(4)
                }
            }
            findViewById<RadioButton>(R.id.rbTypeAll).run {
                setOnClickListener {
                    checkRbType(0)
                }
            }
            findViewById<RadioButton>(R.id.rbTypeDiscount).run {
                setOnClickListener {
                    checkRbType(2)
                }
            }
            findViewById<RadioButton>(R.id.rbTypeBt).run {
                setOnClickListener {
                    checkRbType(1)
                }
            }
            findViewById<RadioButton>(R.id.rbTypeOffline).run {
                setOnClickListener {
                    checkRbType(4)
                }
            }
            findViewById<RadioButton>(R.id.rbTypeH5).run {
                setOnClickListener {
                    checkRbType(3)
                }
            }
            findViewById<RadioButton>(R.id.rbDeviceAll).run {
                setOnClickListener {
                    checkRbDevice(0)
                }
            }
            findViewById<RadioButton>(R.id.rbDeviceIOS).run {
                setOnClickListener {
                    checkRbDevice(2)
                }
            }
            findViewById<RadioButton>(R.id.rbDeviceAndroid).run {
                setOnClickListener {
                    checkRbDevice(1)
                }
            }
        }
    }

    /**
     * The index fields are set directly and then again by the checkRb* calls below. The final
     * isChecked = true lines check the defaults again, so after a reset this month, all devices
     * and all types look selected, as indexTime 3, indexDevice 0 and indexType 0 say.
     */
    internal fun drawerReset() {
        // isStart returns to true and both dates are cleared, so the end picker is blocked until a
        // new start is chosen.
        isStart = true
        startTime = ""
        endTime = ""
        indexDevice = 0
        indexType = 0
        indexTime = 3
        view!!.run {
            findViewById<TextView>(R.id.tvChooseStart).run {
                text = "起始时间"
                // The inner lookup runs on the TextView itself and returns that same view, since a
                // view's findViewById matches its own id first.
                findViewById<TextView>(R.id.tvChooseStart).run {
                    setTextColor(Color.parseColor("#999999"))
                }
            }
            findViewById<TextView>(R.id.tvChooseEnd).run {
                text = "结束时间"
                findViewById<TextView>(R.id.tvChooseEnd).run {
                    setTextColor(Color.parseColor("#999999"))
                }
            }
            checkRbTime(3)
            checkRbDevice(0)
            checkRbType(0)
            // Only register and recharge have their state reset; btnSure sets 2.
            RegisterDataFragment.state = 1
            RechargeDataFragment.state = 1
            findViewById<RadioButton>(R.id.rbRegisterThisMonth).run {
                isChecked = true
            }
            findViewById<RadioButton>(R.id.rbDeviceAll).run {
                isChecked = true
            }
            findViewById<RadioButton>(R.id.rbTypeAll).run {
                isChecked = true
            }
        }
    }

    /**
     * Checks only the button whose code equals time; a value outside 0..4, such as 5 for a custom
     * range, leaves all five unchecked while still being stored.
     */
    internal fun checkRbTime(time: Int) {
        indexTime = time
        view!!.run {
            findViewById<RadioButton>(R.id.rbRegisterToday).run {
                isChecked = time == 0
            }
            findViewById<RadioButton>(R.id.rbRegisterYesterday).run {
                isChecked = time == 1
            }
            findViewById<RadioButton>(R.id.rbRegisterThisWeek).run {
                isChecked = time == 2
            }
            findViewById<RadioButton>(R.id.rbRegisterThisMonth).run {
                isChecked = time == 3
            }
            findViewById<RadioButton>(R.id.rbRegisterLastMonth).run {
                isChecked = time == 4
            }
        }
    }

    /**
     * The buttons are listed in a different order from their codes, so each is matched by value,
     * not by position.
     */
    internal fun checkRbType(type: Int) {
        indexType = type
        view!!.run {
            findViewById<RadioButton>(R.id.rbTypeAll).run {
                isChecked = type == 0
            }
            findViewById<RadioButton>(R.id.rbTypeDiscount).run {
                isChecked = type == 2
            }
            findViewById<RadioButton>(R.id.rbTypeBt).run {
                isChecked = type == 1
            }
            findViewById<RadioButton>(R.id.rbTypeOffline).run {
                isChecked = type == 4
            }
            findViewById<RadioButton>(R.id.rbTypeH5).run {
                isChecked = type == 3
            }
        }
    }

    internal fun checkRbDevice(device: Int) {
        indexDevice = device
        view!!.run {
            findViewById<RadioButton>(R.id.rbDeviceAll).run {
                isChecked = device == 0
            }
            findViewById<RadioButton>(R.id.rbDeviceIOS).run {
                isChecked = device == 2
            }
            findViewById<RadioButton>(R.id.rbDeviceAndroid).run {
                isChecked = device == 1
            }
        }
    }

    /**
     * True while picking the start date; passed with startTime to DateUtils.getLast90Days to build
     * the wheel items.
     */
    var isStart = true

    /**
     * type 1 picks the start and any other value the end. Asking for the end before a start exists
     * shows a toast and reopens the drawer instead of a dialog.
     */
    internal fun showChooseDateDlg(type: Int) {
        isStart = type == 1
        if (!isStart && startTime.isEmpty()) {
            toast("请先选择开始时间")
            view!!.run {
                findViewById<DrawerLayout>(R.id.drawer).run {
                    openDrawer(findViewById<LinearLayout>(R.id.llDrawer))
                }
            }
            return
        }
        // Not cancelable, so in this code the dialog closes only through tvSure.
        val dlg = DialogPlus.newDialog(context!!)
                .setContentHolder(ViewHolder(R.layout.dlg_time_choose_wheel))
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .create()
        dlg.holderView.run {
            findViewById<WheelView>(R.id.wheel).run {
                offset = 3
            }
        }
        // The list must be non-null and non-empty, since the !! and [0] below require it.
        val last90Days = DateUtils.getLast90Days(isStart, startTime)
        dlg.holderView.findViewById<WheelView>(R.id.wheel).setItems(last90Days)
        // Selecting index 0 and storing item 0 in currentTime keeps the wheel and the field in
        // step before any scroll.
        dlg.holderView.findViewById<WheelView>(R.id.wheel).setSeletion(0)
        currentTime = last90Days!![0]
        dlg.holderView.findViewById<WheelView>(R.id.wheel).setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String?) {
                super.onSelected(selectedIndex, item)
                // A null or empty item falls back to the first entry instead of storing an empty
                // value.
                currentTime = if (item.isNullOrEmpty()) {
                    last90Days[0]
                } else {
                    item ?: ""
                }
            }
        })

        // Writes currentTime to startTime or endTime, shows it converted on the matching label in
        // the chosen-text color, and reopens the drawer so the user can pick the other date or
        // confirm.
        dlg.holderView.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dlg.dismiss()
            if (type == 1) {
                startTime = currentTime
                view!!.run {
                    findViewById<TextView>(R.id.tvChooseStart).run {
                        text = currentTime.convertTimeStr()
                        view!!.run {
                            findViewById<TextView>(R.id.tvChooseStart).run {
                                setTextColor(this@DataManagerFragment.resources.getColor(R.color.text3))
                            }
                        }
                    }
                }

            } else {
                endTime = currentTime
                view!!.run {
                    findViewById<TextView>(R.id.tvChooseEnd).run {
                        text = currentTime.convertTimeStr()
                        view!!.run {
                            findViewById<TextView>(R.id.tvChooseEnd).run {
                                setTextColor(this@DataManagerFragment.resources.getColor(R.color.text3))
                            }
                        }
                    }
                }
            }
            view!!.run {
                findViewById<DrawerLayout>(R.id.drawer).run {
                    openDrawer(findViewById<LinearLayout>(R.id.llDrawer))
                }
            }
        }
        dlg.show()
    }

    /**
     * Opens the search dialog for currentPage; the callback picks the child from pageType and the
     * argument slot from rbType. rbType 1 works on all three pages, 2 on register and recharge, 3
     * on recharge only, and other pairs do nothing. E.g. rbType 2 on page 1 calls
     * RechargeDataFragment.search("", content, "").
     */
    internal fun search() {
        SearchDlg.showDataDlg(context!!, currentPage, object : SearchDataListener {
            override fun search(content: String, rbType: Int, pageType: Int) {
                when (rbType) {
                    1 -> {
                        when (pageType) {
                            0 -> {//注册明细
                                RegisterDataFragment.search(content, "")
                            }
                            1 -> {//充值明细
                                RechargeDataFragment.search(content, "", "")
                            }
                            2 -> {//汇总
                                TotalDataFragment.search(content)
                            }
                            else -> {

                            }
                        }
                    }
                    2 -> {
                        when (pageType) {
                            0 -> {//注册明细
                                RegisterDataFragment.search("", content)
                            }
                            1 -> {//充值明细
                                RechargeDataFragment.search("", content, "")
                            }
                            else -> {

                            }
                        }
                    }
                    3 -> {
                        when (pageType) {
                            1 -> {//充值明细
                                RechargeDataFragment.search("", "", content)
                            }
                            else -> {

                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * Sends the player's uid through mFunctionManager; nothing here reads a result, and the detail
     * dialog opens only from onPlayerDataEvent.
     */
    fun getAccountDetail(bean: RegisterBean) {
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, PlayerInfoParams(bean.uid))
    }

    /**
     * Delivered on the main thread, so the dialog can be built here; null data still opens it,
     * filled from a default PlayerDataBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerDataEvent(event: PlayerDataEvent) {
        showAccountDetail(event.data ?: PlayerDataBean())
    }

    /**
     * Centered dialog with 45dp side margins and a transparent background, cancelable by the user.
     */
    private fun showAccountDetail(bean: PlayerDataBean) {
        val dlg = DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(R.layout.dlg_data_account_detail))
                .setMargin(ConvertUtils.dp2px(45f), 0, ConvertUtils.dp2px(45f), 0)
                .setBackgroundColorResId(R.color.transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .create()
        dlg.holderView.run {
            findViewById<TextView>(R.id.tvAccount).run {
                text = "${bean.username}"
            }
            findViewById<TextView>(R.id.tvMobile).run {
                text = "${bean.mobile}"
            }
            findViewById<TextView>(R.id.tvTgid).run {
                text = "${bean.tgid}"
            }

            findViewById<TextView>(R.id.tvRegisterTime).run {
                // Both times use the same pattern through toTimeStr; of all these fields only the
                // game name has a null fallback to empty text.
                text = "${bean.regtime.toTimeStr("yyyy-MM-dd HH:mm:ss")}"
            }
            findViewById<TextView>(R.id.tvLoginTime).run {
                text = "${bean.logintime.toTimeStr("yyyy-MM-dd HH:mm:ss")}"
            }
            findViewById<TextView>(R.id.tvLoginIp).run {
                text = "${bean.loginip}"
            }
            findViewById<TextView>(R.id.tvGameName).run {
                text = "${bean.lastlogin_gamename ?: ""}"
            }

            findViewById<TextView>(R.id.tvBindDevice).run {
                text = "${bean.getLoginDeviceName()}"
            }

            // Copies the username to the clipboard and closes the dialog.
            findViewById<QMUIRoundButton>(R.id.btnCopy).run {
                setOnClickListener {
                    ClipboardUtils.copy(bean.username)
                    dlg.dismiss()
                }
            }
        }

        dlg.show()
    }

    /**
     * Switches the pager to page, which fires onPageSelected and so updates currentPage when the
     * page changes, then searches that child with tgid in the first slot. For page 2 it only
     * switches the pager.
     */
    fun searchByTotal(page: Int, tgid: String) {
        view!!.run {
            findViewById<ViewPager>(R.id.vp).run {
                setCurrentItem(page)
            }
        }
        when (page) {
            0 -> {//注册明细
                RegisterDataFragment.search(tgid, "")
            }
            1 -> {//充值明细
                RechargeDataFragment.search(tgid, "", "")
            }
            else -> {

            }
        }
    }
}
