package com.quavizo.lehihi.union

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quavizo.lehihi.union.ui.activity.FullScreenActivity
import com.quavizo.lehihi.union.ui.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import java.time.Duration

/**
 * Base of the tests that drive the real screens: the API stand-in runs on 127.0.0.1 and the app
 * (its native-lib reads union.api.url) talks to it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun startServer() {
        ApiServer.start()
    }

    @After
    fun stopAll() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        ApiServer.stop()
    }

    /** Runs the main looper until [cond] holds; requests run on other threads meanwhile. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Scrolls to the last row and lets the scroll come to rest, which asks for the next page. */
    fun loadMore(rv: RecyclerView) {
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        idleFor(100)
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val c = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(c)
        return c.get()
    }

    /** The activity the given one started last, launched with the same intent. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        check(next != null && next.component?.className == cls.name) { "expected ${cls.simpleName} to start, got $next" }
        return launch(cls, next)
    }

    /** The latest toast's text; GlobalMethod's toast is a view toast (CustomToast), so its view's. */
    fun lastToast(): String? {
        val t = ShadowToast.getLatestToast() ?: return null
        return t.view?.let { texts(it).joinToString(" ") } ?: ShadowToast.getTextOfLatestToast()?.toString()
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every text that shows on the activity's screen. */
    fun screenText(act: Activity): String = texts(act.window.decorView).joinToString("\n")

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    fun type(act: Activity, id: Int, text: String) = act.view<EditText>(id).setText(text)

    fun click(act: Activity, id: Int) = check(act.view<View>(id).performClick()) { "nothing handled the click" }

    /** Fills and sends the login screen; returns once MainActivity or the first-run guide starts. */
    fun submitLogin(tgid: String = "10086", password: String = "123456"): FullScreenActivity {
        val full = launch(FullScreenActivity::class.java, Intent().putExtra("function", "login"))
        type(full, R.id.etAccount, tgid)
        type(full, R.id.etPassword, password)
        click(full, R.id.btnLogin)
        waitUntil("MainActivity or the guide to start") {
            shadowOf(full).peekNextStartedActivity() != null || full.findViewById<View>(R.id.btn1) != null
        }
        return full
    }

    /** Logs in through the login screen (stepping through the guide on a first login) and returns the MainActivity it opens. */
    fun login(tgid: String = "10086", password: String = "123456"): MainActivity {
        val full = submitLogin(tgid, password)
        if (full.findViewById<View>(R.id.btn1) != null) {
            listOf(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4).forEach { click(full, it) }
        }
        return follow(full, MainActivity::class.java)
    }

    /** Recreates a launched activity from its saved state, as Android does on a rotation; returns the new one. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(act: T): T = controllers.first { it.get() === act }.recreate().get() as T

    /** Destroys a launched activity now (as Android does soon after it finishes), e.g. after a logout. */
    fun destroy(act: Activity) {
        val c = controllers.first { it.get() === act }
        controllers.remove(c)
        c.pause().stop().destroy()
    }
}
