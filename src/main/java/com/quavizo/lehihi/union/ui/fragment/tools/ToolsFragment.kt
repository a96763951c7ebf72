/*
 * Shows the function-pack tools screen, with a switch for game sharing and a choice of which block
 * (1, 2 or 3) is shown first. Both settings start from the ToolDataBean stored under
 * HawkKeys.TOOL_DETAIL_DATA, and fall back to 1 when none is stored. Every change goes through
 * request, which writes default_block back into that bean and sends a ToolsParams through
 * mFunctionManager. A "tools" StringEvent, received only between onStart and onStop, flips
 * close_share and the switch, and initData shows or hides the add button based on MainPresenter.
 */
package com.quavizo.lehihi.union.ui.fragment.tools

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.event.StringEvent
import com.quavizo.lehihi.union.model.bean.data.ToolDataBean
import com.quavizo.lehihi.union.model.funcParams.ToolsParams
import com.quavizo.lehihi.union.presenter.MainPresenter
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.widget.SwitchView
import com.quavizo.lehihi.union.utils.UserUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能包工具
 * */
@SuppressLint("ValidFragment", "StaticFieldLeak")
class ToolsFragment : BaseFragment() {

    /**
     * Read once when the fragment is built; request and onStringEvent change this same object and
     * put it back under the same key.
     */
    private val data: ToolDataBean? = Hawk.get(HawkKeys.TOOL_DETAIL_DATA)
    /**
     * 0 means sharing is on and the switch is shown on, and any other value shows it off.
     */
    var close_share: Int = 1
    /**
     * 1, 2 or 3 match rlBt, rlDiscount and rlH5; any other value leaves no row clicked at start.
     */
    var default_block: Int = 1
    /**
     * Whether the rows under rlAPP are shown; starts collapsed and flips after each rlAPP click.
     */
    var isExpand = false

    override fun initView() {
        view!!.let { view ->
            view.findViewById<ImageButton>(R.id.iBtnBack).setOnClickListener {
                pop()
            }
            if (data != null) {
                close_share = data.share_close
                default_block = data.default_block
            }
            if (close_share == 0) {
                view.findViewById<SwitchView>(R.id.switchView).setState(true)
            } else {
                view.findViewById<SwitchView>(R.id.switchView).setState(false)
            }

        // 共享游戏设置
        view.findViewById<SwitchView>(R.id.switchView)
                .setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                    // Turning the switch on sends share 0 and turning it off sends 1, so the sent
                    // value is the new state, but close_share itself is left unchanged here.
                    override fun toggleToOn() {
                        request(0, true)
                    }

                    override fun toggleToOff() {
                        request(1, true)
                    }
                })

