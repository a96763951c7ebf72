/*
 * Checks that a request refused for an expired token sends the user back to login. After the home
 * figures load, the promoter's token is changed on ApiServer and mainData() is called.
 * MainActivity must then start FullScreenActivity with function set to login, and finish.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.AppTest
import com.quavizo.lehihi.union.ui.activity.FullScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.ApiServer

class MainPresenterRequestTest : AppTest() {

    @Test
    fun aRequestWithAnExpiredTokenAsksForLoginAgain() {
        val main = login()
        waitUntil("home figures") { screenText(main).contains("1,288.5") }
        ApiServer.state.promoter("10086")!!.token = "expired"

        MainPresenter.mainData()
        // The presenter calls MainView.login() from the request's thread: wait for both steps.
        waitUntil("the login screen to open") { shadowOf(main).peekNextStartedActivity() != null && main.isFinishing }

        // nextStartedActivity takes the intent that the wait above only peeked at.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(FullScreenActivity::class.java.name, next.component!!.className)
        assertEquals("login", next.getStringExtra("function"))
    }
}
