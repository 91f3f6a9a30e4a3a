/*
 * Starts the app as a launcher would, under Robolectric with native graphics so views draw real
 * pixels. The first test follows SplashActivity to MainActivity, checks the three tabs and saves a
 * picture of the main window; the second logs in a visitor first and closes the splash before its
 * delay ends.
 */
package com.rendalia.flashocr

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.flyco.tablayout.CommonTabLayout
import com.rendalia.flashocr.ui.activity.MainActivity
import com.rendalia.flashocr.ui.activity.SplashActivity
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/** The app's start (README): the launcher opens SplashActivity, which leads to MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.start() }
    }

    @Test
    fun splashLeadsToMainWithThreeTabs() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Two seconds of virtual time let the splash's delayed step run and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<CommonTabLayout>(R.id.tabLayout)
        assertEquals(3, tabs.tabCount)
        val view = main.window.decorView
        // coerceAtLeast(1) keeps createBitmap from being asked for a zero size, which it rejects.
        val picture = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        // The PNG goes to target/start.png under the working directory, which must already exist
        // for the stream to open.
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached ${main.javaClass.simpleName} with tabs " +
            (0 until tabs.tabCount).joinToString { tabs.getTitleView(it).text }+ "; screen in target/start.png")
    }

    /** A logged-in user's start: the token stays out of the log, and a splash left during its delay opens nothing. */
    @Test
    fun loggedInSplashLeftDuringItsDelayOpensNothing() {
        newDevice()
        runBlocking { UserManagerTool.instant.visitorLogin() }
        val token = SUtils.getString(RuntimeEnvironment.getApplication(), SUtils.ACCESS_TOKEN)!!
        // Counts GET /api/user lines of any status; the count is one more than the number of such
        // lines.
        val served = StandIn.log.readText().split("GET /api/user ").size
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // No log message written during the splash's start contains the stored token.
        assertTrue(token.isNotEmpty() && ShadowLog.getLogs().none { token in it.msg })
        waitUntil { StandIn.log.readText().split("GET /api/user ").size == served + 1 }
        // The splash is torn down right after its user request, before its delay ends.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Torn down early, the splash starts no next screen.
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        UserManagerTool.instant.loginOut()
    }
}
