package com.rendalia.flashocr

import android.Manifest
import android.os.Looper
import android.provider.Settings
import androidx.core.content.FileProvider
import com.luck.picture.lib.tools.DoubleUtils
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.UserManagerTool
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

/**
 * Test support: the stand-in backend (stubs/server) as its own process, one per test JVM, with the
 * app's API setting (system property flashocr.api.url) pointed at it; and a wait that lets the
 * main looper run while the app's background work answers.
 */
object StandIn {
    private const val URL_KEY = "flashocr.api.url"
    private const val LOG_KEY = "flashocr.standin.log"

    /** The server's log: SMS codes are written there. */
    val log: File get() = File(System.getProperty(LOG_KEY)!!)

    val url: String get() = System.getProperty(URL_KEY)!!

    fun start(): String {
        synchronized(System.getProperties()) {
            System.getProperty(URL_KEY)?.let { return it }
            val port = ServerSocket(0).use { it.localPort }
            val data = Files.createTempDirectory("standin").toFile()
            val log = File(data, "server.log")
            val process = ProcessBuilder(
                File(System.getProperty("java.home"), "bin/java").path,
                "-cp", "target/server-classes", "standin.StandInServer", port.toString(), data.path
            ).redirectErrorStream(true).redirectOutput(log).start()
            Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
            val deadline = System.currentTimeMillis() + 20000
            while (!log.readText().contains("ready")) {
                check(process.isAlive && System.currentTimeMillis() < deadline) { log.readText() }
                Thread.sleep(50)
            }
            System.setProperty(LOG_KEY, log.path)
            System.setProperty(URL_KEY, "http://127.0.0.1:$port/")
            return url
        }
    }

    /** The last SMS code the server sent to [phone]. */
    fun smsCode(phone: String): String =
        Regex("SMS to $phone: code (\\d+)").findAll(log.readText()).last().groupValues[1]
}

/** Runs the main looper until [done] holds, while background threads answer. */
fun waitUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * A fresh device for a test: its own ANDROID_ID (the server's free uses start anew), camera and storage granted,
 * nobody logged in. Robolectric makes an application per test while the app's singletons (UserManagerTool,
 * FileConstants' folders, FileProvider's roots) live on from the first: point them at this test's application.
 * Each test's clock starts anew, so the picker's guard against double clicks forgets the last test's click.
 */
fun newDevice() {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-" + System.nanoTime())
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    UserManagerTool::class.java.getDeclaredField("mContext").apply { isAccessible = true }.set(UserManagerTool.instant, app)
    FileConstants::class.java.declaredFields.filter { it.type == Lazy::class.java }.forEach { field ->
        val folder = field.apply { isAccessible = true }.get(null) as Lazy<*>
        if (folder.isInitialized()) folder.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(folder,
            (folder.value as File).let { File(if (it.parentFile!!.name == "files") app.filesDir else app.cacheDir, it.name) }
                .apply { mkdir() })
    }
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.set(null, Long.MIN_VALUE / 2)
    UserManagerTool.instant.loginOut()
}
