/*
 * Gives each QCloudPlayerCallback method here an empty body, so a subclass can override only the
 * player events it cares about and ignore the rest.
 */
package com.rendalia.flashocr.ui.activity.tts

import com.tencent.qcloudtts.callback.QCloudPlayerCallback

/**
 * TTS回调
 */
open class TTSCallback : QCloudPlayerCallback {
    override fun onTTSPlayAudioCachePath(path: String?) {
    }

    override fun onTTSPlayStart() {
    }

    override fun onTTSPlayProgress(text: String?, index: Int) {
    }

    override fun onTTSPlayResume() {
    }

    override fun onTTSPlayEnd() {
    }

    override fun onTTSPlayWait() {
    }

    override fun onTTSPlayNext() {
    }

    override fun onTTSPlayStop() {
    }
}
