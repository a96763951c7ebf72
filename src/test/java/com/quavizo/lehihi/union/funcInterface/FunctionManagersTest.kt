/*
 * Checks FunctionManagers' name-based dispatch. Two functions are registered under one name, one
 * without and one with a return value. invokeFunHN reaches the first and invokeFunHH the second,
 * while unknown or empty names reach neither.
 */
package com.quavizo.lehihi.union.funcInterface

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FunctionManagersTest {

    @Test
    fun dispatchesByNameToTheFunctionRegisteredUnderIt() {
        val got = ArrayList<Any?>()
        FunctionManagers.instance
                .addFunction(object : FunctionWithParamsNoReturn("test_router") {
                    override fun <P> function(params: P) {
                        got.add(params)
                    }
                })
                .addFunction(object : FunctionWithParamsWithReturn("test_router") {
                    @Suppress("UNCHECKED_CAST")
                    override fun <P, R> function(params: P): R = "result of $params" as R
                })

        FunctionManagers.instance.invokeFunHN("test_router", 13)
        FunctionManagers.instance.invokeFunHN("unknown_name", 14)
        FunctionManagers.instance.invokeFunHN("", 15)

        // Only the call under the registered name reached the no-return function; the unknown and
        // empty names were ignored without throwing.
        assertEquals(listOf<Any?>(13), got)
        assertEquals("result of 7", FunctionManagers.instance.invokeFunHH<Int, String>("test_router", 7))
        // An unknown name yields null rather than an exception.
        assertNull(FunctionManagers.instance.invokeFunHH<Int, String>("unknown_name", 7))
    }
}
