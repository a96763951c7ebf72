/*
 * Holds integer ids that name navigation targets, so screens can pass and compare shared values.
 * Each property is a var with a private setter, and this object never assigns one after
 * initialization, so every value stays at its initializer. Callers therefore see fixed ids between
 * 1 and 47.
 */
package com.quavizo.lehihi.union.constant

/**
 * Navigation target ids, read-only outside this object. Ids are not unique: several screens alias
 * browserFragmentTarget (47) and so share one target value, and 17, 19, 24, 42 and 43 do not
 * appear.
 */
object FragmentMap {
    /**
     * It is declared first so that it already holds 47 when the alias initializers below copy it.
     */
    var browserFragmentTarget: Int = 47
        private set
    /**
     * The ids start at 1; none is 0.
     */
    var mainFragmentTarget: Int = 1
        private set
    var homeFragmentTarget: Int = 2
        private set
    var promoteFragmentTarget: Int = 3
        private set
    var subPromoteFragmentTarget: Int = 4
        private set
    var functionsFragmentTarget: Int = 5
        private set
    var loginFragmentTarget: Int = 6
        private set
    var aboutUsFragmentTarget: Int = 7
        private set
    var passwordManagerFragmentTarget: Int = 8
        private set
    var loginPasswordFragmentTarget: Int = 9
        private set
    var cashPasswordFragmentTarget: Int = 10
        private set
    var cashPasswordSetFragmentTarget: Int = 11
        private set
    var feedBackFragmentTarget: Int = 12
        private set
    var cashFragmentTarget: Int = 13
        private set
    var cashLogFragmentTarget: Int = 14
        private set
    var cashAddFragmentTarget: Int = 15
        private set
    var cashExplainFragmentTarget: Int = 16
        private set
    /**
     * This is an alias of browserFragmentTarget, so it equals 47, not 17.
     */
    var promoteTipFragmentTarget: Int = browserFragmentTarget
        private set
    var activeListFragmentTarget: Int = 18
        private set
    /**
     * Because it equals browserFragmentTarget, a when on the id cannot tell an active detail
     * request from a plain browser request.
     */
    var activeDetailFragmentTarget: Int = browserFragmentTarget
        private set
    var dataManagerFragmentTarget: Int = 20
        private set
    var gameRecommendFragmentTarget: Int = 21
        private set
    var openServerSheetFragmentTarget: Int = 22
        private set
    var vipSearchFragmentTarget: Int = 23
        private set
    /**
     * Like the other aliases, this takes the browser target's value, so VIP detail opens whatever
     * handles 47.
     */
    var vipDetailFragmentTarget: Int = browserFragmentTarget
        private set
    var dataRechargeDetailFragmentTarget: Int = 25
        private set
    var toolsFragmentTarget: Int = 26
        private set
    var gameCardFragmentTarget: Int = 27
        private set
    var gameCardDetailFragmentTarget: Int = 28
        private set
    var gameCardLogFragmentTarget: Int = 29
        private set
    var allGameFragmentTarget: Int = 30
        private set
    var btGameFragmentTarget: Int = 31
        private set
    var discountGameFragmentTarget: Int = 32
        private set
    var h5GameFragmentTarget: Int = 33
        private set
    var offLineGameFragmentTarget: Int = 34
        private set
    var btGameDetailFragmentTarget: Int = 35
        private set
    var discountGameDetailFragmentTarget: Int = 36
        private set
    var h5GameDetailFragmentTarget: Int = 37
        private set
    var offLineGameDetailFragmentTarget: Int = 38
        private set
    var promoteGameFragmentTarget: Int = 39
        private set
    var stopServerTurnGameFragmentTarget: Int = 40
        private set
    var messageFragmentTarget: Int = 41
        private set
    /**
     * A message detail request also resolves to 47.
     */
    var messageDetailFragmentTarget: Int = browserFragmentTarget
        private set
    /**
     * A stop-server detail request is the last alias of 47 in this object.
     */
    var stopServerDetailFragmentTarget: Int = browserFragmentTarget
        private set
    var strategyFragmentTarget: Int = 44
        private set
    var createInvitedCardFragmentTarget: Int = 45
        private set
    /**
     * 46 is the highest id that belongs to only one target.
     */
    var supportToolsFragmentTarget: Int = 46
        private set
}
