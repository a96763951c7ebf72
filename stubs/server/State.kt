// Stands in for the data of the app's backend API server (which can't be had here): the state that
// ApiServer answers from. It is loaded from seed.json; days are offsets from today, turned into Unix
// seconds (`time`) when the state is loaded. Tests read and change it directly (ApiServer.state).
package server

import com.google.gson.Gson
import java.io.File
import java.time.LocalDate
import java.time.ZoneId

class Promoter(
    var tgid: String = "", var uid: String = "", var password: String = "", var cashPwd: String = "",
    var balance: Double = 0.0, var level: String = "1", var qq: String = "", var mobile: String = "",
    var subs: MutableList<String> = mutableListOf(), var defaultBlock: Int = 1, var shareClose: Int = 0,
    var token: String = ""
)

class Bank(var id: String = "", var name: String = "")

class Account(
    var ubId: Int = 0, var tgid: String = "", var bankId: String = "", var account: String = "",
    var realname: String = "", var mobile: String = "", var branch: String = ""
)

class CashLog(
    var id: Int = 0, var tgid: String = "", var ubId: Int = 0, var amount: String = "", var status: String = "1",
    var day: Int = 0, var paidDay: Int? = null, var remark: String = "", var time: Long = 0, var paidTime: Long = 0
)

class Genre(var id: Int = 0, var name: String = "")

class Game(
    var id: String = "", var name: String = "", var type: String = "1", var genres: String = "",
    var client: String = "3", var discount: String = "", var rate: String = "", var cps: String = "",
    var day: Int = 0, var forbid: String = "0", var labels: MutableList<String> = mutableListOf(),
    var shots: Int = 1, var size: String = "120", var time: Long = 0
)

class Server(var id: String = "", var game: String = "", var name: String = "", var day: Int = 0, var hour: Int = 0, var time: Long = 0)

/** type 1 activity, 2 VIP table, 3 stop-server notice */
class Article(
    var id: Int = 0, var type: Int = 1, var game: String = "", var title: String = "", var day: Int = 0,
    var days: Int = 0, var content: String = "", var time: Long = 0
)

/** kind 1 message, 2 announcement (promotion tip) */
class Notice(
    var id: Long = 0, var kind: Int = 1, var title: String = "", var day: Int = 0, var top: String = "0",
    var important: Int = 0, var intro: String = "", var content: String = "",
    var readBy: MutableSet<String> = mutableSetOf(), var time: Long = 0
)

class Registration(
    var uid: String = "", var user: String = "", var tgid: String = "", var day: Int = 0, var loginDay: Int = 0,
    var device: Int = 1, var game: String = "", var mobile: String = "", var ip: String = "10.0.0.1",
    var time: Long = 0, var loginTime: Long = 0
)

class Recharge(
    var id: String = "", var uid: String = "", var game: String = "", var server: String = "", var rmb: Double = 0.0,
    var coupon: Double = 0.0, var client: Int = 1, var day: Int = 0, var hour: Int = 20, var time: Long = 0
)

class Feedback(var tgid: String = "", var type: String = "", var content: String = "", var contact: String = "", var time: Long = 0)

class SmsCode(var mobile: String = "", var code: String = "")

class Version(var code: Int = 1, var name: String = "", var content: String = "", var force: Int = 0)

class State(
    var promoters: MutableList<Promoter> = mutableListOf(),
    var banks: MutableList<Bank> = mutableListOf(),
    var accounts: MutableList<Account> = mutableListOf(),
    var cashLogs: MutableList<CashLog> = mutableListOf(),
    var genres: MutableList<Genre> = mutableListOf(),
    var labels: MutableMap<String, String> = mutableMapOf(),
    var games: MutableList<Game> = mutableListOf(),
    var servers: MutableList<Server> = mutableListOf(),
    var articles: MutableList<Article> = mutableListOf(),
    var notices: MutableList<Notice> = mutableListOf(),
    var registrations: MutableList<Registration> = mutableListOf(),
    var recharges: MutableList<Recharge> = mutableListOf(),
    var tools: MutableMap<String, String> = mutableMapOf(),
    var share: MutableMap<String, String> = mutableMapOf(),
    var version: Version = Version(),
    var feedback: MutableList<Feedback> = mutableListOf(),
    /** SMS codes get_bind_bank_code issued, by tgid */
    var codes: MutableMap<String, SmsCode> = mutableMapOf()
) {
    fun promoter(tgid: String?) = promoters.firstOrNull { it.tgid == tgid }
    fun game(id: String?) = games.firstOrNull { it.id == id }
    fun registration(uid: String?) = registrations.firstOrNull { it.uid == uid }

    companion object {
        /** Local midnight of today, Unix seconds. */
        fun today(): Long = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()

        fun load(seed: File): State {
            val s = Gson().fromJson(seed.readText(), State::class.java)
            val t0 = today()
            fun at(day: Int, hour: Int) = t0 + day * 86400L + hour * 3600L
            s.cashLogs.forEach { it.time = at(it.day, 10); it.paidTime = it.paidDay?.let { d -> at(d, 15) } ?: 0 }
            s.games.forEach { it.time = at(it.day, 10) }
            s.servers.forEach { it.time = at(it.day, it.hour) }
            s.articles.forEach { it.time = at(it.day, 9) }
            s.notices.forEach { it.time = at(it.day, 9) }
            s.registrations.forEach { it.time = at(it.day, 8); it.loginTime = at(it.loginDay, 9) }
            s.recharges.forEach { it.time = at(it.day, it.hour) }
            return s
        }
    }
}
