// Stands in for the app's backend API server (the one URL MainPresenter.getUrl() gives), which can't
// be had here. Test code only. It takes the POST form field `data` = Base64(DES(k=v&...&sign=S)),
// checks S = MD5(k=v&... + AppConfig.signKey()) and the tgid/token, and answers the `api` from its
// State with {"state":"ok","msg":"","data":...} or {"state":"err","msg":"..."}. Files it links to
// (icons, screenshots, articles, downloads) are served under /file/ by the same server.
package server

import com.google.gson.GsonBuilder
import com.quavizo.lehihi.union.net.AppConfig
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

/**
 * Runs a local HTTP server that answers the app's encrypted form posts from a mutable State, so
 * the app can be exercised without its backend. serve sends paths under /file/ to file(); any
 * other request has its data field decrypted, signature-checked and parsed by answer(), which
 * checks the tgid/token pair (login and get_version skip this check) and passes the api name to
 * handle(). handle reads and changes state and returns plain maps and lists, which gson writes as
 * the JSON body. API replies are built inside synchronized(this), so state changes from concurrent
 * requests don't interleave. start() must run first: it replaces any running server, reloads state
 * from the seed, clears requests and sets url and the base that every link is built from.
 */
object ApiServer {
    /** The state replies are made from; start() loads it fresh from the seed. */
    @JvmStatic
    var state = State()

    /** The API endpoint while running, else "". */
    @JvmStatic
    var url = ""
        /**
         * Only start() and stop() write it.
         */
        private set

    /** The decoded parameters of every request since start(), oldest first. */
    @JvmStatic
    val requests: MutableList<Map<String, String>> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * The running server; null before start() and after stop().
     */
    private var http: HttpServer? = null
    private var base = ""
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    /**
     * An 8x8 image of zero-valued pixels, encoded once on first use and sent for every .png path,
     * whatever its id.
     */
    private val png by lazy {
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
    }

    /**
     * Thrown by need() and by handlers; answer turns its message into the msg of an err reply.
     */
    private class Fail(msg: String) : Exception(msg)

    /** Loads the seed, binds 127.0.0.1 on a free port and returns the API URL (also set as union.api.url). */
    @JvmStatic
    @JvmOverloads
    fun start(seed: File = File(System.getProperty("union.seed", "stubs/server/seed.json"))): String {
        /**
         * Stops any server from an earlier start() so that it doesn't stay bound next to the new
         * one.
         */
        stop()
        /**
         * Tokens, balances and other changes from an earlier run are dropped: state is replaced by
         * whatever State.load makes of the seed.
         */
        state = State.load(seed)
        requests.clear()
        /**
         * Port 0 lets the OS choose a free port; a backlog of 0 means the system default.
         */
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        /**
         * One context on "/" receives every path; the finally block closes the exchange even when
         * serve throws.
         */
        s.createContext("/") { ex ->
            try {
                serve(ex)
            } finally {
                ex.close()
            }
        }
        /**
         * No executor is set, so the server's default executor runs the handlers on the thread
         * that start() creates.
         */
        s.start()
        http = s
        /**
         * base stays as it is after stop(); only a later start() changes it.
         */
        base = "http://127.0.0.1:${s.address.port}"
        url = "$base/api"
        /**
         * Published as a system property so code in the same JVM can find the endpoint without
         * being given it.
         */
        System.setProperty("union.api.url", url)
        return url
    }

