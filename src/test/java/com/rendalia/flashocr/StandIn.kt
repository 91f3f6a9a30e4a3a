package com.rendalia.flashocr

import android.os.Looper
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
