// Stands in for the playback callback of the Tencent cloud speech player (com.tencent.qcloudtts).
package com.tencent.qcloudtts.callback

interface QCloudPlayerCallback {
    fun onTTSPlayAudioCachePath(path: String?)
    fun onTTSPlayStart()
    /** index is the position in text of the character being spoken, from 0. */
    fun onTTSPlayProgress(text: String?, index: Int)
    fun onTTSPlayResume()
    fun onTTSPlayEnd()
    fun onTTSPlayWait()
    fun onTTSPlayNext()
    fun onTTSPlayStop()
}
