/*
 * Collects the string keys under which app state is saved and later read back, from the login and
 * auto-login flags to share texts, cash records, detail-page IDs and tool URLs. Each key is a
 * distinct "HAWK_KEY_" string with a three-digit suffix. The code that stores a value and the code
 * that reads it must use the same constant. Suffixes do not follow file order, so check a new key
 * against every existing suffix first. Reusing a suffix would make two features overwrite each
 * other's saved data.
 */
package com.quavizo.lehihi.union.constant

object HawkKeys {

    /**
     * 上次请求后台配置物理功能的 本地版本号
     */
    const val function_json_version = "HAWK_KEY_003"
    /**
     * This is an Int, not a storage key. It sits beside function_json_version, whose stored value
     * the comment above calls a local version number.
     */
    const val FUNCTION_JSON_VERSION_CODE = 1

    /**
     * 是否自动登录
     */
    const val auto_login = "HAWK_KEY_002"

    /**
     * 登录用户
     */
    const val login = "HAWK_KEY_001"

    const val gallery_total = "HAWK_KEY_004"
    const val gallery_position = "HAWK_KEY_005"
    const val gallery_data = "HAWK_KEY_006"
    const val guide = "HAWK_KEY_007"

    /**
     * Suffix 040 sits among the low numbers, so the next free suffix is not simply the last line's
     * value plus one.
     */
    const val strategy = "HAWK_KEY_040"
    //分享相关
    const val SHARE_TITLE = "HAWK_KEY_008"
    const val SHARE_DESCRIPTION_QQ = "HAWK_KEY_009"
    const val SHARE_DESCRIPTION_QZONE = "HAWK_KEY_010"
    const val SHARE_DESCRIPTION_WX = "HAWK_KEY_011"
    const val SHARE_DESCRIPTION_PYQ = "HAWK_KEY_012"
    const val SHARE_URL = "HAWK_KEY_013"

    //推广相关
    const val PROMOTE_DOWN_URL = "HAWK_KEY_014"
    const val PROMOTE_REG_URL = "HAWK_KEY_015"

    //现金流水
    const val CASH_LAYER_DATA = "HAWK_KEY_016"
    const val CASH_LOG_DETAIL_ID = "HAWK_KEY_017"
    const val CASH_BANK_LIST = "HAWK_KEY_018"

    const val PROMOTE_TIP_ID = "HAWK_KEY_019"

    //游戏类型
    const val GAME_GENRE_LIST = "HAWK_KEY_020"

    //活动详情
    const val ACTIVE_DETAIL_ID = "HAWK_KEY_021"

    //VIP详情
    const val VIP_DETAIL_ID = "HAWK_KEY_022"


    //消息详情
    const val MESSAGE_DETAIL_ID = "HAWK_KEY_027"

    /***游戏详情相关***/
    //折扣游戏 游戏ID
    const val GAME_DETAIL_GAMEID_DISCOUNT = "HAWK_KEY_028"
    //BT游戏 游戏ID
    const val GAME_DETAIL_GAMEID_BT = "HAWK_KEY_029"
    //游戏H5 游戏ID
    const val GAME_DETAIL_GAMEID_H5 = "HAWK_KEY_030"
    //游戏线下 游戏ID
    const val GAME_DETAIL_GAMEID_OFFLINE = "HAWK_KEY_031"
    const val GAME_DETAIL_GAME_PROMOTE = "HAWK_KEY_032"

    const val SHARE_DATA = "HAWK_KEY_033"

    //停服详情 ID
    const val STOPSERVER_DETAIL_ID = "HAWK_KEY_034"

    //数据管理 充值详情数据
    const val DATA_RECHARGE_DETAIL_DATA = "HAWK_KEY_036"

    const val SHARE_ARTICLE_URL = "HAWK_KEY_035"

    const val SEARCH_ARTICLE_INDEX_ID = "HAWK_KEY_037"

    const val SHARE_RECOMMEND_URL = "HAWK_KEY_038"

    const val SHARE_SERVER_URL = "HAWK_KEY_039"

    //消息标签
    const val MESSAGE_NO_READ = "HAWK_KEY_041"

    //登录成功后跳转首页
    const val LOGIN_TO_MAIN = "HAWK_KEY_042"

    //消息/公告 弹窗
    const val HOME_NOTICE_THIS_TIME = "HAWK_KEY_043"

    const val GAME_DETAIL_GAME_TG_URL = "HAWK_KEY_044"

    const val INVITED_LETTER_URL = "HAWK_KEY_045"

    const val RECHARGE_DATA_PAY_ID = "HAWK_KEY_046"

    const val CASH_LOG_DETAIL_DATA = "HAWK_KEY_047"

    const val TOOL_DETAIL_DATA = "HAWK_KEY_048"

    //应用内打开链接使用
    const val BROWSER_URL = "HAWK_KEY_049"

    //我的游戏中  一键返利
    const val ASSIST_TOOL_REBATE_URL = "HAWK_KEY_051"

    //我的游戏中  游戏改名
    const val ASSIST_TOOL_GAME_RENAME_URL = "HAWK_KEY_052"

    //我的游戏中  游戏下线
    const val ASSIST_TOOL_GAME_OFFLINE_URL = "HAWK_KEY_053"


    /**
     * Suffix 050 is declared after 051 to 053, which is another reason to check every suffix
     * before adding a key.
     */
    const val USER_MAIN_MENU_INDEX = "HAWK_KEY_050"

}
