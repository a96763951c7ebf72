package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavizo.lehihi.union.net.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.TreeMap
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Talks to the API stand-in the way MainPresenter does: TreeMap, sign, DES + Base64, form field `data`. */
class ApiServerTest {
    private lateinit var url: String

    @Before
    fun setUp() {
        url = ApiServer.start()
    }

    @After
    fun tearDown() = ApiServer.stop()

    private fun post(vararg kv: Pair<String, String>): JsonObject {
        val map = TreeMap<String, Any>(kv.toMap())
        val str = map.entries.joinToString("&") { "${it.key}=${it.value}" }
        val plain = "$str&sign=${ApiServer.md5(str + AppConfig.signKey())}"
        val c = Cipher.getInstance("DES/ECB/PKCS5Padding")
        c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(AppConfig.desKey().toByteArray().copyOf(8), "DES"))
        val data = Base64.getEncoder().encodeToString(c.doFinal(plain.toByteArray()))
        val con = URL(url).openConnection() as HttpURLConnection
        con.requestMethod = "POST"
        con.doOutput = true
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        con.outputStream.use { it.write("data=$data".toByteArray()) } // '+' left raw, as OkGo sends it
        return JsonParser().parse(con.inputStream.reader().readText()).asJsonObject
    }

    @Test
    fun loginIssuesATokenThatTheOtherApisCheck() {
        assertEquals("err", post("api" to "login", "tgid" to "10086", "password" to ApiServer.md5("wrong"))["state"].asString)
        val login = post("api" to "login", "tgid" to "10086", "password" to ApiServer.md5("123456"))
        assertEquals("ok", login["state"].asString)
        val token = login["data"].asJsonObject["token"].asString
        assertTrue(token.isNotEmpty())

        assertEquals("no_login", post("api" to "home_page", "tgid" to "10086", "token" to "bad")["msg"].asString)
        val home = post("api" to "home_page", "tgid" to "10086", "token" to token)
        assertEquals("1288.50", home["data"].asJsonObject["cash_remain"].asString)

        val cash = arrayOf("api" to "get_cash", "tgid" to "10086", "token" to token, "ub_id" to "1", "amount" to "100")
        assertEquals("err", post(*cash, "cash_pwd" to "000000")["state"].asString)
        assertEquals("ok", post(*cash, "cash_pwd" to "666666")["state"].asString)
        assertEquals(1188.5, ApiServer.state.promoter("10086")!!.balance, 0.001)
        val logs = { page: String -> post("api" to "user_cash_list", "tgid" to "10086", "token" to token, "page" to page, "pagecount" to "12") }
        assertEquals(12, logs("1")["data"].asJsonArray.size())
        assertEquals(2, logs("2")["data"].asJsonArray.size())
    }
}
