/*
 * Launches FullScreenActivity, lets 2.5 s pass for the splash, and asserts that the login button
 * is shown, printing the screen text on failure. NATIVE graphics mode lets screenshot() render the
 * window into a PNG under target/screens.
 */
package com.quavizo.lehihi.union

import android.graphics.Bitmap
import android.graphics.Canvas
import com.quavizo.lehihi.union.ui.activity.FullScreenActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the launcher activity as Android starts it, the splash passes, the login screen shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {

    @Test
    fun splashLeadsToTheLoginScreen() {
        val act = launch(FullScreenActivity::class.java)
        idleFor(2500)
        assertTrue(screenText(act), act.findViewById<android.view.View>(R.id.btnLogin)?.isShown == true)
        screenshot(act, "start.png")
    }

    private fun screenshot(act: android.app.Activity, name: String) {
        val root = act.window.decorView
        // coerceAtLeast(1) keeps createBitmap from getting a zero size when the decor view has not
        // been laid out.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/screens").mkdirs()
        File("target/screens", name).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
