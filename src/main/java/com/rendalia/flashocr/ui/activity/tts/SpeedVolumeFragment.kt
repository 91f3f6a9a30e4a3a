/*
 * Shows speed and volume seek bars for text-to-speech and reports each new value through the
 * callbacks given at construction. onViewCreated first fills the labels and seek bar positions
 * from the starting values. It then installs listeners that turn a seek bar position back into a
 * VoiceSpeed or VoiceVolume, update the matching label and call the matching callback.
 */
package com.rendalia.flashocr.ui.activity.tts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.base.BaseBindingFragment
import com.rendalia.flashocr.databinding.FragmentPageTtsSpeedVolumeBinding
import com.tencent.qcloudtts.VoiceSpeed
import com.tencent.qcloudtts.VoiceVolume

class SpeedVolumeFragment(
    var onSpeedChange: (speed: VoiceSpeed) -> Unit = {},
    var onVolumeChange: (volume: VoiceVolume) -> Unit = {},
    private val voiceSpeed: VoiceSpeed = VoiceSpeed.VOICE_SPEED_NORMAL,
    private val voiceVolume: VoiceVolume = VoiceVolume.VOICE_VOLUME_ZERO,
) : BaseBindingFragment<FragmentPageTtsSpeedVolumeBinding>() {

    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPageTtsSpeedVolumeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textSpeed.text = voiceSpeed.num.toString()
        binding.textVolume.text = voiceVolume.num.toString()

        // Maps the starting speed to a seek bar position in declaration order, so
        // VOICE_SPEED_NORMAL lands on 2; the listener below reverses this with values()[progress].
        var speedIndex = 0
        when (voiceSpeed) {
            VoiceSpeed.VOICE_SPEED_VERY_SLOW -> {
                speedIndex = 0
            }
            VoiceSpeed.VOICE_SPEED_SLOWDOWN -> {
                speedIndex = 1
            }
            VoiceSpeed.VOICE_SPEED_NORMAL -> {
                speedIndex = 2
            }
            VoiceSpeed.VOICE_SPEED_ACCELERATE -> {
                speedIndex = 3
            }
            VoiceSpeed.VOICE_SPEED_VERY_FAST -> {
                speedIndex = 4
            }
        }
        // Set before the listener is attached, so the starting position is not reported back
        // through onSpeedChange.
        binding.seekbarSpeed.progress = speedIndex
        binding.seekbarSpeed.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val voiceSpeed = VoiceSpeed.values()[progress]
                binding.textSpeed.text = voiceSpeed.num.toString()
                onSpeedChange(voiceSpeed)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Passes the finished drag to the applog Tracker; the value itself was already
            // reported in onProgressChanged.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Tracker.onStopTrackingTouch(seekBar)
            }
        })
        // The volume seek bar uses num directly as its position while the listener reads
        // values()[progress], so the two agree only while each VoiceVolume's num equals its
        // ordinal.
        binding.seekbarVolume.progress = voiceVolume.num
        binding.seekbarVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val voiceVolume = VoiceVolume.values()[progress]
                binding.textVolume.text = voiceVolume.num.toString()
                onVolumeChange(voiceVolume)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Tracker.onStopTrackingTouch(seekBar)
            }
        })

    }
}
