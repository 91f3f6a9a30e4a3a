/*
 * Supplies the two TTS settings pages to a ViewPager2: voice choice at position 0 and speed and
 * volume at position 1, each built with the starting values and change callbacks passed in. The
 * callbacks run from the host activity through this adapter into each page, which calls them as
 * the user changes a setting. Constructing the adapter also reattaches the callbacks to matching
 * pages already held by the activity's fragment manager.
 */
package com.rendalia.flashocr.ui.activity.tts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tencent.qcloudtts.VoiceSpeed
import com.tencent.qcloudtts.VoiceVolume

class ViewPagerAdapter(
    activity: FragmentActivity,
    private val onVoiceChange: (voiceType: BackVoiceType) -> Unit,
    private val onSpeedChange: (speed: VoiceSpeed) -> Unit,
    private val onVolumeChange: (volume: VoiceVolume) -> Unit,
    private val voiceType: BackVoiceType = BackVoiceType.VOICE_TYPE_Zhi_Yu,
    private val voiceSpeed: VoiceSpeed = VoiceSpeed.VOICE_SPEED_NORMAL,
    private val voiceVolume: VoiceVolume = VoiceVolume.VOICE_VOLUME_ZERO
) : FragmentStateAdapter(activity) {
    init {
        // Pages the framework restored when the screen was recreated are not made by
        // createFragment, so they get the callbacks here.
        activity.supportFragmentManager.fragments.forEach {
            (it as? VoiceFragment)?.onVoiceChange = onVoiceChange
            (it as? SpeedVolumeFragment)?.onSpeedChange = onSpeedChange
            (it as? SpeedVolumeFragment)?.onVolumeChange = onVolumeChange
        }
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> {
            VoiceFragment(onVoiceChange, voiceType)
        }
        1 -> {
            SpeedVolumeFragment(onSpeedChange, onVolumeChange, voiceSpeed, voiceVolume)
        }
        else -> {
            // Not reached while getItemCount returns 2; it only gives the when a value for other
            // positions.
            Fragment()
        }
    }
}
