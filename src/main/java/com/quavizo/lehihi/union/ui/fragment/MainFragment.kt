/*
 * Hosts a content area that shows HomeFragment, PromoteFragment or SubPromoteFragment. The child
 * is chosen by two radio buttons or by load with a FragmentMap target. MainFragment is a Kotlin
 * object, so state and isHome live as long as the process and outlast each view, which lets
 * initView rebuild the same child after the view is recreated. Each path that swaps the child also
 * sets state and isHome together, and the radio buttons are then checked to match isHome.
 */
package com.quavizo.lehihi.union.ui.fragment

import android.annotation.SuppressLint
import android.widget.ImageButton
import android.widget.RadioButton

import com.quavizo.lehihi.union.R
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.ui.base.BaseFragment
import com.quavizo.lehihi.union.ui.fragment.main.HomeFragment
import com.quavizo.lehihi.union.ui.fragment.main.PromoteFragment
import com.quavizo.lehihi.union.ui.fragment.main.SubPromoteFragment

@SuppressLint("ValidFragment", "StaticFieldLeak")
object MainFragment : BaseFragment() {

    /**
     * True when the home tab should be checked; the promote tab stands for both PromoteFragment
     * and SubPromoteFragment.
     */
    var isHome = true
    /**
     * -1 until a child has been shown; after that 1 means home, 2 promote and 3 sub-promote, and
     * initView reads it to pick the child.
     */
    var state = -1

    override fun getLayoutId() = R.layout.fragment_main

    override fun onBackPressedSupport(): Boolean {
        return super.onBackPressedSupport()
    }

    override fun initView() {
        view!!.findViewById<RadioButton>(R.id.rbHome).setOnClickListener {
            isHome = true
            state = 1
            loadRootFragment(R.id.content, HomeFragment)
        }
        view!!.findViewById<RadioButton>(R.id.rbPromote).setOnClickListener {
            state = 3
            isHome = false
            loadRootFragment(R.id.content, SubPromoteFragment)
        }
        view!!.findViewById<ImageButton>(R.id.iBtnFunction).setOnClickListener {
            mFunctionManager.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.functionsFragmentTarget)
        }
        // The first view creation defaults to home, while a later one reloads the child recorded
        // in state, e.g. state 2 set by load reloads PromoteFragment; any value outside 1 to 3
        // loads nothing.
        if (state == -1) {
            state = 1
            loadRootFragment(R.id.content, HomeFragment)
        } else {
            when (state) {
                1 -> {
                    loadRootFragment(R.id.content, HomeFragment)
                }
                2 -> {
                    loadRootFragment(R.id.content, PromoteFragment)
                }
                3 -> {
                    loadRootFragment(R.id.content, SubPromoteFragment)
                }
            }
        }
        view!!.findViewById<RadioButton>(R.id.rbHome).isChecked = isHome
        view!!.findViewById<RadioButton>(R.id.rbPromote).isChecked = !isHome
    }

    override fun initData() {

    }
    /**
     * Needs a created view, since view!! throws otherwise; an unmatched target only checks the
     * home button and leaves state and the shown child as they were.
     */
    fun load(params:Int) {
        when(params){
            FragmentMap.mainFragmentTarget, FragmentMap.homeFragmentTarget->{
                state = 1
                isHome = true
                view!!.findViewById<RadioButton>(R.id.rbHome).isChecked = true
                loadRootFragment(R.id.content, HomeFragment)
            }
            FragmentMap.promoteFragmentTarget->{
                state = 2
                isHome = false
                view!!.findViewById<RadioButton>(R.id.rbPromote).isChecked = true
                loadRootFragment(R.id.content, PromoteFragment)
            }
            FragmentMap.subPromoteFragmentTarget->{
                state = 3
                isHome = false
                view!!.findViewById<RadioButton>(R.id.rbPromote).isChecked = true
                loadRootFragment(R.id.content, SubPromoteFragment)
            }
            else->view!!.findViewById<RadioButton>(R.id.rbHome).isChecked = true
        }
    }
}
