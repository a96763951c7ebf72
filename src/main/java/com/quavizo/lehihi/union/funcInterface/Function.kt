/*
 * Base type whose functionName is the key FunctionManagers stores it under.
 */
package com.quavizo.lehihi.union.funcInterface

abstract class Function(val functionName: String)
