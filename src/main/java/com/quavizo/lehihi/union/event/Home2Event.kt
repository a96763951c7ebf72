/*
 * Wraps a non-null main static bean, and data-class equality compares that bean.
 */
package com.quavizo.lehihi.union.event

import com.quavizo.lehihi.union.model.bean.main.MainStaticBean

data class Home2Event(val bean:MainStaticBean)
