/*
 * Runs the text-to-speech screen under Robolectric against the server that StandIn starts. It
 * covers opening from Home, the ViewPager2 pages that pick voice, speed and volume, the
 * five-second preview, full play and export of a synthesized wave. Time moves only when play()
 * idles the main looper, so the colouring of spoken characters can be checked after set amounts of
 * time. passUntil adds short real sleeps while a network answer is awaited. Progress is read from
 * ForegroundColorSpans on the edit text, play state from the resource id of the button drawable,
 * and the chosen voice by reflection on the private voiceParam field.
 */
package com.rendalia.flashocr

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hazz.kotlinmvp.view.recyclerview.ViewHolder
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.ui.activity.MainActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.tts.BackVoiceType
import com.rendalia.flashocr.ui.activity.tts.TTSActivity
import com.rendalia.flashocr.ui.fragment.HomeFragment
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.tencent.qcloudtts.VoiceSpeed
import com.tencent.qcloudtts.VoiceVolume
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/** Text to speech (TTSActivity, its voice and speed/volume pages, preview, full play, export). */
@RunWith(RobolectricTestRunner::class)
class SpeechTest {
    companion object {
        /**
         * Once per class, so every test shares one server.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.start() }
    }

    /**
     * A getter, so each use reads the current test's application rather than one captured when the
     * instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        newDevice()
        SUtils.setInt(app, "first_enter_app", 1)
    }

    /**
     * A logged-in user that the speech screen treats as VIP; listen-all and export are open only
     * then.
     */
    private fun vip() = UserManagerTool.instant.userLoginSuccess(PhoneBean("token", "Bearer", 3600,
        UserBean(7, "u", "Nick", "", 1, "2099-01-01", "", "", true, false, false, "", true)))

    /** MainActivity with its sale dialog (non-VIP users) closed as a user would, and its Home page. */
    private fun home(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling lets MainActivity add its sale dialog fragment before the lookup below runs.
        play(0)
        (main.supportFragmentManager.findFragmentByTag("HomeVipSaleFragmentDialog") as DialogFragment?)?.dismiss()
        // The as? cast with ?. skips the dismiss when no dialog was added. The second idle lets
        // the dismissal and the Home fragment's view settle. requireView() throws if HomeFragment
        // has no view yet.
        play(0)
        return main to main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
    }

    /**
     * A null intent opens the screen with an empty text box.
     */
    private fun tts(intent: Intent?) = Robolectric.buildActivity(TTSActivity::class.java, intent).setup().get()

    /** Lets [ms] of the main looper's time pass. */
    private fun play(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The edit box whose spans show spoken progress; the screen disables it while playing.
     */
    private fun TTSActivity.text() = findViewById<EditText>(R.id.edit_text)

    /** The characters coloured as spoken, by index. */
    private fun TTSActivity.coloured() = text().text.let { text ->
        text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { text.getSpanStart(it) until text.getSpanEnd(it) }
    }

    /**
     * createdFromResId is the resource the drawable was built from, so tests compare it with
     * R.mipmap ids.
     */
    private fun TTSActivity.icon() = shadowOf(findViewById<ImageView>(R.id.btn_pause_resume).drawable).createdFromResId

    private fun TTSActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** Lets the main looper's time pass while the server answers, until [done] gives a value. */
    private fun <T> passUntil(done: () -> T?): T {
        // Each round checks done(), then moves looper time 500 ms and sleeps 20 ms of real time,
        // so background network callbacks can arrive. After 60 s of real time, check() throws
        // IllegalStateException with "timed out".
        val deadline = System.currentTimeMillis() + 60000
        while (true) {
            done()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            play(500)
            Thread.sleep(20)
        }
    }

    @Test
    fun homeOpensTheSpeechScreenWhosePagesChooseVoiceSpeedAndVolume() {
        val (main, home) = home()
        home.findViewById<View>(R.id.btn_tts).performClick()
        val tts = tts(shadowOf(main).nextStartedActivity)
        // Opened from Home, the screen starts with no text.
        assertEquals("", tts.text().text.toString())
        val pager = tts.findViewById<ViewPager2>(R.id.view_pager)

        tts.click(R.id.btn_voice_speed_volume)
        // The page change is posted to the looper; 1000 ms lets the pager settle on page 1.
        play(1000)
        assertEquals(1, pager.currentItem)
        tts.findViewById<SeekBar>(R.id.seekbar_speed).progress = 4
        tts.findViewById<SeekBar>(R.id.seekbar_volume).progress = 7
        // The speed label is not the raw progress: progress 4 shows "2", while volume 7 shows "7".
        assertEquals("2", tts.findViewById<TextView>(R.id.text_speed).text)
        assertEquals("7", tts.findViewById<TextView>(R.id.text_volume).text)

        tts.click(R.id.btn_voice_type)
        play(1000)
        assertEquals(0, pager.currentItem)
        // Voice 1 is checked by default, and choosing voice 6 unchecks it.
        assertTrue(tts.findViewById<RadioButton>(R.id.btn_voice_1).isChecked)
        tts.click(R.id.btn_voice_6)
        assertFalse(tts.findViewById<RadioButton>(R.id.btn_voice_1).isChecked)
        val param = TTSActivity::class.java.getDeclaredField("voiceParam").apply { isAccessible = true }.get(tts)
        // Speed progress 4 has become VOICE_SPEED_VERY_FAST, and volume 7 has become
        // VOICE_VOLUME_SEVEN.
        assertEquals(TTSActivity.VoiceParam(BackVoiceType.VOICE_TYPE_We_Rose, VoiceSpeed.VOICE_SPEED_VERY_FAST,
            VoiceVolume.VOICE_VOLUME_SEVEN), param)
    }

    @Test
    fun thePagesComeBackWhenTheScreenIsRecreatedAndStillChooseTheVoice() {
        val screen = Robolectric.buildActivity(TTSActivity::class.java).setup()
        screen.get().click(R.id.btn_voice_speed_volume)
        play(1000)
        // Recreating the screen while it is on page 1 tests that the pages rebuilt from saved
        // state are wired to the new activity instance.
        screen.recreate()
        play(1000)
        val tts = screen.get()
        tts.findViewById<SeekBar>(R.id.seekbar_volume).progress = 7
        tts.click(R.id.btn_voice_type)
        play(1000)
        tts.click(R.id.btn_voice_6)
        val param = TTSActivity::class.java.getDeclaredField("voiceParam").apply { isAccessible = true }.get(tts)
        // Speed was not touched after recreation, so it stays NORMAL; volume and voice come from
        // the clicks on the new instance.
        assertEquals(TTSActivity.VoiceParam(BackVoiceType.VOICE_TYPE_We_Rose, VoiceSpeed.VOICE_SPEED_NORMAL,
            VoiceVolume.VOICE_VOLUME_SEVEN), param)
    }

    @Test
    fun theFiveSecondPreviewColoursEachCharacterPausesResumesAndStops() {
        val tts = tts(null)
        tts.click(R.id.btn_listen_5s)
        // With no text, the preview only shows the please_input_text toast.
        assertEquals(app.getString(R.string.please_input_text), ShadowToast.getTextOfLatestToast())

        tts.text().setText("The quick brown fox jumps over the lazy dog, then naps under the old oak tree.")
        tts.click(R.id.btn_listen_5s)
        // The text is locked while the preview plays.
        assertFalse(tts.text().isEnabled)
        play(1000)
        // After 1000 ms, characters 0..3 each have their own span: four characters in the first
        // second.
        assertEquals((0..3).map { it..it }, tts.coloured().sortedBy { it.first })
        assertEquals(R.mipmap.tts_ic_pause, tts.icon())
        assertEquals(View.VISIBLE, tts.findViewById<View>(R.id.playing_layout).visibility)

        tts.click(R.id.btn_pause_resume)
        assertEquals(R.mipmap.tts_ic_play, tts.icon())
        play(1000)
        // While paused, 1000 ms more adds no span.
        assertEquals(4, tts.coloured().size)
        tts.click(R.id.btn_pause_resume)
        play(1000)
        // After resuming, the next 1000 ms brings the count to 8.
        assertEquals(8, tts.coloured().size)
        play(2500)
        assertEquals(emptyList<IntRange>(), tts.coloured())
        assertEquals(R.mipmap.tts_ic_play, tts.icon())
        // After the preview ends, the spans are cleared and the icon shows play again, but the
        // text stays disabled.
        assertFalse(tts.text().isEnabled)

        tts.click(R.id.btn_listen_5s)
        play(1000)
        tts.click(R.id.btn_cancel)
        assertEquals(emptyList<IntRange>(), tts.coloured())
        // Cancel during a preview clears the colouring and enables the text again.
        assertTrue(tts.text().isEnabled)
    }

    @Test
    fun aPreviewPausedByLeavingTheScreenResumesWithOneTap() {
        val screen = Robolectric.buildActivity(TTSActivity::class.java, TTSActivity.getJumpIntent(app, "Every word of this sentence is read.")).setup()
        val tts = screen.get()
        tts.click(R.id.btn_listen_5s)
        play(1000)
        // Leaving and returning to the screen pauses the preview: the icon shows play.
        screen.pause().stop().restart().start().resume()
        assertEquals(R.mipmap.tts_ic_play, tts.icon())
        val spoken = tts.coloured().size
        tts.click(R.id.btn_pause_resume)
        assertEquals(R.mipmap.tts_ic_pause, tts.icon())
        play(1000)
        // One tap resumes from where it was, so more characters are coloured after 1000 ms.
        assertTrue(tts.coloured().size > spoken)
    }

    @Test
    fun listenAllAndExportSendAUserWhoIsNotVipToTheVipScreen() {
        val tts = tts(TTSActivity.getJumpIntent(app, "Hello"))
        // A user who is not VIP sees the VIP badge on export.
        assertEquals(View.VISIBLE, tts.findViewById<View>(R.id.btn_export_ic_vip).visibility)
        for (button in listOf(R.id.btn_listen_all, R.id.btn_export)) {
            tts.click(button)
            assertEquals(UpdateVipActivity::class.java.name, shadowOf(tts).nextStartedActivity.component?.className)
        }
        play(1000)
        // Neither button started playback, so nothing is coloured.
        assertEquals(emptyList<IntRange>(), tts.coloured())
    }

    @Test
    fun listenAllPlaysTheWholeTextPastAPreviewAndHomeReopensItsRecord() {
        vip()
        val text = "Every word of this sentence is read."
        val tts = tts(TTSActivity.getJumpIntent(app, text))
        tts.click(R.id.btn_listen_5s)
        play(1000)
        // listen_all is pressed while a preview is still playing.
        tts.click(R.id.btn_listen_all)
        play(5900)
        // 5900 ms after listen_all there are 20 spans.
        assertEquals(20, tts.coloured().size)
        play(6000)
        // After 6000 ms more, full play has ended and every span is cleared.
        assertEquals(emptyList<IntRange>(), tts.coloured())

        val (main, home) = home()
        val list = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<ViewHolder>
        // Builds and binds the row for position 0 by hand, then clicks it.
        val row = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }.itemView
        assertTrue(row.findViewById<TextView>(R.id.tv_name).text.matches(
            Regex(app.getString(R.string.tts) + "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        row.performClick()
        // Clicking the row opens the speech screen again with the text that was played.
        assertEquals(text, tts(shadowOf(main).nextStartedActivity).text().text.toString())
    }

    @Test
    fun exportSharesTheWaveThatTheServerSpokeFromTheText() {
        vip()
        val sizes = listOf("Hi.", "This longer sentence takes the voice a good deal more time to say.").map { text ->
            val tts = tts(TTSActivity.getJumpIntent(app, text))
            tts.click(R.id.btn_export)
            // Waits for the share intent that export starts once the wave is saved.
            val share = passUntil { shadowOf(tts).nextStartedActivity }
            assertEquals(Intent.ACTION_SEND, share.action)
            assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.rendalia.flashocr.FileProvider", uri.authority)
            val wave = File(FileConstants.voiceDownloadFolder, uri.lastPathSegment!!).readBytes()
            // A WAV file starts with "RIFF" in bytes 0-3 and has "WAVE" in bytes 8-11.
            assertEquals("RIFF", String(wave, 0, 4))
            assertEquals("WAVE", String(wave, 8, 4))
            wave.size
        }
        // The longer text must give a wave more than three times larger, so the audio depends on
        // the text sent.
        assertTrue(sizes.toString(), sizes[1] > 3 * sizes[0])
    }

    @Test
    fun exportRefusesOver300CharactersAndShowsTheServersMessageWhenNoTaskComes() {
        vip()
        val tts = tts(TTSActivity.getJumpIntent(app, "a".repeat(301)))
        tts.click(R.id.btn_export)
        // 301 characters is over the limit: the toast is the tts_export_over_300 message followed
        // by the count 301, and nothing starts.
        assertEquals(app.getString(R.string.tts_export_over_300) + 301, ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(tts).nextStartedActivity)

        tts.text().setText(" ")
        tts.click(R.id.btn_export)
        // A single space passes the local checks, so the request is sent. The test waits until the
        // toast shows the server's message word for word.
        passUntil { ShadowToast.getTextOfLatestToast().takeIf { it == "缺少参数 text" } }
    }

    @Test
    fun exportWithoutANetworkClosesItsDialogAndSaysTheSynthesisFailed() {
        vip()
        val tts = tts(TTSActivity.getJumpIntent(app, "Hello"))
        // No network: the requests go to a proxy that nobody answers, past the connections kept open.
        (RetrofitManager::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient)
            .connectionPool().evictAll()
        val proxy = mapOf("http.proxyHost" to "127.0.0.1", "http.proxyPort" to ServerSocket(0).use { it.localPort }.toString(),
            "http.nonProxyHosts" to "")
        proxy.forEach { (key, value) -> System.setProperty(key, value) }
        try {
            tts.click(R.id.btn_export)
            passUntil { ShadowToast.getTextOfLatestToast().takeIf { it == app.getString(R.string.synthesis_failure) } }
        } finally {
            // The properties are cleared in finally, so later tests in the same JVM connect
            // directly even if this one fails.
            proxy.keys.forEach { System.clearProperty(it) }
        }
        // The export dialog is closed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
