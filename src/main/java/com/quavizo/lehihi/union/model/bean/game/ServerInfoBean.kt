/*
 * Describes one game server zone, keeping every value as text.
 */
package com.quavizo.lehihi.union.model.bean.game

/**
 * Every property defaults to an empty string, allowing construction without arguments.
 */
data class ServerInfoBean (
    var id:String = "",
    var serverid:String = "",            //区服
    var servername:String = "",          //区服对应名字
    var serveralias:String = String(),   //区服别名
    var toserverid:String = String(),
    var gameid:String = "",              // 游戏id
    var status:String = "",
    var begintime:String = "",           //开服时间
    var is_tuijian:String = ""           // 是否推荐
)
