/*
 * Carries a fragment number and optional AV detail data as one event.
 */
package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.notice.AVDetailDataBean

data class AVDetailEvent(val fragment: Int,val data: AVDetailDataBean?)
