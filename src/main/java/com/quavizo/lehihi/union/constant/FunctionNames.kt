/*
 * Holds fixed identifiers for backend-configured features: five string interface names, two Int
 * request kinds and fourteen Long feature IDs. Nothing here reads or sends them, so each value
 * only has meaning where other code compares against it.
 */
package com.quavizo.lehihi.union.constant

/**
 * 后台配置物理功能
 */
object FunctionNames {

    /**
     * 注册
     */
    val INTERFACE_FUN_REGISTER = "interface_fun_name_register_register"

    /**
     * 游戏首页主功能
     */
    val INTERFACE_FUN_HOME_FUNCTIONS = "interface_fun_name_home_functions"

    /**
     * 跳转外部链接
     */
    const val INTERFACE_ROUTER_OUT = "interface_fun_name_router_out"

    /**
     * 跳转传递参数并获取返回值
     */
    const val INTERFACE_WITH_PARAMS_RETURN = "interface_fun_name_params_return"

    /**
     * 跳转传递参数不获取返回值
     */
    const val INTERFACE_WITH_PARAMS_ONLY = "interface_fun_name_params_only"


    /**
     * 获取物理功能
     */
    const val INTERFACE_FUN_GET_FUNCTIONS = 1

    /**
     * 获取游戏首页层级功能
     */
    const val INTERFACE_FUN_GET_HOME_FUNCTIONS = 2


    /**
     * Feature IDs are Long because of the L suffix, so an Int value must be converted before it is
     * compared with one. Each ID here is distinct.
     */
    const val ALLGAME_ID = 1L
    const val DATAMANAGER_ID = 2L
    const val RECOMMEND_ID = 3L
    const val OPENSERVER_ID = 4L
    const val DISCOUNT_ID = 5L
    const val BT_ID = 6L
    const val H5_ID = 7L
    const val OFFLINE_ID = 8L
    const val ACTIVE_ID = 9L
    const val CARD_ID = 10L
    const val VIP_ID = 11L
    const val TOOLS_ID = 12L
    /**
     * MESSAGE_ID is 15 and is listed before STOPSERVER_ID at 14. No ID here uses 13.
     */
    const val MESSAGE_ID = 15L
    const val STOPSERVER_ID = 14L
}
