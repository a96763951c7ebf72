package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.model.bean.FunctionBean

object HomeFunctionComparator : Comparator<FunctionBean> {
    override fun compare(bean: FunctionBean, bean1: FunctionBean): Int {
        // Sorts by ascending time; equal times compare equal.
        return bean.time.compareTo(bean1.time)
    }
}
