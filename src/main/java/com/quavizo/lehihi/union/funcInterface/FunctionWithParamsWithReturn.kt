/*
 * Callback mapping one generic argument to a generic result, for invokeFunHH.
 */
package com.quavizo.lehihi.union.funcInterface

abstract class FunctionWithParamsWithReturn(functionName: String) : Function(functionName) {
    abstract fun <P, R> function(params: P): R
}
