// Stands in for the long-text controller of the Tencent cloud speech player (com.tencent.qcloudtts),
// a plain stand-in: there is no speech service or audio device here, so it needs no account and
// walks the text one character at a time on the main thread, at a pace set by the speed, reporting
// start, the progress of each character and the end; pause, resume and stop act on that walk.
package com.tencent.qcloudtts.LongTextTTS

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.qcloudtts.callback.QCloudPlayerCallback

class LongTextTtsController {
    private val handler = Handler(Looper.getMainLooper())
    private var speed = 0
    private var text = ""
    private var index = 0
    private var paused = false
    private var callback: QCloudPlayerCallback? = null
    private val step = object : Runnable {
        override fun run() {
            val callback = callback ?: return
            if (paused) return
            if (index < text.length) {
                callback.onTTSPlayProgress(text, index++)
                handler.postDelayed(this, 300L - 50 * speed)
            } else {
                this@LongTextTtsController.callback = null
                callback.onTTSPlayEnd()
            }
        }
    }

    /** The account (app id and keys) is not used: nothing is asked of a service. */
    fun init(context: Context, appId: Long, secretId: String, secretKey: String) {}

    /** One voice only: there is no audio to change. */
    fun setVoiceType(voiceType: Int) {}

    /** -2 to 2: each step faster shortens a character from 300 ms by 50 ms. */
    fun setVoiceSpeed(voiceSpeed: Int) {
        speed = voiceSpeed
    }

    /** There is no audio to change. */
    fun setVoiceVolume(voiceVolume: Int) {}

    /** Empty text is refused through onError. */
    fun startTts(text: String, onError: (Exception) -> Unit, callback: QCloudPlayerCallback) {
        if (text.isEmpty()) return onError(IllegalArgumentException("empty text"))
        handler.removeCallbacks(step)
        this.text = text
        index = 0
        paused = false
        this.callback = callback
        handler.post {
            callback.onTTSPlayStart()
            step.run()
        }
    }

    fun pause() {
        if (callback == null || paused) return
        paused = true
        handler.removeCallbacks(step)
    }

    fun resume() {
        val callback = callback ?: return
        if (!paused) return
        paused = false
        callback.onTTSPlayResume()
        handler.post(step)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        val callback = callback ?: return
        this.callback = null
        callback.onTTSPlayStop()
    }
}
