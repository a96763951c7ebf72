/*
 * One no-argument callback per share target: wx, qq, copy, pyq and qzone.
 */
package com.quavizo.lehihi.union.interf

interface ShareListener{
    fun wx()

    fun qq()

    fun copy()

    fun pyq()

    fun qzone()
}
