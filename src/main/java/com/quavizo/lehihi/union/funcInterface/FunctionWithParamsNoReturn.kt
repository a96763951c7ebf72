/*
 * Callback accepting one generic argument and returning nothing, for invokeFunHN.
 */
package com.quavizo.lehihi.union.funcInterface

abstract class FunctionWithParamsNoReturn(functionName: String) : Function(functionName) {
    abstract fun <P> function(params: P)
}
