/*
 * Robolectric tests of logging in and out. They cover a successful login to the home screen and
 * logout back to a pre-filled login form, the four-step guide on the first login only, a rotation
 * and low memory after login, a wrong password, and an empty password. The activities are driven
 * with AppTest helpers, and the tests check toasts, started activities and ApiServer's request
 * log.
 */
package com.quavizo.lehihi.union

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.quavizo.lehihi.union.constant.FragmentMap
import com.quavizo.lehihi.union.constant.FunctionNames
import com.quavizo.lehihi.union.funcInterface.FunctionManagers
import com.quavizo.lehihi.union.ui.activity.FullScreenActivity
import com.quavizo.lehihi.union.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.ApiServer

class LoginTest : AppTest() {

    @Test
    fun loginShowsThePromotersHomeAndLogoutReturnsToAFilledLoginScreen() {
        val main = login("10086", "123456")
        waitUntil("home figures") { screenText(main).contains("1,288.5") }
        assertTrue(screenText(main).contains("10086"))

        // The function page (router 5), then its logout button.
        FunctionManagers.instance.invokeFunHN(FunctionNames.INTERFACE_ROUTER_OUT, FragmentMap.functionsFragmentTarget)
        idleFor(500)
        click(main, R.id.btnQuitLogin)
        val again = follow(main, FullScreenActivity::class.java)
        assertTrue(main.isFinishing)
        // follow yields the login screen that was started. Its fields still hold the credentials
        // just used, and the old main activity is finishing.
        assertEquals("10086", again.view<EditText>(R.id.etAccount).text.toString())
        assertEquals("123456", again.view<EditText>(R.id.etPassword).text.toString())
    }

    @Test
    fun theFirstLoginShowsTheFourStepGuideAndTheNextGoesStraightToMainActivity() {
        val first = submitLogin()
        // On the first login no activity starts at once. The guide shows its first picture
        // instead.
        assertNull(shadowOf(first).peekNextStartedActivity())
        assertEquals(R.drawable.ic_guide1, shadowOf(first.view<ImageView>(R.id.iv).drawable).createdFromResId)
        // Each of the first three buttons is shown, then hides after its click. btn4 leads on to
        // MainActivity.
        listOf(R.id.btn1, R.id.btn2, R.id.btn3).forEach {
            assertTrue(first.view<View>(it).isShown)
            click(first, it)
            assertFalse(first.view<View>(it).isShown)
        }
        click(first, R.id.btn4)
        follow(first, MainActivity::class.java)
        assertTrue(first.isFinishing)

        val second = submitLogin()
        // On a second login no guide button is inflated, and MainActivity follows directly.
        assertNull(second.findViewById<View>(R.id.btn1))
        follow(second, MainActivity::class.java)
        assertTrue(second.isFinishing)
    }

    @Test
    fun theScreensOutliveARotationAndLowMemory() {
        val splash = recreate(launch(FullScreenActivity::class.java))
        // After recreation the splash holds exactly one fragment, so recreation does not add a
        // duplicate.
        assertEquals(1, splash.supportFragmentManager.fragments.size)

        val main = recreate(login())
        waitUntil("home figures") { screenText(main).contains("1,288.5") }
        (main.application as App).onLowMemory()
        assertTrue(screenText(main).contains("10086"))
    }

    @Test
    fun aWrongPasswordKeepsTheLoginScreenWithTheServersMessage() {
        val full = launch(FullScreenActivity::class.java, Intent().putExtra("function", "login"))
        type(full, R.id.etAccount, "10086")
        type(full, R.id.etPassword, "wrong")
        click(full, R.id.btnLogin)
        waitUntil("the refusal") { lastToast() == "账号或密码错误" }
        // The refusal starts no activity, and the login screen stays open.
        assertNull(shadowOf(full).nextStartedActivity)
        assertTrue(!full.isFinishing)
    }

    @Test
    fun anEmptyPasswordIsRefusedBeforeAnyRequest() {
        val full = launch(FullScreenActivity::class.java, Intent().putExtra("function", "login"))
        type(full, R.id.etAccount, "10086")
        click(full, R.id.btnLogin)
        idleFor(500)
        assertEquals("请输入密码", lastToast())
        // The empty request log shows that the password check ran without contacting ApiServer.
        assertTrue(ApiServer.requests.isEmpty())
        assertNull(shadowOf(full).nextStartedActivity)
    }
}
