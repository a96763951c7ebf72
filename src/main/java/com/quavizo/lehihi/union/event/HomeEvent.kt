/*
 * Wraps a non-null main bean, and the data class supplies equals and copy.
 */
package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.main.MainBean

data class HomeEvent(val bean:MainBean)
