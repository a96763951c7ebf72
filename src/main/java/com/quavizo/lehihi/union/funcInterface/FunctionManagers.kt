/*
 * Keeps one shared registry of named callbacks, split into four maps by whether they take an
 * argument and whether they return a value. Callers register with addFunction first, then call by
 * name through the matching invokeFun method. Each invoke searches only the map for its own shape,
 * so a name registered as one kind is not found by another kind's invoke.
 */
package com.quavizo.lehihi.union.funcInterface

import android.text.TextUtils

import java.util.HashMap

/**
 *
 * 无参 无返回值
 * 有参 无返回值
 * 无参 有返回值
 * 有参 有返回值
 *
 */
class FunctionManagers private constructor() {
    companion object {
        /**
         * Built on first access; the default lazy mode synchronizes only this creation.
         */
        val instance: FunctionManagers by lazy { FunctionManagers() }
    }


    private val mFunctionsNN = HashMap<String, FunctionNoParamsNoReturn>()

    private val mFunctionsNH = HashMap<String, FunctionNoParamsWithReturn>()

    private val mFunctionsHN = HashMap<String, FunctionWithParamsNoReturn>()

    private val mFunctionsHH = HashMap<String, FunctionWithParamsWithReturn>()

    /**
     * Re-adding a name of the same kind replaces the earlier entry. A Function that is none of the
     * four subtypes is not stored.
     */
    fun addFunction(function: Function): FunctionManagers {
        when (function) {
            is FunctionNoParamsNoReturn -> mFunctionsNN[function.functionName] = function
            is FunctionWithParamsNoReturn -> mFunctionsHN[function.functionName] = function
            is FunctionNoParamsWithReturn -> mFunctionsNH[function.functionName] = function
            is FunctionWithParamsWithReturn -> mFunctionsHH[function.functionName] = function
        }
        // Returns the shared instance so registrations can be chained, e.g.
        // addFunction(a).addFunction(b).
        return instance
    }

    /**
     * 无参、无返回
     */
    fun invokeFunNN(functionName: String) {
        // An empty name or an unregistered one makes this call do nothing.
        if (TextUtils.isEmpty(functionName)) return
        if (mFunctionsNN.containsKey(functionName))
            mFunctionsNN[functionName]?.function()
    }

    /**
     * 有参、无返回
     */
    fun <Params> invokeFunHN(functionName: String, params: Params) {
        if (TextUtils.isEmpty(functionName)) return
        if (mFunctionsHN.containsKey(functionName))
            mFunctionsHN[functionName]?.function(params)
    }

    /**
     * 有参、有返回
     */
    fun <Params, Result> invokeFunHH(functionName: String, params: Params): Result? {
        // A null result here cannot be told apart from a registered function that itself returns
        // null.
        if (TextUtils.isEmpty(functionName)) return null
        return if (mFunctionsHH.containsKey(functionName))
            mFunctionsHH[functionName]?.function(params)
        else
            null
    }

    /**
     * 无参、有返回
     */
    fun <Result> invokeFunNH(functionName: String): Result? {
        if (TextUtils.isEmpty(functionName)) return null
        return if (mFunctionsNH.containsKey(functionName))
            mFunctionsNH[functionName]?.function()
        else
            null
    }


}
