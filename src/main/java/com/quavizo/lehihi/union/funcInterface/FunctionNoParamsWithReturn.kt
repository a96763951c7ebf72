/*
 * Callback with no arguments returning a caller-chosen Return type, for invokeFunNH.
 */
package com.quavizo.lehihi.union.funcInterface

abstract class FunctionNoParamsWithReturn(functionName: String) : Function(functionName) {
    abstract fun <Return> function(): Return
}
