/*
 * Pages through a fixed list of prebuilt views. The key object for each page is the view itself,
 * so isViewFromObject compares the view with that key.
 */
package com.quavizo.lehihi.union.ui.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class MyPagerAdapter(data: ArrayList<View>) : PagerAdapter() {
    var mData: ArrayList<View> = data

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return mData.size
    }


    /**
     * The view stays in mData after destroyItem removes it from the container, so it can be added
     * again when the page comes back.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = mData[position]
        container.addView(v)
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
