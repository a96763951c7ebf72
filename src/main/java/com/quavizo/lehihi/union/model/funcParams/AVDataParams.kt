/*
 * Groups game type, type id, page and name; the name may be omitted.
 */
package com.quavizo.lehihi.union.model.funcParams

data class AVDataParams(val gameType: Int, val typeId: Int, val page: Int, val gameName: String = "")
