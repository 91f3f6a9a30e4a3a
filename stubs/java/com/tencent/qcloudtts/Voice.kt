// Stands in for the voice settings of the Tencent cloud speech player (com.tencent.qcloudtts):
// num is the value the player takes.
package com.tencent.qcloudtts

/** Speeds from very slow (-2) to very fast (2), in this order. */
enum class VoiceSpeed(val num: Int) {
    VOICE_SPEED_VERY_SLOW(-2),
    VOICE_SPEED_SLOWDOWN(-1),
    VOICE_SPEED_NORMAL(0),
    VOICE_SPEED_ACCELERATE(1),
    VOICE_SPEED_VERY_FAST(2)
}

/** Volumes 0 to 10; num equals the position. */
enum class VoiceVolume(val num: Int) {
    VOICE_VOLUME_ZERO(0),
    VOICE_VOLUME_ONE(1),
    VOICE_VOLUME_TWO(2),
    VOICE_VOLUME_THREE(3),
    VOICE_VOLUME_FOUR(4),
    VOICE_VOLUME_FIVE(5),
    VOICE_VOLUME_SIX(6),
    VOICE_VOLUME_SEVEN(7),
    VOICE_VOLUME_EIGHT(8),
    VOICE_VOLUME_NINE(9),
    VOICE_VOLUME_TEN(10)
}
