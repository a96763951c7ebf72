package com.quavizo.lehihi.union.presenter

import com.google.gson.reflect.TypeToken
import com.quavizo.lehihi.union.model.bean.FunctionBean

/**
 * The subclass captures List<FunctionBean>, so Gson keeps the element type despite erasure.
 */
class FunctionListTypeToken : TypeToken<List<FunctionBean>>()
