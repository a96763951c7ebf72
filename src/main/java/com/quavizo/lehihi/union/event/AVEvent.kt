/*
 * Pairs request parameters with an AV list that defaults to empty but may be null.
 */
package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.notice.AVBean
import com.quavizo.lehihi.union.model.funcParams.AVDataParams

data class AVEvent(val params: AVDataParams, val data: List<AVBean>? = ArrayList())
