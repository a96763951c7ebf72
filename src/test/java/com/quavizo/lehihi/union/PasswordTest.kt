/*
 * Drives the account password screens from login to the stored result and checks both what each
 * screen refuses locally and what reaches ApiServer. Each test logs in through
 * openPasswordManager, clicks a row on PasswordManagerFragment, finds the screen that opened with
 * screen(), fills its EditTexts with fill() and presses its button. modifyRequests counts the
 * modify_pwd entries in ApiServer.requests, which shows whether a request went out.
 * ApiServer.state shows the stored password afterwards. A local refusal is therefore asserted as a
 * toast plus an unchanged request count.
 */
package com.quavizo.lehihi.union

import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.ui.activity.FullScreenActivity
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.ui.fragment.account.CashPasswordFragment
import com.quavizo.lehihi.union.ui.fragment.account.CashPasswordSetFragment
import com.quavizo.lehihi.union.ui.fragment.account.LoginPasswordFragment
import com.quavizo.lehihi.union.ui.fragment.account.PasswordManagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.ApiServer

class PasswordTest : AppTest() {

    /**
     * Picks the last listed fragment that is both of type cls and currently added, so a fragment
     * still in the list but no longer added is ignored. It returns null when none matches, which
     * the tests use to assert that a screen did not open.
     */
    fun <T : Fragment> MainActivity.screen(cls: Class<T>): T? =
            supportFragmentManager.fragments.lastOrNull { cls.isInstance(it) && it.isAdded }?.let { cls.cast(it) }

    /**
     * Both !! fail at once if the fragment has no view or the id is not in it, so a wrong screen
     * shows up as an immediate error rather than a later null.
     */
    fun <T : View> Fragment.v(id: Int): T = view!!.findViewById<T>(id)!!

    /**
     * Only the named fields are set and the others keep their text; the tests rely on this to
     * change one field between attempts.
     */
    fun Fragment.fill(vararg pairs: Pair<Int, String>) = pairs.forEach { (id, text) -> v<EditText>(id).setText(text) }

    /**
     * Counts every modify_pwd request recorded so far in the test, so zero means no password
     * request of any kind has been sent yet.
     */
    fun modifyRequests() = ApiServer.requests.count { it["api"] == "modify_pwd" }