        view.findViewById<TextView>(R.id.tvShow).setOnClickListener {
            view.findViewById<TextView>(R.id.tvDetail).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvShow).visibility = View.GONE
            view.findViewById<TextView>(R.id.tvHide).visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tvHide).setOnClickListener {
            view.findViewById<TextView>(R.id.tvDetail).visibility = View.GONE
            view.findViewById<TextView>(R.id.tvShow).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvHide).visibility = View.GONE
        }
        view.findViewById<RelativeLayout>(R.id.rlAPP).setOnClickListener {
            if (isExpand) {
                // isExpand is read before it flips, so true means the rows are now being hidden
                // and the arrow turns right.
                view.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.ic_tools_arrow_right)
                view.findViewById<RelativeLayout>(R.id.rlBt).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.rlDiscount).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.rlH5).visibility = View.GONE
            } else {
                view.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.ic_tools_arrow_down)
                view.findViewById<RelativeLayout>(R.id.rlBt).visibility = View.VISIBLE
                view.findViewById<RelativeLayout>(R.id.rlDiscount).visibility = View.VISIBLE
                view.findViewById<RelativeLayout>(R.id.rlH5).visibility = View.VISIBLE
            }
            isExpand = !isExpand
        }
        view.findViewById<RelativeLayout>(R.id.rlBt).setOnClickListener {
            view.findViewById<ImageView>(R.id.ivBt).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ivDiscount).visibility = View.GONE
            view.findViewById<ImageView>(R.id.ivH5).visibility = View.GONE
            // Choosing the block that is already selected sends nothing and leaves the stored user
            // alone. Only a real change sends a request and writes the new block to the user under
            // HawkKeys.login.
            if (default_block != 1) {
                default_block = 1
                // Sends the current close_share with isShare false, so the request carries the new
                // block and the share state as it stands.
                request(close_share)

                var user = UserUtils.user
                if (user != null) {
                    user.btgame_default_block = "1"
                    Hawk.put(HawkKeys.login, user)
                }
            }

        }
        view.findViewById<RelativeLayout>(R.id.rlDiscount).setOnClickListener {
            view.findViewById<ImageView>(R.id.ivBt).visibility = View.GONE
            view.findViewById<ImageView>(R.id.ivDiscount).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ivH5).visibility = View.GONE
            if (default_block != 2) {
                default_block = 2
                request(close_share)

                var user = UserUtils.user
                if (user != null) {
                    user.btgame_default_block = "2"
                    Hawk.put(HawkKeys.login, user)
                }
            }

        }
        view.findViewById<RelativeLayout>(R.id.rlH5).setOnClickListener {
            view.findViewById<ImageView>(R.id.ivBt).visibility = View.GONE
            view.findViewById<ImageView>(R.id.ivDiscount).visibility = View.GONE
            view.findViewById<ImageView>(R.id.ivH5).visibility = View.VISIBLE
            if (default_block != 3) {
                default_block = 3
                request(close_share)

                var user = UserUtils.user
                if (user != null) {
                    user.btgame_default_block = "3"
                    Hawk.put(HawkKeys.login, user)
                }
            }

        }

        view.findViewById<TextView>(R.id.tvBt).text = Html.fromHtml("BT手游首位显示<font color=\"#999999\">(APP默认)</font>")

        // Runs after all listeners are set, so performClick marks the stored block; because
        // default_block already equals that block, the click only updates the ticks and sends no
        // request.
        when (default_block) {
            1 -> {
                view.findViewById<RelativeLayout>(R.id.rlBt).performClick()
            }
            2 -> {
                view.findViewById<RelativeLayout>(R.id.rlDiscount).performClick()
            }
            3 -> {
                view.findViewById<RelativeLayout>(R.id.rlH5).performClick()
            }
        }

        // Hidden at the end of setup, after its expand listener was attached above.
        view.findViewById<RelativeLayout>(R.id.rlAPP).visibility = View.GONE// 默认APP 首位显示不需要展示
        }
    }

    override fun initData() {

        // If TOOLS_ID is already added the add button stays hidden; otherwise a tap calls
        // addFunctions and hides the button only when it returns true, so a failed add leaves it
        // visible for another try.
        if (MainPresenter.checkFunctions(FunctionNames.TOOLS_ID)) {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = View.GONE
        } else {
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = View.VISIBLE
            view!!.findViewById<ImageButton>(R.id.iBtnAdd).setOnClickListener {
                val added = MainPresenter.addFunctions(FunctionNames.TOOLS_ID)
                view!!.findViewById<ImageButton>(R.id.iBtnAdd).visibility = if (added) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    private fun request(share: Int, isShare: Boolean = false) {
        // The bean is updated and stored before the call, so the stored block matches the one
        // sent; with no bean only the call is made.
        data?.let { it.default_block = default_block; Hawk.put(HawkKeys.TOOL_DETAIL_DATA, it) }
        mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY,
                ToolsParams(default_block, share, isShare))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tools
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStringEvent(event: StringEvent) {
        val str = event.str
        if (data != null && str == "tools") {
            // The stored share_close is set to the inverse of the current close_share, before that
            // field changes. Only the "tools" event changes it, the field and the switch.
            data.share_close = if (close_share == 0) {
                1
            } else {
                0
            }
            Hawk.put(HawkKeys.TOOL_DETAIL_DATA, data)
        }
        // Example: close_share 1 becomes 0 and the switch is set on, while 0 becomes 1 and the
        // switch is set off; any other string changes nothing.
        if (str == "tools") {
            if (close_share == 0) {
                close_share = 1
                view!!.findViewById<SwitchView>(R.id.switchView).setState(false)
            } else {
                close_share = 0
                view!!.findViewById<SwitchView>(R.id.switchView).setState(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so a "tools" event posted while the fragment
        // is stopped does not reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
