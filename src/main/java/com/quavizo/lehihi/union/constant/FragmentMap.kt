package com.quavizo.lehihi.union.constant

/**
 * Navigation target ids, read-only outside this object. Ids are not unique: several screens alias
 * BrowserFragmentTarget (47) and so share one target value, and 17, 19, 24, 42 and 43 do not
 * appear.
 */
object FragmentMap {
    /**
     * This must stay declared first, because the aliases below read it while the object
     * initializes.
     */
    var BrowserFragmentTarget: Int = 47
        private set
    var MainFragmentTarget: Int = 1
        private set
    var HomeFragmentTarget: Int = 2
        private set
    var PromoteFragmentTarget: Int = 3
        private set
    var SubPromoteFragmentTarget: Int = 4
        private set
    var FunctionsFragmentTarget: Int = 5
        private set
    var LoginFragmentTarget: Int = 6
        private set
    var AboutUsFragmentTarget: Int = 7
        private set
    var PasswordManagerFragmentTarget: Int = 8
        private set
    var LoginPasswordFragmentTarget: Int = 9
        private set
    var CashPasswordFragmentTarget: Int = 10
        private set
    var CashPasswordSetFragmentTarget: Int = 11
        private set
    var FeedBackFragmentTarget: Int = 12
        private set
    var CashFragmentTarget: Int = 13
        private set
    var CashLogFragmentTarget: Int = 14
        private set
    var CashAddFragmentTarget: Int = 15
        private set
    var CashExplainFragmentTarget: Int = 16
        private set
    /**
     * This is an alias of BrowserFragmentTarget, so it equals 47, not 17.
     */
    var PromoteTipFragmentTarget: Int = BrowserFragmentTarget
        private set
    var ActiveListFragmentTarget: Int = 18
        private set
    var ActiveDetailFragmentTarget: Int = BrowserFragmentTarget
        private set
    var DataManagerFragmentTarget: Int = 20
        private set
    var GameRecommendFragmentTarget: Int = 21
        private set
    var OpenServerSheetFragmentTarget: Int = 22
        private set
    var VIPSearchFragmentTarget: Int = 23
        private set
    var VIPDetailFragmentTarget: Int = BrowserFragmentTarget
        private set
    var DataRechargeDetailFragmentTarget: Int = 25
        private set
    var ToolsFragmentTarget: Int = 26
        private set
    var GameCardFragmentTarget: Int = 27
        private set
    var GameCardDetailFragmentTarget: Int = 28
        private set
    var GameCardLogFragmentTarget: Int = 29
        private set
    var AllGameFragmentTarget: Int = 30
        private set
    var BtGameFragmentTarget: Int = 31
        private set
    var DiscountGameFragmentTarget: Int = 32
        private set
    var H5GameFragmentTarget: Int = 33
        private set
    var OffLineGameFragmentTarget: Int = 34
        private set
    var BtGameDetailFragmentTarget: Int = 35
        private set
    var DiscountGameDetailFragmentTarget: Int = 36
        private set
    var H5GameDetailFragmentTarget: Int = 37
        private set
    var OffLineGameDetailFragmentTarget: Int = 38
        private set
    var PromoteGameFragmentTarget: Int = 39
        private set
    var StopServerTurnGameFragmentTarget: Int = 40
        private set
    var MessageFragmentTarget: Int = 41
        private set
    var MessageDetailFragmentTarget: Int = BrowserFragmentTarget
        private set
    var StopServerDetailFragmentTarget: Int = BrowserFragmentTarget
        private set
    var StrategyFragmentTarget: Int = 44
        private set
    var CreateInvitedCardFragmentTarget: Int = 45
        private set
    var SupportToolsFragmentTarget: Int = 46
        private set
}
