/*
 * Callback taking no arguments and returning nothing, invoked by invokeFunNN.
 */
package com.quavizo.lehihi.union.funcInterface

abstract class FunctionNoParamsNoReturn(functionName: String) : Function(functionName) {
    abstract fun function()
}
