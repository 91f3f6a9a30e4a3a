/*
 * Lists the voices the TTS screens can use, pairing each constant with a numeric code in num and a
 * string resource naming it in resId.
 */
package com.rendalia.flashocr.ui.activity.tts

import androidx.annotation.IdRes
import com.rendalia.flashocr.R

/**
 * 给TTS内部用的音色状态
 */
enum class BackVoiceType(val num: Int, @IdRes val resId: Int) {
    VOICE_TYPE_Zhi_Yu(1001, R.string.voice_type_zhi_yu),
    VOICE_TYPE_Zhi_Ling(1002, R.string.voice_type_zhi_ling),
    VOICE_TYPE_Zhi_Mei(1003, R.string.voice_type_zhi_mei),
    VOICE_TYPE_Zhi_Yun(1006, R.string.voice_type_zhi_yun),
    VOICE_TYPE_We_Jack(1050, R.string.voice_type_we_jack),
    VOICE_TYPE_We_Rose(1051, R.string.voice_type_we_rose);
}
