package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.model.bean.FunctionBean

object HomeFunctionComparator : Comparator<FunctionBean> {
    override fun compare(first: FunctionBean, second: FunctionBean): Int {
        // Sorts by ascending time; equal times compare equal.
        return first.time.compareTo(second.time)
    }
}
