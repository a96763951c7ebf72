/*
 * Declares a singleton object that has no members and no state.
 */
package com.quavizo.lehihi.union.presenter

object InitPresenter
