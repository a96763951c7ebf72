/*
 * Shows a feedback form with a category radio group, a live character counter, a content field and
 * a contact field. The submit handler checks the trimmed content and contact, then passes the
 * chosen category, contact and content to mFunctionManager.invokeFunHN. The reply comes back on
 * the EventBus as a StringEvent. Because the fragment registers only between onStart and onStop, a
 * "feedback" event shows a toast and closes the screen only while it is started.
 */
package com.quavizo.lehihi.union.ui.fragment.account

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.event.StringEvent
import com.quavizo.lehihi.union.model.funcParams.FeedBackParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_feedback.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 反馈界面
 */
@SuppressLint("ValidFragment","StaticFieldLeak")
class FeedBackFragment : BaseFragment() {

    /**
     * Starts at 1, the same value rbAppEx selects, so submitting without touching the radio group
     * sends category 1.
     */
    var typeid = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_feedback
    }

    override fun initView() {
        view!!.iBtnBack.setOnClickListener {
            pop()
        }
        view!!.apply {
            rg.setOnCheckedChangeListener { _, id ->
                typeid = when (id) {
                    R.id.rbAppEx -> 1
                    R.id.rbAppIdea -> 3
                    R.id.rbAppAsk -> 4
                    R.id.rbAppElse -> 5
                    else -> typeid
                }
            }
            val txtWatch = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The counter counts the trimmed text, so "  abc " shows 3/500; it only
                    // displays the count and does not cap the input.
                    val content = s.toString().trim()
                    tvNum.text = "${content.length}/500"
                }
            }
            etFeedback.addTextChangedListener(txtWatch)
            btnCommit.setOnClickListener {

                val content = etFeedback.text.toString().trim()
                // Length is checked on the trimmed text, so 9 visible characters padded with
                // spaces are rejected while 10 pass.
                if (content.isEmpty() || content.length < 10) {
                    toast("请输入至少10个字符的内容！")
                    return@setOnClickListener
                }
                val contact = etContact.text.toString().trim()
                if (contact.isEmpty()) {
                    toast("请输入您的联系方式！")
                    return@setOnClickListener
                }
                // Nothing is done with the result here; success is signalled later through
                // onStringEvent.
                mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_WITH_PARAMS_ONLY, FeedBackParams(typeid, contact, content))
            }
        }
    }

    override fun initData() {
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStringEvent(event: StringEvent) {
        // Any other string on the bus is ignored, so events meant for other screens never close
        // this one.
        if (event.str == "feedback") {
            toast("反馈成功！")
            pop()
        }
    }
}
