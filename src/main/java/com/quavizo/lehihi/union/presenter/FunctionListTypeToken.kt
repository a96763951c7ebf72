/*
 * Subclassing TypeToken keeps the full generic type List<FunctionBean> available to Gson.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.reflect.TypeToken
import com.quavizo.lehihi.union.model.bean.FunctionBean

class FunctionListTypeToken : TypeToken<List<FunctionBean>>()