    @JvmStatic
    fun stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges in progress.
        http?.stop(0)
        http = null
        url = ""
    }

    @JvmStatic
    fun main(args: Array<String>) {
        // Prints the endpoint so the server can be run by hand.
        println(start())
    }

    // ---- transport ----

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path
        // file() returns Unit, so this both serves the file and ends serve.
        if (path.startsWith("/file/")) return file(ex, path)
        // Body and query string are joined so data may come in either place; when both have it,
        // the body's wins because its pieces come first. Example: body "data=AAA", query
        // "data=BBB" gives AAA.
        val form = String(ex.requestBody.readBytes(), Charsets.UTF_8) + "&" + (ex.requestURI.rawQuery ?: "")
        // Drops the 5 characters of "data="; the value is still URL-encoded, which decrypt undoes.
        // With no data field this is null, and answer replies with an error.
        val data = form.split("&").firstOrNull { it.startsWith("data=") }?.substring(5)
        // All API work runs under one lock, so handlers never see another request's partial
        // changes to state.
        val reply = synchronized(this) { answer(data) }
        // The status is 200 even for refusals; callers tell success from failure by the "state"
        // field in the body.
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).toByteArray(Charsets.UTF_8))
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        // Headers have to be added before sendResponseHeaders, which sends them.
        ex.responseHeaders.add("Content-Type", type)
        // The length becomes Content-Length; a length of 0 would make HttpServer use chunked
        // encoding instead. None of the bodies sent here is empty.
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.write(body)
    }

    /** The text the app encrypted: `mapToString(map) + "&sign=" + sign`. */
    fun decrypt(data: String): String {
        // a form parser turns an unencoded '+' into ' '; Base64 itself has no spaces
        val b64 = URLDecoder.decode(data, "UTF-8").replace(' ', '+').replace('-', '+').replace('_', '/')
        // DES in ECB mode with PKCS5 padding; the key is the first 8 UTF-8 bytes of desKey, padded
        // with zero bytes by copyOf when it is shorter.
        val c = Cipher.getInstance("DES/ECB/PKCS5Padding")
        c.init(Cipher.DECRYPT_MODE, SecretKeySpec(AppConfig.desKey().toByteArray(Charsets.UTF_8).copyOf(8), "DES"))
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
        // which a strict decoder would reject.
        return String(c.doFinal(Base64.getMimeDecoder().decode(b64)), Charsets.UTF_8)
    }

    /**
     * Lower-case hex with two digits per byte; Formatter prints a negative byte as its unsigned
     * value, so -1 gives "ff". answer compares signatures ignoring case.
     */
    fun md5(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    /** Splits `k=v&k=v` (keys in ascending order, as the app's TreeMap gives them; values not encoded). */
    fun parse(text: String): Map<String, String> {
        // Keeps the keys in the order they appear in the text.
        val map = LinkedHashMap<String, String>()
        // The previous accepted key. A piece counts as a new key only if it sorts after this one,
        // so keys must rise strictly in natural String order.
        var last = ""
        for (piece in text.split("&")) {
            // A piece without '=' gets "" here, which fails the key regex below.
            val key = piece.substringBefore("=", "")
            // Example: "api=x&content=a&b=c&tgid=1". "b" sorts before "content", so "b=c" is taken
            // as part of content's value, giving content = "a&b=c". tgid sorts after content and
            // starts a new key.
            if (piece.contains("=") && key.matches(Regex("[A-Za-z0-9_]+")) && key > last) {
                map[key] = piece.substringAfter("=")
                last = key
            } else if (last.isNotEmpty()) {
                map[last] = map[last] + "&" + piece // a '&' inside a free-text value
            }
        }
        return map
    }

    private fun answer(data: String?): Map<String, Any?> {
        // A missing data field (the return inside the elvis exits answer) and any decryption
        // failure both become error replies.
        val plain = try {
            decrypt(data ?: return err("缺少参数"))
        } catch (e: Exception) {
            return err("数据解析失败")
        }
        // lastIndexOf finds the final "&sign=", so a value that contains that text earlier doesn't
        // cut the payload short.
        val at = plain.lastIndexOf("&sign=")
        // The signature must equal the MD5 of everything before "&sign=" followed by signKey,
        // compared ignoring case; at + 6 skips the six characters of "&sign=".
        if (at < 0 || !md5(plain.substring(0, at) + AppConfig.signKey()).equals(plain.substring(at + 6), true)) {
            return err("签名错误")
        }
        val p = parse(plain.substring(0, at))
        val api = p["api"] ?: ""
        // Every request with a valid signature is recorded, including those refused just below for
        // lacking a login.
        requests.add(p)
        var user: Promoter? = null
        // login and get_version are the only apis without a token check.
        if (api != "login" && api != "get_version") {
            user = state.promoter(p["tgid"])
            // The stored token must be non-empty, so a promoter who hasn't logged in since start()
            // is refused even when the request also sends an empty token.
            if (user == null || user.token.isEmpty() || user.token != p["token"]) return err("no_login")
        }
        // handle writes any user-facing message into msg; action apis return "" as data.
        return try {
            val msg = StringBuilder()
            val d = handle(api, p, user, msg)
            mapOf("state" to "ok", "msg" to msg.toString(), "data" to d)
        } catch (e: Fail) {
            err(e.message ?: "")
        } catch (e: RuntimeException) {
            err("参数错误")
        }
    }

    private fun err(msg: String) = mapOf("state" to "err", "msg" to msg)

    private fun file(ex: HttpExchange, path: String) {
        // The last path segment without its extension: "/file/article/12.html" gives "12".
        val id = path.substringAfterLast('/').substringBefore('.')
        val html = when {
            // Articles and notices are sent as HTML built from their stored title and content,
            // inserted as they are.
            path.startsWith("/file/article/") -> state.articles.firstOrNull { "${it.id}" == id }?.let { it.title to it.content }
            path.startsWith("/file/notice/") -> state.notices.firstOrNull { "${it.id}" == id }?.let { it.title to it.content }
            else -> null
        }
        when {
            html != null -> send(ex, 200, "text/html; charset=utf-8",
                    "<html><head><title>${html.first}</title></head><body>${html.second}</body></html>".toByteArray())
            // An unknown article or notice id gets a 404; other unknown paths still get a 200
            // below.
            path.startsWith("/file/article/") || path.startsWith("/file/notice/") -> send(ex, 404, "text/plain", "not found".toByteArray())
            // Icons, bank logos and screenshots all get the same placeholder image.
            path.endsWith(".png") -> send(ex, 200, "image/png", png)
            // The body is only text that names the path, sent with the APK content type.
            path.endsWith(".apk") -> send(ex, 200, "application/vnd.android.package-archive", "APK $path".toByteArray())
            else -> send(ex, 200, "text/html; charset=utf-8", "<html><body>$path</body></html>".toByteArray())
        }
    }

    // ---- helpers ----

    private fun money(v: Double) = String.format(Locale.ROOT, "%.2f", v)
    /**
     * Relative paths from state get this server's base put in front; absolute URLs pass through
     * unchanged.
     */
    private fun link(path: String) = if (path.startsWith("/")) base + path else path
    private fun icon(g: Game) = "$base/file/icon/${g.id}.png"
    /**
     * genres holds comma-separated ids. Ids are trimmed, unknown ones are dropped and the names
     * are joined with spaces, so "1, 3" with no genre 3 gives only genre 1's name.
     */
    private fun genreNames(g: Game) =
        g.genres.split(",").mapNotNull { id -> state.genres.firstOrNull { "${it.id}" == id.trim() }?.name }.joinToString(" ")

    /**
     * Pages are 1-based, and a positive pagecount overrides size. Example: page=3, pagecount=5
     * gives from=10 and items 10 to 14; with 12 items only 10 and 11. A page past the end gives an
     * empty list, and page 0 or below counts as page 1.
     */
    private fun <T> page(list: List<T>, p: Map<String, String>, size: Int = 10): List<T> {
        val n = p["pagecount"]?.toIntOrNull()?.takeIf { it > 0 } ?: size
        val from = ((p["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * n
        return if (from >= list.size) emptyList() else list.subList(from, minOf(list.size, from + n))
    }

    /** [from, to) in Unix seconds from time_type/time_offset or begintime/endtime ("yyyy-M-d"); null = no limit. */
    private fun range(p: Map<String, String>): LongRange? {
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now()
        // Shifts the period: -1 is the previous day, week or month.
        val off = p["time_offset"]?.toLongOrNull() ?: 0
        fun sec(d: LocalDate) = d.atStartOfDay(zone).toEpochSecond()
        // Blank or missing gives null. Dots are turned into dashes, and month and day may have one
        // or two digits.
        fun day(s: String?) = s?.takeIf { it.isNotBlank() }?.let { LocalDate.parse(it.trim().replace('.', '-'), DateTimeFormatter.ofPattern("u-M-d")) }
        // Weeks start on the Monday of the current ISO week. In "custom" a missing begin means the
        // epoch and a missing end means ten years from today; the end day is inclusive because one
        // day is added to it.
        val (start, end) = when (p["time_type"]) {
            "current_day" -> today.plusDays(off).let { it to it.plusDays(1) }
            "current_week" -> today.with(DayOfWeek.MONDAY).plusWeeks(off).let { it to it.plusWeeks(1) }
            "current_month" -> today.withDayOfMonth(1).plusMonths(off).let { it to it.plusMonths(1) }
            "custom" -> (day(p["begintime"]) ?: LocalDate.of(1970, 1, 1)) to (day(p["endtime"])?.plusDays(1) ?: today.plusYears(10))
            else -> return null
        }
        // until makes the range half-open: current_day with offset -1 runs from yesterday's local
        // midnight to one second before today's.
        return sec(start) until sec(end)
    }

    /**
     * A registration is the promoter's own, or belongs to one of the tgids in the promoter's subs.
     */
    private fun mine(u: Promoter, r: Registration) = r.tgid == u.tgid || r.tgid in u.subs
    /**
     * Commission is the amount times the game's cps percentage: rmb 100 with cps "30" gives 30.0.
     * An unknown game or a cps that isn't a number gives 0.
     */
    private fun cps(r: Recharge) = r.rmb * (state.game(r.game)?.cps?.toDoubleOrNull() ?: 0.0) / 100
    /**
     * A recharge whose uid has no registration is never included, so callers may use !! on its
     * registration.
     */
    private fun myRecharges(u: Promoter) = state.recharges.filter { r -> state.registration(r.uid)?.let { mine(u, it) } == true }

    private fun need(ok: Boolean, msg: String) {
        // Aborts the api with msg as the error text; changes already made to state stay.
        if (!ok) throw Fail(msg)
    }

    // ---- the apis ----

    private fun handle(api: String, p: Map<String, String>, u: Promoter?, msg: StringBuilder): Any? {
        // For login and get_version u is null, so me is a blank Promoter.
        val me = u ?: Promoter()
        return when (api) {
            "login" -> {
                val promoter = state.promoter(p["tgid"])
                // The app must send the hex MD5 of the stored password, compared ignoring case.
                need(promoter != null && md5(promoter.password).equals(p["password"] ?: "", true), "账号或密码错误")
                // A new token on every login; answer compares against the stored one, so the token
                // from an earlier login stops working.
                promoter!!.token = UUID.randomUUID().toString().replace("-", "")
                // "password" echoes the hash that was sent. tx_pwd is "1" only when a cash
                // password is set, and cash_total is the commission on every recharge in the
                // promoter's scope.
                mapOf("uid" to promoter.uid, "tgid" to promoter.tgid, "token" to promoter.token, "auth" to "1", "gh_level" to promoter.level,
                        "password" to p["password"], "is_shield" to "0", "pid" to "0", "g_pwd" to "",
                        "tx_pwd" to if (promoter.cashPwd.isEmpty()) "" else "1", "close_summary_data" to "0",
                        "btgame_default_block" to "${promoter.defaultBlock}", "btgame_close_share" to "${promoter.shareClose}",
                        "tgid_type" to "1", "user_token" to promoter.token, "a_qq" to promoter.qq,
                        "cash_total" to money(myRecharges(promoter).sumOf { cps(it) }), "cash_remain" to money(promoter.balance), "z_Mobile" to promoter.mobile)
            }
            "home_page" -> {
                // Never null, since "current_day" always yields a range.
                val yesterday = range(mapOf("time_type" to "current_day", "time_offset" to "-1"))!!
                val rs = myRecharges(me)
                // tip_news holds up to three kind-2 notices, pinned ones first.
                mapOf("yesterday_fee" to money(rs.filter { it.time in yesterday }.sumOf { cps(it) }),
                        "total" to money(rs.sumOf { cps(it) }), "cash_remain" to money(me.balance),
                        "tip_news" to notices(2).take(3).map { mapOf("id" to "${it.id}", "title" to it.title, "url" to "$base/file/notice/${it.id}") },
                        "z_qq" to me.qq, "z_mobile" to me.mobile, "has_tx_pwd" to if (me.cashPwd.isEmpty()) 0 else 1)
            }
            "reglink" -> regLinks(me)
            "user_bank_list" -> state.accounts.filter { it.tgid == me.tgid }.mapIndexed { i, a ->
                mapOf("account" to a.account, "bankname" to bankName(a.bankId), "index_id" to i, "logo" to "$base/file/bank/${a.bankId}.png",
                        "type" to if (a.bankId == "19") 2 else 1, "kaihuhang" to a.branch, "mobile" to a.mobile,
                        "realname" to a.realname, "ub_id" to a.ubId)
            }
            "get_cash" -> {
                // The checks run in this order: cash password set, password matches, account
                // belongs to this tgid, amount positive, amount not above the balance.
                need(me.cashPwd.isNotEmpty(), "请先设置提现密码")
                need(p["cash_pwd"] == me.cashPwd, "提现密码错误")
                val acc = state.accounts.firstOrNull { it.tgid == me.tgid && "${it.ubId}" == p["ub_id"] }
                need(acc != null, "请选择提现账户")
                val amount = p["amount"]?.toDoubleOrNull() ?: 0.0
                need(amount > 0, "提现金额不正确")
                // The 1e-9 slack allows for floating-point error when the whole balance is
                // withdrawn.
                need(amount <= me.balance + 1e-9, "可提现余额不足")
                // The balance drops at once; the new log gets status "1" and keeps the amount text
                // exactly as sent.
                me.balance -= amount
                // Ids continue from the largest so far, starting at 1 for an empty list.
                state.cashLogs.add(CashLog(id = (state.cashLogs.maxOfOrNull { it.id } ?: 0) + 1, tgid = me.tgid, ubId = acc!!.ubId,
                        amount = p["amount"]!!, status = "1", time = System.currentTimeMillis() / 1000))
                msg.append("提现申请成功")
                ""
            }
            "bank_list" -> state.banks.map { mapOf("bankname" to it.name, "bank_id" to it.id, "logo" to "$base/file/bank/${it.id}.png") }
            "get_bind_bank_code" -> {
                val mobile = p["mobile"] ?: ""
                // The number must be 11 digits and start with 1.
                need(mobile.matches(Regex("1\\d{10}")), "手机号码格式不正确")
                // A six-digit code, zero-padded, one per tgid; asking again replaces the earlier
                // code. The code is kept only in state.codes and isn't sent in the reply.
                state.codes[me.tgid] = SmsCode(mobile, "%06d".format((0..999999).random()))
                msg.append("验证码发送成功")
                ""
            }
            "bind_bank" -> {
                val bankId = p["bank_id"] ?: ""
                // Checks run in this order: known bank, account given and typed twice the same,
                // real name, then the SMS code.
                need(state.banks.any { it.id == bankId }, "请选择银行")
                val account = p["account1"] ?: ""
                need(account.isNotBlank(), "请输入账号")
                need(account == p["account2"], "两次输入的账号不一致")
                need(!p["realname"].isNullOrBlank(), "请输入真实姓名")
                val code = state.codes[me.tgid]
                // The code must match both the digits and the mobile number it was requested for.
                need(code != null && code.mobile == p["mobile"] && code.code == p["code"], "验证码错误")
                // Removed after use, so a code binds only one account.
                state.codes.remove(me.tgid)
                // New ubIds continue from the largest existing one.
                state.accounts.add(Account((state.accounts.maxOfOrNull { it.ubId } ?: 0) + 1, me.tgid, bankId, account,
                        p["realname"]!!, p["mobile"]!!, p["kaihuhang"] ?: ""))
                msg.append("绑定成功")
                ""
            }
            "returncash_log" -> cashLogs(me)
            "user_cash_list" -> page(cashLogs(me), p, 12)
            "returncash_view" -> {
                // Only this promoter's own logs can be viewed.
                val l = state.cashLogs.firstOrNull { it.tgid == me.tgid && "${it.id}" == p["id"] } ?: throw Fail("记录不存在")
                // A log whose account is gone is shown with the blank fields of an empty Account.
                val a = state.accounts.firstOrNull { it.ubId == l.ubId } ?: Account()
                mapOf("info" to mapOf("account" to a.account, "addtime" to "${l.time}", "amount" to l.amount, "bank_id" to a.bankId,
                        "bankname" to bankName(a.bankId), "banktype" to if (a.bankId == "19") "2" else "1",
                        "logo" to "$base/file/bank/${a.bankId}.png", "remittancetime" to if (l.paidTime > 0) "${l.paidTime}" else "",
                        "status" to l.status))
            }
            "notice_list" -> page(notices(if (p["type"] == "0") 2 else 1).map { newsInfo(it, me) }, p, 15)
            "news_list2" -> page(notices(if (p["news_1"] == "1") 2 else 1).map { newsInfo(it, me) }, p, 15)
            "news_view" -> {
                // Viewing a notice marks it read for this tgid, which getMessage and is_read both
                // depend on.
                val n = state.notices.firstOrNull { "${it.id}" == p["id"] } ?: throw Fail("内容不存在")
                n.readBy.add(me.tgid)
                mapOf("newsinfo" to mapOf("content" to n.content, "edittime" to "${n.time}", "fabutime" to "${n.time}", "hits" to "0",
                        "id" to "${n.id}", "iszhiding" to n.top, "laiyuan" to "", "redirect" to "", "title" to n.title, "title2" to "",
                        "titlecolor" to "", "typeid" to "${n.kind}", "xiaobian" to "", "zhidingtimebegin" to "", "zhidingtimeend" to ""))
            }
            "gamelist" -> page(games(p).map { gameBean(it) }, p, 15)
            "register_list" -> {
                // A null range means no time limit. The filters are registration time, exact
                // device, exact sub_tgid and a username substring; results are newest first, 12
                // per page.
                val t = range(p)
                page(state.registrations.filter { r ->
                    mine(me, r) && (t == null || r.time in t) && (p["login_device_id"] == null || "${r.device}" == p["login_device_id"]) &&
                            (p["sub_tgid"] == null || r.tgid == p["sub_tgid"]) && (p["username"] == null || r.user.contains(p["username"]!!))
                }.sortedByDescending { it.time }.map { registerBean(it) }, p, 12)
            }
            "player_info" -> {
                // A uid that isn't in this promoter's scope is reported the same way as an unknown
                // uid.
                val r = state.registration(p["uid"])?.takeIf { mine(me, it) } ?: throw Fail("玩家不存在")
                // The last game is that of the latest recharge, or the registration's game when
                // there are none.
                val last = state.recharges.filter { it.uid == r.uid }.maxByOrNull { it.time }?.game ?: r.game
                mapOf("last_gameid" to last, "lastlogin_gamename" to (state.game(last)?.name ?: ""), "login_device_id" to r.device,
                        "loginip" to r.ip, "logintime" to "${r.loginTime}", "mobile" to r.mobile, "reg_gameid" to r.game,
                        "reg_gamename" to (state.game(r.game)?.name ?: ""), "regtime" to "${r.time}", "tgid" to r.tgid,
                        "uid" to r.uid, "username" to r.user)
            }
            "game_genre_list" -> state.genres.map { mapOf("genre_name" to it.name, "genre_id" to it.id) }
            "pay_list" -> {
                val t = range(p)
                page(myRecharges(me).filter { r ->
                    val reg = state.registration(r.uid)!!
                    val g = state.game(r.game) ?: Game()
                    (t == null || r.time in t) && (p["sub_tgid"] == null || reg.tgid == p["sub_tgid"]) &&
                            (p["username"] == null || reg.user.contains(p["username"]!!)) &&
                            (p["gamename"] == null || g.name.contains(p["gamename"]!!)) && (p["game_type"] == null || g.type == p["game_type"])
                }.sortedByDescending { it.time }.map { rechargeBean(it) }, p, 12)
            }
            "pay_info" -> {
                // pay_game_total is rmb times 10, truncated: 12.5 gives 125.
                val r = myRecharges(me).firstOrNull { it.id == p["pay_id"] } ?: throw Fail("订单不存在")
                val g = state.game(r.game) ?: Game()
                mapOf("coupon_amount" to r.coupon, "cps_fee" to money(cps(r)), "game_type" to g.type, "gameid" to g.id, "gamename" to g.name,
                        "logtime" to "${r.time}", "pay_client_type" to r.client, "pay_game_total" to "${(r.rmb * 10).toLong()}",
                        "pay_id" to r.id, "rate" to (g.cps.toIntOrNull() ?: 0), "rmb_total" to money(r.rmb),
                        "tgid" to state.registration(r.uid)!!.tgid, "username" to state.registration(r.uid)!!.user)
            }
            "stat_data" -> {
                val t = range(p)
                // Not time-filtered here: registrations count by regtime and active users by
                // loginTime, each checked per row below.
                val regs = state.registrations.filter { mine(me, it) }
                val rs = myRecharges(me).filter { t == null || it.time in t }
                // One row for the promoter, then one for each sub in subs order; sub_tgid narrows
                // this to one row.
                mapOf("list" to page((listOf(me.tgid) + me.subs).filter { p["sub_tgid"] == null || it == p["sub_tgid"] }.map { id ->
                    val mineRs = rs.filter { state.registration(it.uid)!!.tgid == id }
                    // Sums are rounded to two decimals as text first, then turned into floats.
                    // Paying users are distinct uids.
                    mapOf("tgid" to id, "sum_rmb_total" to money(mineRs.sumOf { it.rmb }).toFloat(), "sum_cps_fee" to money(mineRs.sumOf { cps(it) }).toFloat(),
                            "sum_reg_count" to regs.count { it.tgid == id && (t == null || it.time in t) },
                            "sum_active_count" to regs.count { it.tgid == id && (t == null || it.loginTime in t) },
                            "sum_pay_user_count" to mineRs.map { it.uid }.distinct().size)
                }, p, 12))
            }
            "gameinfo" -> gameDetail(state.game(p["gameid"]) ?: throw Fail("游戏不存在"), me)
            "recommend_gamelist" -> {
                // An empty or "0" game_type means all types.
                val gs = state.games.filter { p["game_type"].isNullOrEmpty() || p["game_type"] == "0" || it.type == p["game_type"] }
                // "hot" ranks games by all-time recharge totals; any other order keeps the seed
                // order.
                val sorted = when (p["order"]) {
                    "newest" -> gs.sortedByDescending { it.time }
                    "hot" -> gs.sortedByDescending { g -> state.recharges.filter { it.game == g.id }.sumOf { it.rmb } }
                    else -> gs
                }
                // 10 per page by default.
                page(sorted.map { recommendBean(it) }, p)
            }
            "serverlist" -> {
                // t0 is used as Unix seconds and steps by one day, 86400.
                val t0 = State.today()
                // dt "tomorrow" is [t0 + 1 day, t0 + 2 days); "lishi" is anything before t0,
                // sorted newest first; any other value means today. Servers whose game is unknown
                // are left out.
                val list = state.servers.filter { s ->
                    val g = state.game(s.game)
                    g != null && (p["game_type"].isNullOrEmpty() || p["game_type"] == "0" || g.type == p["game_type"]) && when (p["dt"]) {
                        "tomorrow" -> s.time in (t0 + 86400) until (t0 + 2 * 86400)
                        "lishi" -> s.time < t0
                        else -> s.time in t0 until (t0 + 86400)
                    }
                }.sortedBy { if (p["dt"] == "lishi") -it.time else it.time }
                // 15 per page.
                page(list.map { serverBean(it) }, p, 15)
            }
            "news_list1" -> {
                // The article type must match. With gamename, the game's name must contain it;
                // without, type-3 articles pass whatever the game_type, and others need an empty
                // or matching game_type.
                val name = p["gamename"]
                page(state.articles.filter { a ->
                    val g = state.game(a.game) ?: Game()
                    "${a.type}" == p["type"] && if (name != null) g.name.contains(name) else a.type == 3 || p["game_type"].isNullOrEmpty() || g.type == p["game_type"]
                }.sortedByDescending { it.time }.map { a ->
                    mapOf("index_id" to "${a.id}", "title" to a.title, "fabutime" to "${a.time}", "typeid" to "${a.type}",
                            "gamename" to (state.game(a.game)?.name ?: ""), "id" to "${a.id}", "url" to "$base/file/article/${a.id}")
                }, p, 15)
            }
            "bt_newsview" -> {
                val a = state.articles.firstOrNull { "${it.id}" == p["id"] } ?: throw Fail("内容不存在")
                mapOf("info" to mapOf("title" to a.title, "content" to a.content, "fabutime" to "${a.time}"))
            }
            "set_app_config" -> {
                // default_block is stored before share_close is checked, so a bad share_close
                // still leaves the new default_block in place.
                me.defaultBlock = p["default_block"]?.toIntOrNull() ?: throw Fail("参数错误")
                me.shareClose = p["share_close"]?.toIntOrNull() ?: throw Fail("参数错误")
                msg.append("设置成功")
                ""
            }
            "get_app_config" -> mapOf("default_block" to me.defaultBlock, "share_close" to me.shareClose)
            "modify_pwd" -> {
                // field1 is the old value, field2 the new one and field3 its repetition; fieldtype
                // 1 changes the login password and 3 the cash password.
                val old = p["field1"] ?: ""
                val new = p["field2"] ?: ""
                need(new.isNotEmpty(), "新密码不能为空")
                need(new == p["field3"], "两次输入的新密码不一致")
                when (p["fieldtype"]) {
                    "1" -> {
                        need(old == me.password, "原密码错误")
                        // Stored as given, so the next login must send the MD5 of this value.
                        me.password = new
                    }
                    "3" -> {
                        // The first cash password can be set without an old one.
                        need(me.cashPwd.isEmpty() || old == me.cashPwd, "原提现密码错误")
                        me.cashPwd = new
                    }
                    else -> throw Fail("参数错误")
                }
                msg.append("修改成功")
                ""
            }
            "feedback" -> {
                need(!p["content"].isNullOrBlank(), "反馈内容不能为空")
                // type and contact are optional and stored as "" when absent.
                state.feedback.add(Feedback(me.tgid, p["type"] ?: "", p["content"]!!, p["contact"] ?: "", System.currentTimeMillis() / 1000))
                msg.append("反馈成功")
                ""
            }
            "getMessage" -> notices(1).filter { me.tgid !in it.readBy }.map {
                // Only unread kind-1 notices are listed, which is why hasRead is false.
                mapOf("index_id" to it.id, "title" to it.title, "fabutime" to "${it.time}", "iszhiding" to it.top,
                        "content" to it.content, "hasRead" to false)
            }
            "invite_data" -> state.share + regLinks(me) + mapOf("view_url" to "$base/file/share/${me.tgid}",
                    "recommend_url" to "$base/file/recommend/${me.tgid}", "server_url" to "$base/file/server/${me.tgid}")
            "get_version" -> mapOf("vercode" to state.version.code, "updateContent" to state.version.content,
                    "appdir" to "$base/file/app/union-${state.version.name}.apk", "isforce" to state.version.force)
            "usersave_do" -> {
                // Without id_str every kind-1 notice is marked read. Ids are trimmed, and ids of
                // other kinds are ignored.
                val ids = p["id_str"]?.split(",")?.map { it.trim() }
                notices(1).filter { ids == null || "${it.id}" in ids }.forEach { it.readBy.add(me.tgid) }
                msg.append("操作成功")
                ""
            }
            "assist_tool" -> state.tools.mapValues { "${link(it.value)}?tgid=${me.tgid}" }
            else -> throw Fail("未知接口")
        }
    }

    /**
     * An unknown bank id gives "".
     */
    private fun bankName(id: String) = state.banks.firstOrNull { it.id == id }?.name ?: ""

    private fun regLinks(u: Promoter) = mapOf("reglink" to "$base/file/down/${u.tgid}.apk", "reglink2" to "$base/file/reg/${u.tgid}")

    /**
     * Pinned notices come first, and within each group the newest come first.
     */
    private fun notices(kind: Int) = state.notices.filter { it.kind == kind }.sortedWith(compareByDescending<Notice> { it.top }.thenByDescending { it.time })

    /**
     * is_read is per promoter, taken from the notice's readBy.
     */
    private fun newsInfo(n: Notice, u: Promoter) = mapOf("index_id" to n.id, "type_id" to n.kind, "fabutime" to "${n.time}", "iszhiding" to n.top,
            "is_import" to n.important, "intro_c" to n.intro, "is_read" to if (u.tgid in n.readBy) 1 else 0, "title" to n.title,
            "id" to n.id, "url" to "$base/file/notice/${n.id}")

    /**
     * Newest first; the account fields are blank when the log's account no longer exists.
     */
    private fun cashLogs(u: Promoter) = state.cashLogs.filter { it.tgid == u.tgid }.sortedByDescending { it.time }.map { l ->
        val a = state.accounts.firstOrNull { it.ubId == l.ubId } ?: Account()
        val type = if (a.bankId == "19") "2" else "1"
        mapOf("account" to a.account, "addtime" to "${l.time}", "amount" to l.amount, "bankname" to bankName(a.bankId), "banktype" to type,
                "index_id" to "${l.id}", "status" to l.status, "bindbank_id" to "${l.ubId}", "id" to "${l.id}", "kaihuhang" to a.branch,
                "mobile" to a.mobile, "realname" to a.realname, "remark" to l.remark,
                "remittancetime" to if (l.paidTime > 0) "${l.paidTime}" else "", "type" to type, "uid" to u.uid)
    }

    /**
     * With kw only the name substring and game_type apply. Otherwise client type "3" matches any
     * requested client type. Discount and rate bounds are inclusive, and a game value that isn't a
     * number counts as 0. genre_id must equal one of the ids exactly (no trimming here).
     */
    private fun games(p: Map<String, String>): List<Game> = state.games.filter { g ->
        fun within(v: String, lo: String?, hi: String?) =
            (lo?.toDoubleOrNull()?.let { (v.toDoubleOrNull() ?: 0.0) >= it } ?: true) && (hi?.toDoubleOrNull()?.let { (v.toDoubleOrNull() ?: 0.0) <= it } ?: true)
        val kw = p["kw"]
        if (kw != null) g.name.contains(kw) && (p["game_type"] == null || g.type == p["game_type"]) else
            (p["client_type"].let { it.isNullOrEmpty() || it == "0" || g.client == it || g.client == "3" }) &&
                    within(g.discount, p["min_discount"], p["max_discount"]) && within(g.rate, p["min_rate"], p["max_rate"]) &&
                    (p["genre_id"] == null || p["genre_id"] in g.genres.split(",")) &&
                    (p["game_type"] == null || g.type == p["game_type"]) && (p["gh_forbid"] == null || g.forbid == p["gh_forbid"])
    }.sortedByDescending { it.time }

    /**
     * is_shoufa is "1" when the game went online within seven days before today's start; ios_url
     * is null for client "1".
     */
    private fun gameBean(g: Game) = mapOf("apk_url" to "$base/file/apk/${g.id}.apk", "apksize" to g.size,
            "client_type" to g.client, "cps_level" to "1", "cps_minrate" to g.cps, "cps_rate" to g.cps, "cps_stoptg" to g.forbid,
            "discount" to g.discount, "game_online_time" to "${g.time}", "game_type" to g.type, "gamedes" to "${g.name}：${genreNames(g)}",
            "gameicon" to icon(g), "gameid" to g.id, "gamename" to g.name, "genre_ids" to g.genres, "genre_name" to genreNames(g),
            "gh_forbid" to g.forbid, "ios_discount" to g.discount, "ios_rate" to g.rate, "ios_url" to if (g.client == "1") null else "$base/file/ios/${g.id}",
            "is_index" to "0", "is_shoufa" to if (g.time >= State.today() - 7 * 86400) "1" else "0", "plat_gameid" to g.id,
            "plat_id" to "1", "rate" to g.rate, "tgremark" to "")

    /**
     * Activities are this game's type-1 articles, newest first, and only the first has is_newest
     * 1. endtime is time plus days times 86400. shots 0 gives no screenshots.
     */
    private fun gameDetail(g: Game, u: Promoter): Map<String, Any?> {
        val acts = state.articles.filter { it.game == g.id && it.type == 1 }.sortedByDescending { it.time }
        val bean = gameBean(g)
        return mapOf("activity" to acts.mapIndexed { i, a ->
            mapOf("is_newest" to if (i == 0) 1 else 0, "title2" to "", "url" to "$base/file/article/${a.id}", "id" to "${a.id}",
                    "title" to a.title, "fabutime" to "${a.time}", "begintime" to "${a.time}", "endtime" to "${a.time + a.days * 86400L}",
                    "is_xianshi" to "0", "is_vip" to "0", "typeid" to "${a.type}")
        }, "screenshot" to (1..g.shots).map { "$base/file/shot/${g.id}/$it.png" }, "game_description" to bean["gamedes"],
                "serverlist" to state.servers.filter { it.game == g.id }.sortedBy { it.time }.map { s ->
                    mapOf("id" to s.id, "serverid" to s.id, "servername" to s.name, "serveralias" to "", "toserverid" to "",
                            "gameid" to s.game, "status" to if (s.time <= System.currentTimeMillis() / 1000) "1" else "0",
                            "begintime" to "${s.time}", "is_tuijian" to "0")
                }, "rate" to g.rate, "cps_rate" to g.cps, "discount" to g.discount, "ios_discount" to g.discount,
                "benefit_content" to "<p>${g.name}福利：首充双倍</p>", "client_size" to bean["apksize"], "game_summary" to bean["gamedes"],
                "game_type" to g.type, "gameicon" to icon(g), "gameid" to g.id, "gamename" to g.name, "genre_str" to genreNames(g),
                "rebate_content" to "<p>返利${g.rate}%</p>", "rebate_flash_begin" to 0, "rebate_flash_content" to "", "rebate_flash_end" to 0,
                "tg_url" to "$base/file/tg/${u.tgid}/${g.id}", "client_type" to g.client, "apk_url" to bean["apk_url"],
                "ios_url" to bean["ios_url"], "gh_forbid" to g.forbid)
    }

    /**
     * A label without a colour in state.labels gets "#999999". A size that isn't a number makes
     * toFloat throw, which answer turns into the generic error reply.
     */
    private fun recommendBean(g: Game): Map<String, Any?> {
        val labels = g.labels.map { mapOf("bgcolor" to (state.labels[it] ?: "#999999"), "label_name" to it) }
        val b = gameBean(g)
        return mapOf("client_type" to g.client, "shouchong_amount" to "", "fl_fanlishuju" to g.rate, "genre_ids" to g.genres,
                "game_online_time" to "${g.time}", "payrate" to "10", "gamecoin" to "元宝", "fl_zuidijine" to "", "bt_2songyuanbaoshuzi" to "",
                "bt_1vipshuzi" to "0", "bt_3gengduo" to "", "hide_discount_label" to 0, "is_index" to "0", "bt_2songyuanbaodanwei" to "",
                "cps_rate" to g.cps, "genre_name" to genreNames(g), "c_card" to 0, "c_coupon" to 0, "rate" to g.rate, "ios_rate" to g.rate,
                "gh_forbid" to (g.forbid.toIntOrNull() ?: 0), "discount" to (g.discount.toFloatOrNull() ?: 10f),
                "ios_discount" to (g.discount.toFloatOrNull() ?: 10f), "apksize" to b["apksize"].toString().toFloat(),
                "iossize" to b["apksize"].toString().toFloat(), "game_intro" to b["gamedes"], "client_package_name" to "",
                "client_size" to b["apksize"], "client_version_code" to "1", "first_label" to labels.firstOrNull(),
                "game_labels" to labels, "game_summary" to b["gamedes"], "game_type" to g.type, "gameicon" to icon(g), "gameid" to g.id,
                "gamename" to g.name, "genre_str" to genreNames(g), "max_rate" to (g.rate.toIntOrNull() ?: 0))
    }

    /**
     * !! holds because serverlist keeps only servers whose game exists.
     */
    private fun serverBean(s: Server): Map<String, Any?> {
        val g = state.game(s.game)!!
        return mapOf("id" to s.id, "serverid" to s.id, "servername" to s.name, "serveralias" to "", "toserverid" to "", "gameid" to g.id,
                "status" to if (s.time <= System.currentTimeMillis() / 1000) "1" else "0", "begintime" to "${s.time}", "is_tuijian" to "0",
                "gamename" to g.name, "gameicon" to icon(g), "game_type" to g.type, "payrate" to "10", "discount" to g.discount,
                "ios_discount" to g.discount, "genre_name" to genreNames(g), "client_size" to (g.size.toDoubleOrNull() ?: 0.0),
                "client_type" to g.client, "flash_discount" to 0.0, "flash_discount_endtime" to 0, "genre_str" to genreNames(g),
                "hide_discount_label" to 0.0, "is_flash" to 0)
    }

    /**
     * chongzhi totals all of the user's recharges, without the request's time filter;
     * last_gamename follows the same rule as player_info.
     */
    private fun registerBean(r: Registration) = mapOf("uid" to r.uid, "username" to r.user, "regtime" to "${r.time}",
            "logintime" to "${r.loginTime}", "lastlogintime" to "${r.loginTime}", "lastloginip" to r.ip, "tgid" to r.tgid, "plat_id" to "1",
            "invite_id" to "", "mob" to r.mobile, "chongzhi" to money(state.recharges.filter { it.uid == r.uid }.sumOf { it.rmb }),
            "pingtaibi" to "0", "status" to "1", "device_id" to "dev${r.uid}", "gamename" to (state.game(r.game)?.name ?: ""),
            "last_gamename" to (state.game(state.recharges.filter { it.uid == r.uid }.maxByOrNull { it.time }?.game ?: r.game)?.name ?: ""),
            "login_device_id" to r.device, "device_from" to "${r.device}")

    /**
     * Callers pass only recharges from myRecharges, so the registration exists.
     */
    private fun rechargeBean(r: Recharge): Map<String, Any?> {
        val reg = state.registration(r.uid)!!
        val g = state.game(r.game) ?: Game()
        return mapOf("cps_fee" to money(cps(r)), "dc_total" to money(r.coupon), "game_type" to g.type, "gamename" to g.name, "invite_id" to "",
                "jiapingtaibi" to "0", "logtime" to "${r.time}", "name" to g.name, "pay_game_total" to "${(r.rmb * 10).toLong()}",
                "plat_id" to "1", "rmb_total" to money(r.rmb), "serverid" to r.server, "tgid" to reg.tgid, "type" to "${r.client}",
                "username" to reg.user, "xh_username" to reg.user, "extendinfo" to "", "pay_id" to r.id,
                "servername" to (state.servers.firstOrNull { it.id == r.server }?.name ?: ""))
    }
}
