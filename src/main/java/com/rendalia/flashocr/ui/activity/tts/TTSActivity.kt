/*
 * Reads the user's text aloud and can also export it as a downloaded audio file to share. Text
 * arrives through the launch intent. Voice type, speed and volume are chosen in a pager whose
 * callbacks write into the shared voiceParam, and each play request builds a fresh controller from
 * that object. Playback callbacks switch the loading and playing panels, set the pause icon and
 * highlight characters as they are spoken, and onTTSDone resets all of this. Export sends the text
 * to a server, polls for the finished task, downloads the file and opens a send intent.
 */
package com.rendalia.flashocr.ui.activity.tts

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingActivity
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.databinding.ActivityTtsBinding
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.utils.download.DownloadUtil
import com.google.gson.Gson
import com.guoliang.customview.LoadingDialog
import com.tencent.qcloudtts.LongTextTTS.LongTextTtsController
import com.tencent.qcloudtts.VoiceSpeed
import com.tencent.qcloudtts.VoiceVolume
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import me.nereo.multi_image_selector.utils.TimeUtils

/**
 * Full playback and export are VIP-only; other users see the export badge and are sent to
 * UpdateVipActivity from listen-all or export, while the short preview is open to everyone.
 */
class TTSActivity : BaseBindingActivity<ActivityTtsBinding>() {


    companion object {
        private const val INTENT_TTS_TEXT = "INTENT_TTS_TEXT"
        /**
         * Builds the launch intent; onCreate ignores a blank text, leaving the editor as the
         * layout defines it.
         */
        fun getJumpIntent(context: Context, ttsText: String) =
            Intent(context, TTSActivity::class.java)
                .apply {
                    putExtra(INTENT_TTS_TEXT, ttsText)
                }
    }

    /**
     * One shared, mutable selection: the pager callbacks change its fields in place, and startTTS
     * and exportTTS read whatever it holds when they run, so a change applies to the next play or
     * export, not the current one.
     */
    private val voiceParam =
        VoiceParam(BackVoiceType.VOICE_TYPE_Zhi_Yu, VoiceSpeed.VOICE_SPEED_NORMAL, VoiceVolume.VOICE_VOLUME_ZERO)
    /**
     * Replaced on every startTTS and set to null by onTTSDone and onDestroy; pauseTTS treats null
     * as nothing to control.
     */
    private var ttsController: LongTextTtsController? = null
    /**
     * Decides whether the pause button pauses or resumes; it becomes true only in onTTSPlayStart,
     * once audio actually begins.
     */
    private var isTTSPlaying = false

    override fun viewBinding(): ActivityTtsBinding {
        return ActivityTtsBinding.inflate(layoutInflater)
    }

    /**
     * Initialises the given controller with this activity and fixed init arguments, then applies
     * the three numeric codes from param; it returns the same controller so it can be assigned
     * inline.
     */
    private fun setVoiceParam(controller: LongTextTtsController, param: VoiceParam): LongTextTtsController {
        controller.apply {
            init(
                this@TTSActivity,
                0L,
                "YOUR_SECRET_ID",
                "YOUR_SECRET_KEY"
            )
            setVoiceType(param.voiceType.num)
            setVoiceSpeed(param.voiceSpeed.num)
            setVoiceVolume(param.voiceVolume.num)
        }
        return controller
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UltimateBarX.with(this)
            .colorRes(R.color.white)
            .light(true)
            .applyStatusBar()

        // Only the badge is set here; isVip is checked again on each click, so a status change
        // during the session is picked up.
        if (!UserManagerTool.instant.isVip()) {
            binding.btnExportIcVip.visibility = View.VISIBLE
        }



        // takeIf drops a blank extra, so a missing or whitespace-only text leaves the editor
        // unchanged.
        intent.getStringExtra(INTENT_TTS_TEXT)?.takeIf { it.isNotBlank() }?.let { text ->
            binding.editText.setText(text)
        }

        binding.btnBack.setOnClickListener {
            Tracker.onClick(it)
            onBackPressed()
        }
        binding.btnVoiceType.setOnClickListener {
            Tracker.onClick(it)
            binding.viewPager.currentItem = 0
        }

        binding.btnVoiceSpeedVolume.setOnClickListener {
            Tracker.onClick(it)
            binding.viewPager.currentItem = 1
        }



        binding.btnListen5s.setOnClickListener {
            Tracker.onClick(it)
            startTTS(binding.editText.text.toString(), only5s = true)
        }


        binding.btnListenAll.setOnClickListener {
            Tracker.onClick(it)
            if (UserManagerTool.instant.isVip()) {
                startTTS(binding.editText.text.toString(), only5s = false)
            } else {
                startActivity(Intent(this, UpdateVipActivity::class.java))
            }
        }


        // Each lambda stores the chosen value in voiceParam and logs an analytics event; the last
        // three arguments hand the adapter the current selection.
        binding.viewPager.adapter = ViewPagerAdapter(
            this,
            {
                this.voiceParam.voiceType = it
                LogEventUtils.addEvent("voice_synthesis_source", "source_type" to it.name)
            },
            {
                this.voiceParam.voiceSpeed = it
                LogEventUtils.addEvent("voice_synthesis_speed", "value" to it.num)
            },
            {
                this.voiceParam.voiceVolume = it
                LogEventUtils.addEvent("voice_synthesis_volume", "value" to it.num)
            },
            this.voiceParam.voiceType,
            this.voiceParam.voiceSpeed,
            this.voiceParam.voiceVolume
        )





        // Swallows clicks so they don't reach the views below the player panel
        binding.playLayout.setOnClickListener {
            Tracker.onClick(it)
        }




        binding.btnCancel.setOnClickListener {
            Tracker.onClick(it)
            cancelTTS()
        }

        binding.btnExport.setOnClickListener {
            Tracker.onClick(it)
            LogEventUtils.addEvent("voice_synthesis_share")
            if (UserManagerTool.instant.isVip()) {
                binding.editText.text.toString().let { ttsText ->
                    if (ttsText.length > 300) {
                        showToast(getString(R.string.tts_export_over_300) + ttsText.length)
                    } else {
                        exportTTS(binding.editText.text.toString(), voiceParam)
                    }
                }

            } else {
                startActivity(Intent(this, UpdateVipActivity::class.java))
            }
        }




        binding.btnPauseResume.setOnClickListener {
            Tracker.onClick(it)
            pauseTTS()
        }
    }

