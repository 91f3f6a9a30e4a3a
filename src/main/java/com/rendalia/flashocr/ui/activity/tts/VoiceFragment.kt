/*
 * Shows text-to-speech voice choices as radio buttons spread over three RadioGroups that behave as
 * a single choice. The voiceType passed in picks the starting button in onViewCreated. The shared
 * listener is attached first, so that initial check already calls onVoiceChange. When any button
 * is checked, the listener clears the other two groups, then maps the button to a BackVoiceType by
 * its index in the enum's declared order and calls onVoiceChange.
 */
package com.rendalia.flashocr.ui.activity.tts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingFragment
import com.rendalia.flashocr.databinding.FragmentPageTtsVoiceBinding

class VoiceFragment(
    var onVoiceChange: (BackVoiceType) -> Unit = {},
    private val voiceType: BackVoiceType = BackVoiceType.VOICE_TYPE_Zhi_Yu
) : BaseBindingFragment<FragmentPageTtsVoiceBinding>() {
    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPageTtsVoiceBinding =
        FragmentPageTtsVoiceBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 按钮listener
        binding.voiceGroup1.setOnCheckedChangeListener(onVoiceCheckedChangeListener)
        binding.voiceGroup2.setOnCheckedChangeListener(onVoiceCheckedChangeListener)
        binding.voiceGroup3.setOnCheckedChangeListener(onVoiceCheckedChangeListener)

        // 选中语音
        when (voiceType) {
            // Group 1 holds buttons 1 and 2, group 2 holds buttons 3 and 4, and group 3 holds
            // buttons 5 and 6.
            BackVoiceType.VOICE_TYPE_Zhi_Yu -> binding.voiceGroup1.check(R.id.btn_voice_1)
            BackVoiceType.VOICE_TYPE_Zhi_Ling -> binding.voiceGroup1.check(R.id.btn_voice_2)
            BackVoiceType.VOICE_TYPE_Zhi_Mei -> binding.voiceGroup2.check(R.id.btn_voice_3)
            BackVoiceType.VOICE_TYPE_Zhi_Yun -> binding.voiceGroup2.check(R.id.btn_voice_4)
            BackVoiceType.VOICE_TYPE_We_Jack -> binding.voiceGroup3.check(R.id.btn_voice_5)
            BackVoiceType.VOICE_TYPE_We_Rose -> binding.voiceGroup3.check(R.id.btn_voice_6)
        }
    }

    private val onVoiceCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (checkedId == View.NO_ID) return@OnCheckedChangeListener

            // 清除其余的组选中
            when (group.id) {
                binding.voiceGroup1.id -> {
                    binding.voiceGroup2.clearCheck()
                    binding.voiceGroup3.clearCheck()
                }
                binding.voiceGroup2.id -> {
                    binding.voiceGroup1.clearCheck()
                    binding.voiceGroup3.clearCheck()
                }
                binding.voiceGroup3.id -> {
                    binding.voiceGroup1.clearCheck()
                    binding.voiceGroup2.clearCheck()
                }
            }

            group.check(checkedId) // 选中当前组

            onVoiceChange(
                BackVoiceType.values()[when (checkedId) {
                    binding.btnVoice1.id -> 0
                    binding.btnVoice2.id -> 1
                    binding.btnVoice3.id -> 2
                    binding.btnVoice4.id -> 3
                    binding.btnVoice5.id -> 4
                    binding.btnVoice6.id -> 5
                    else -> 0 // default
                }])
        }
}
