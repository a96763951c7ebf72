package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.model.bean.FunctionBean

object HomeFunctionComparator : Comparator<FunctionBean> {
    override fun compare(bean: FunctionBean, bean1: FunctionBean): Int {
        // Sorts by ascending time, comparing Long values by their difference.
        return if (bean.time - bean1.time >= 0L) {
            1
        } else {
            -1
        }
    }
}