    /**
     * Playback pauses when the activity leaves the foreground. Nothing here resumes it on return;
     * only the pause/resume button does, so the flag and the icon show it paused.
     */
    override fun onPause() {
        super.onPause()
        ttsController?.pause()
        isTTSPlaying = false
        binding.btnPauseResume.setImageResource(R.mipmap.tts_ic_play)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is stopped before its reference is dropped so playback is not left
        // running without an owner.
        ttsController?.stop()
        ttsController = null
    }

    private fun startTTS(inputContent: String, only5s: Boolean = false) {

        // Logged before the blank check, so an empty request is still counted: play_type 1 for the
        // preview, 2 for full playback.
        LogEventUtils.addEvent("voice_synthesis_play", "play_type" to if (only5s) 1 else 2)

        if (inputContent.isBlank()) {
            showToast(getString(R.string.please_input_text))
            return
        }

        // The loading panel shows until onTTSPlayStart swaps in the playing panel; the motion
        // layout slides the player to its end state, and cancelTTS reverses it.
        binding.playingLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE

        binding.motionLayout.transitionToEnd()

        // Any earlier playback is stopped and a new controller is built, so voice changes made
        // since the last play take effect.
        ttsController?.stop()
        ttsController = setVoiceParam(LongTextTtsController(), voiceParam)

        // 如果只播放前5秒,且字符串大于50就只播放50个文字
        val inputContent = if (only5s && inputContent.length > 50) inputContent.substring(0, 50) else inputContent
        // The shadowed inputContent may be truncated: a 120-character preview speaks only
        // characters 0 to 49. The editor is locked so highlight indices keep matching its text;
        // only cancelTTS unlocks it.
        binding.editText.isEnabled = false;
        // Request failures reported through this lambda are only logged.
        ttsController?.startTts(inputContent, {
            Log.e("TTS", "tts onRequestException", it)
        }, object : TTSCallback() {

            override fun onTTSPlayStart() {
                Log.d("TTS", "onPlayStart")
                runOnUiThread {
                    isTTSPlaying = true;
                    binding.btnPauseResume.setImageResource(R.mipmap.tts_ic_pause)
                    binding.loadingLayout.visibility = View.GONE
                    binding.playingLayout.visibility = View.VISIBLE
                }
                if (only5s) {
                    // The controller is captured now so the delayed stop reaches this preview's
                    // controller even if ttsController is replaced or cleared meanwhile; the 5
                    // seconds count from playback start, not from the click.
                    val previewController = ttsController
                    lifecycleScope.launch {
                        delay(5000L)
                        previewController?.stop()
                    }
                }
            }

            override fun onTTSPlayStop() {
                Log.d("TTS", "onPlayStop")
                onTTSDone()
            }

            override fun onTTSPlayEnd() {
                Log.d("TTS", "onPlayEnd")
                onTTSDone()
            }

            override fun onTTSPlayProgress(text: String?, index: Int) {
                // index从 0 开始
                runOnUiThread {
                    // Each call colours one character, e.g. index 3 covers range 3 to 4, the
                    // fourth character; spans pile up, so spoken text stays highlighted until
                    // onTTSDone removes them.
                    binding.editText.text.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF2E7EFE")),
                        index,
                        index + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        })


        // 不只播放前5秒
        if (!only5s) {
            // Only full playback is saved to history, as a TTS-type entry with the text and a
            // minute-precision timestamp; it is saved right after the request, before playback has
            // started or finished.
            RecognitionResultBean().apply {
                this.type = IdentificationType.TTS.type
                this.content = inputContent
                this.create_time = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
            }.save()
        }


    }


    /**
     * Runs for both stop and end. Setting the text to its own string drops the highlight spans,
     * and clearing the controller and flag leaves the pause button only resetting its icon until
     * the next play.
     */
    fun onTTSDone() {
        runOnUiThread {
            binding.editText.text.clearSpans()
            binding.editText.setText(binding.editText.text.toString())
            binding.btnPauseResume.setImageResource(R.mipmap.tts_ic_play)
        }
        ttsController = null
        isTTSPlaying = false
    }


    /**
     * Hides the player and re-enables editing; ttsController itself is not cleared here.
     */
    private fun cancelTTS() {

        ttsController?.stop()

        binding.motionLayout.transitionToStart()

        binding.editText.isEnabled = true
    }


    /**
     * Export uses the server rather than the local controller, passing the same voice codes
     * positionally in type, volume, speed order.
     */
    private fun exportTTS(inputContent: String, voiceParam: VoiceParam) {


        val compositing = LoadingDialog(this@TTSActivity)

        // Local helper so every failure path dismisses the dialog and shows a single message.
        fun ttsError(message: String) {
            runOnUiThread {
                compositing.dismiss()
                showToast(message)
            }
        }


        compositing.show(getString(R.string.compositing))
        // A network or HTTP failure of the requests ends in ttsError too.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> ttsError(getString(R.string.synthesis_failure)) }) {


            val data = RetrofitManager.ktService.tts(
                inputContent,
                voiceParam.voiceType.num,
                voiceParam.voiceVolume.num,
                voiceParam.voiceSpeed.num
            )

            // The task id is read from the first element of the response's data list; a missing
            // list, an empty list or a missing id all end here with the server's message.
            val taskId = data.data?.firstOrNull()?.data?.taskId

            if (taskId == null) {
                ttsError(data.message.toString())
                return@launch
            }

            // 等待语音生成完成
            delay(5000L)


            // Stays empty unless a poll returns status 2. Polling runs at most 10 times, 3 seconds
            // apart, after the 5-second wait, so about 5 + 10 × 3 = 35 seconds before giving up;
            // status 3 stops early and any other status retries.
            var downloadUrl = ""

            // 获取结果
            for (i in 1..10) {
                val result = RetrofitManager.ktService.ttsGetResult(taskId)
                if (result.data?.status == 2) {
                    downloadUrl = result.data.resultUrl
                    break
                } else if (result.data?.status == 3) {
                    break
                }
                Log.d("TTSGetResult", "$i: ${Gson().toJson(result)}")

                delay(3000L)
            }

            // Empty here means status 3, ten polls without status 2, or an empty result URL.
            if (downloadUrl.isEmpty()) {
                ttsError(getString(R.string.synthesis_failure))
                return@launch
            }




            runOnUiThread {
                compositing.show(getString(R.string.downloading))
            }


            // The file name is the URL's last path segment, e.g. a URL ending in /voice.mp3 is
            // saved as voice.mp3 in the voice download folder.
            val downloadFileName = downloadUrl.substringAfterLast("/")
            DownloadUtil.download(downloadUrl, File(FileConstants.voiceDownloadFolder, downloadFileName))
                .collect {
                    when (it) {
                        is DownloadUtil.DownloadStatus.DownloadError -> {
                            Log.e("Download error", it.t.stackTraceToString(), it.t)
                            ttsError(getString(R.string.download_error))
                        }
                        is DownloadUtil.DownloadStatus.DownloadProcess -> {
                            Log.d("Download process", "${it.process} ${it.currentLength}/${it.length}")
                        }

                        is DownloadUtil.DownloadStatus.DownloadSuccess -> {
                            LogEventUtils.addEvent("voice_synthesis_share_success")
                            compositing.dismiss()
                            val file = it.file
                            // The authority must match a FileProvider the app declares, and the
                            // read grant lets the receiving app open the content URI.
                            val uri = FileProvider.getUriForFile(
                                this@TTSActivity,
                                "com.rendalia.flashocr.FileProvider",
                                file
                            )
                            val shareIntent = Intent();
                            shareIntent.action = Intent.ACTION_SEND;
                            shareIntent.type = "application/*"
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            runOnUiThread {
                                startActivity(shareIntent)
                            }
                        }
                    }

                }
        }
    }


    /**
     * Toggles on isTTSPlaying instead of querying the controller; with no controller it only
     * resets the icon. Since onPause sets the flag to false after pausing, the next tap resumes.
     */
    private fun pauseTTS() {
        if (ttsController == null) {
            isTTSPlaying = false;
            binding.btnPauseResume.setImageResource(R.mipmap.tts_ic_play)
            return
        }
        if (isTTSPlaying) {
            ttsController?.pause()
            binding.btnPauseResume.setImageResource(R.mipmap.tts_ic_play)
        } else {
            ttsController?.resume()
            binding.btnPauseResume.setImageResource(R.mipmap.tts_ic_pause)
        }
        isTTSPlaying = !isTTSPlaying
    }


    /**
     * Mutable so the pager callbacks can update the one shared instance in place; the num code of
     * each field is what the controller and server receive.
     */
    data class VoiceParam(
        var voiceType: BackVoiceType,
        var voiceSpeed: VoiceSpeed,
        var voiceVolume: VoiceVolume
    )


}