    /** Logs in and opens the password manager from the function page. */
    fun openPasswordManager(tgid: String, password: String): Pair<MainActivity, PasswordManagerFragment> {
        val main = login(tgid, password)
        waitUntil("home") { screenText(main).contains(tgid) }
        // Opens the functions page by invoking the router function with its target code. The idle
        // that follows lets the page appear before its password manager row is clicked.
        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.functionsFragmentTarget)
        idleFor(500)
        click(main, R.id.tvPasswordManager)
        // The !! makes the helper fail at once if the click did not put PasswordManagerFragment on
        // screen.
        return main to main.screen(PasswordManagerFragment::class.java)!!
    }

    @Test
    fun settingTheFirstCashPasswordStoresItAndThenOffersChange() {
        val (main, manager) = openPasswordManager("10010", "abc123")
        manager.v<View>(R.id.vCashPwd).performClick()
        val set = main.screen(CashPasswordSetFragment::class.java)!!
        // With no cash password stored yet, the row opens the set screen and not the change
        // screen.
        assertNull(main.screen(CashPasswordFragment::class.java))

        // The two entries differ only in their last digit; they must be refused on screen, with no
        // modify_pwd request sent.
        set.fill(R.id.etPassword to "88886666", R.id.etPasswordAgain to "88886667")
        set.v<View>(R.id.btnSet).performClick()
        assertEquals("请输入相同的密码", lastToast())
        assertEquals(0, modifyRequests())

        // Only the confirmation is corrected; the first field keeps its earlier value.
        set.fill(R.id.etPasswordAgain to "88886666")
        set.v<View>(R.id.btnSet).performClick()
        waitUntil("the new password") { lastToast() == "设置提现密码成功" }
        assertEquals("88886666", ApiServer.state.promoter("10010")!!.cashPwd)
        // The set request carries fieldtype 3, an empty field1, and the new password in both
        // field2 and field3. filterKeys keeps only the field entries, so other request keys don't
        // affect the comparison.
        assertEquals(mapOf("fieldtype" to "3", "field1" to "", "field2" to "88886666", "field3" to "88886666"),
                ApiServer.requests.last { it["api"] == "modify_pwd" }.filterKeys { it.startsWith("field") })
        assertTrue(!set.isAdded)

        // The password manager now offers the change screen (router 10).
        manager.v<View>(R.id.vCashPwd).performClick()
        assertTrue(main.screen(CashPasswordFragment::class.java) != null)
    }

    @Test
    fun changingTheCashPasswordChecksTheRulesAndTheOldPassword() {
        // Storing a cash password on the promoter before login makes the manager open the change
        // screen instead of the set screen.
        ApiServer.state.promoter("10086")!!.cashPwd = "66668888"
        val (main, manager) = openPasswordManager("10086", "123456")
        manager.v<View>(R.id.vCashPwd).performClick()
        val change = main.screen(CashPasswordFragment::class.java)!!

        // Refused on the screen, before any request.
        for ((input, refusal) in listOf(
                Triple("6666888", "11112222", "11112222") to "请输入8位以上原密码",
                Triple("66668888", "1111222", "1111222") to "请输入8位以上新密码",
                Triple("66668888", "11112222", "11112223") to "请输入相同的新密码",
                Triple("66668888", "66668888", "66668888") to "新密码不能与旧密码相同")) {
            change.fill(R.id.etRawPassword to input.first, R.id.etNewPassword to input.second, R.id.etNewPasswordAgain to input.third)
            change.v<View>(R.id.btnModify).performClick()
            assertEquals(refusal, lastToast())
        }
        assertEquals(0, modifyRequests())

        // A well-formed change with the wrong old password (12345678 against the stored 66668888)
        // passes the on-screen checks, so it reaches ApiServer and is refused there.
        change.fill(R.id.etRawPassword to "12345678", R.id.etNewPassword to "11112222", R.id.etNewPasswordAgain to "11112222")
        change.v<View>(R.id.btnModify).performClick()
        waitUntil("the stand-in's refusal") { lastToast() == "原提现密码错误" }
        // The stored password is unchanged, and the screen stays open for another try.
        assertEquals("66668888", ApiServer.state.promoter("10086")!!.cashPwd)
        assertTrue(change.isAdded)

        // Only the old password is corrected; the new password and its confirmation from the last
        // attempt stay filled in.
        change.fill(R.id.etRawPassword to "66668888")
        change.v<View>(R.id.btnModify).performClick()
        waitUntil("the change") { lastToast() == "修改提现密码成功" }
        assertEquals("11112222", ApiServer.state.promoter("10086")!!.cashPwd)
        assertTrue(!change.isAdded)
    }

    @Test
    fun changingTheLoginPasswordGoesToLoginWhereOnlyTheNewOneWorks() {
        // The password used to log in and the old password typed below must both match this stored
        // value.
        ApiServer.state.promoter("10086")!!.password = "pass1234"
        val (main, manager) = openPasswordManager("10086", "pass1234")
        manager.v<View>(R.id.vLoginPwd).performClick()
        val change = main.screen(LoginPasswordFragment::class.java)!!
        change.fill(R.id.etRawPassword to "pass1234", R.id.etNewPassword to "word5678", R.id.etNewPasswordAgain to "word5678")
        change.v<View>(R.id.btnModify).performClick()
        // A successful change leaves MainActivity by starting another activity, so the wait is for
        // a started intent rather than a toast.
        waitUntil("the login screen") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("修改登录密码成功", lastToast())
        assertEquals("word5678", ApiServer.state.promoter("10086")!!.password)
        val full = follow(main, FullScreenActivity::class.java)
        assertTrue(main.isFinishing)

        type(full, R.id.etAccount, "10086")
        // The old password must now be refused, with no activity started.
        type(full, R.id.etPassword, "pass1234")
        click(full, R.id.btnLogin)
        waitUntil("the refusal") { lastToast() == "账号或密码错误" }
        assertNull(shadowOf(full).nextStartedActivity)

        // The account field keeps its value; only the password is retyped.
        type(full, R.id.etPassword, "word5678")
        click(full, R.id.btnLogin)
        waitUntil("MainActivity") { shadowOf(full).peekNextStartedActivity() != null }
        follow(full, MainActivity::class.java)
    }
}
