/*
 * Holds the data for a game's detail page, with every field defaulting to an empty value so a
 * partially filled payload still builds. Its one method, assignGameinfo, creates a new Gameinfo
 * and copies a subset of these fields into it through its assign setters, capping screenshots at
 * five.
 */
package com.quavizo.lehihi.union.model.bean.game

/**
 * 游戏详情页信息
 */
data class GameDetailDataBean(
        /** 游戏相关活动 */
        val activity: List<NewsInfoBean> = ArrayList(),
        /** 游戏截图 */
        val screenshot: List<String> = ArrayList(),
        val game_description: String = "",
        val serverlist: List<ServerInfoBean> = ArrayList(),

        val rate:String = "",
        /** CPS比例 */
        val cps_rate:String = "",

        /**游戏折扣信息*/
        /** 游戏折扣   */
        val discount:String = "",
        /** 苹果游戏折扣   */
        val ios_discount:String = "",
        val benefit_content:String = "",
        val client_size:String = "",
        val game_summary:String = "",
        val game_type:String = "",
        val gameicon:String = "",
        val gameid:String = "",

        val gamename:String = "",
        val genre_str:String = "",
        val rebate_content: String = "",
        val rebate_flash_begin:Int = 0,
        val rebate_flash_content:String = "",
        val rebate_flash_end:Int = 0,


        val tg_url:String = "http://www.baidu.com",
        val client_type:String = "",
        val apk_url:String = "",
        val ios_url:String = "",
        val gh_forbid:String = ""

) {

        /**
         * Returns a fresh Gameinfo on every call; activity, serverlist, ios_discount, tg_url and
         * the rebate_flash fields are not copied.
         */
        fun assignGameinfo(): Gameinfo{
                val gameinfo = Gameinfo()
                gameinfo.assignGameid(gameid)
                gameinfo.assignGamename(gamename)
                gameinfo.assignGameicon(gameicon)
                // These properties are typed as non-null String, so each let block runs and passes
                // the value through, including an empty default.
                client_size?.let { gameinfo.assignApksize(it) }
                cps_rate?.let { gameinfo.assignCpsrate(it) }
                client_type?.let { gameinfo.assignClient_type(it) }
                game_description?.let { gameinfo.assignGamedes(it) }

                // Screenshots fill numbered slots in list order and only the first five are used;
                // with three entries, slots 1 to 3 are set and slots 4 and 5 are never assigned,
                // while an empty list assigns none.
                val screenshotCount = screenshot.size
                if (screenshotCount > 0) {
                        gameinfo.assignScreenshot1(screenshot[0])
                }
                if (screenshotCount > 1) {
                        gameinfo.assignScreenshot2(screenshot[1])
                }
                if (screenshotCount > 2) {
                        gameinfo.assignScreenshot3(screenshot[2])
                }
                if (screenshotCount > 3) {
                        gameinfo.assignScreenshot4(screenshot[3])
                }
                if (screenshotCount > 4) {
                        gameinfo.assignScreenshot5(screenshot[4])
                }

                genre_str?.let { gameinfo.assignGenrename(it) }
                apk_url?.let { gameinfo.assignApkurl(it) }
                ios_url?.let { gameinfo.assignIosurl(it) }
                rate?.let { gameinfo.assignRate(it) }
                gh_forbid?.let { gameinfo.assignGh_forbid(it) }

                discount?.let { gameinfo.assignDiscount(it) }
                rebate_content?.let { gameinfo.assignFl_fanlishuju(it) }
                benefit_content?.let { gameinfo.assignFl_shangxianfuli(it) }
                // game_summary goes to assignGame_intro while game_description went to
                // assignGamedes, so the two texts stay in separate setters.
                game_summary?.let { gameinfo.assignGame_intro(it) }

                return gameinfo
        }

}
