/*
 * Backs a photo translation screen by holding the target language picked in a dialog and exposing
 * it as LiveData, alongside suspend steps to shrink a photo, upload it through CosUtils, request
 * its translation and store the result. The picker callback updates `selectedLanguage`, which both
 * `translation` and `saveToDB` read, so a later pick changes what those calls send and store.
 * `translation` needs the URL that `uploadFileGetUrl` returns.
 */
package com.rendalia.flashocr.viewModel

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rendalia.flashocr.MyApplication
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.mvp.model.bean.LanguagesBean
import com.rendalia.flashocr.mvp.model.bean.PhotoTranslationBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.ui.fragment.translate.TranslateFragment
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.utils.cos.CosUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.size
import kotlinx.coroutines.launch
import me.nereo.multi_image_selector.utils.TimeUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PhotoTranslationViewModel : ViewModel() {
    fun showLanguageSelectFragment(fragmentManager: FragmentManager) {
        languageSelectFragment.show(fragmentManager, "translateFragment")
    }

    /**
     * Created lazily once, so every `showLanguageSelectFragment` call reuses the same dialog and
     * the languages already set on it.
     */
    private val languageSelectFragment: TranslateFragment by lazy {
        TranslateFragment().apply {
            // `postValue` lets the pick reach observers from any thread, while `selectedLanguage`
            // is set directly for the network and database calls.
            onLanguageSelect = {
                _languageLiveData.postValue(it)
                LogEventUtils.addEvent("translate_page_translate",
                        "target" to it.language.label)
                selectedLanguage = it
                dismiss()
            }
        }
    }

    fun getLanguages(locale: String) {
        viewModelScope.launch {
            try {
                // A null `data` throws inside the try, so a missing payload is ignored just like a
                // network failure.
                val languagesResult = RetrofitManager.ktService.languages(locale).data!!
                languageSelectFragment.setLanguages(languagesResult.target)
            } catch (e: Exception) {
                // failures leave the language list unchanged
            }
        }
    }

    /**
     * Global channels default to Chinese and others to English, with the label shown in Chinese
     * when the app context is Chinese.
     */
    private val defaultLanguage = if (ChannelUtil.IS_GLOBAL) {
        LanguagesBean.Language(1, "1", "2", LanguagesBean.Language.LanguageItem(2,
                "zh", if (ChannelUtil.isZh(MyApplication.context)) "简体中文" else "Simplified Chinese"))
    } else {
        LanguagesBean.Language(3, "1", "4", LanguagesBean.Language.LanguageItem(4,
                "en", if (ChannelUtil.isZh(MyApplication.context)) "英语" else "English"))
    }

    private var selectedLanguage = defaultLanguage
    private val _languageLiveData = MutableLiveData(defaultLanguage)

    fun getLanguageLiveData(): LiveData<LanguagesBean.Language> {
        return _languageLiveData
    }

    var sourceText = ""
    var targetText = ""
    var recognitionResultBean: RecognitionResultBean? = null

    /**
     * VIP users always get 2; everyone else gets the count stored by `UserManagerTool`.
     */
    suspend fun getFreeTime(): Int {
        return UserManagerTool.getInstant().run {
            if (isVip()) {
                2
            } else {
                getFreeTime()
            }
        }
    }

    suspend fun compressPhoto(context: Context, photoFile: File): File {
        // A file of at most 4,194,304 bytes comes back untouched. A 6 MB photo is compressed to
        // JPEG with a size limit, then copied over the original path, so the returned File is
        // `photoFile` rewritten.
        if (photoFile.length() <= 4 * 1024 * 1024) {
            return photoFile
        }
        val compressedImageFile = Compressor.compress(context, photoFile) {
            format(Bitmap.CompressFormat.JPEG)
            size((4 * 1024 * 1024).toLong())
        }
        return compressedImageFile.copyTo(photoFile, true)
    }

    suspend fun uploadFileGetUrl(context: Context, photoFile: File): String {
        // `Locale.ROOT` keeps the date digits ASCII on any device locale, so a.jpg lands under
        // ocrimg/<yyyyMMdd>/a.jpg.
        val dateNow = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
                .format(Calendar.getInstance().time)
        return CosUtils.uploadFile(context, photoFile, "ocrimg/$dateNow/${photoFile.name}")
    }

    suspend fun translation(context: Context, photoUrl: String): PhotoTranslationBean {
        val deviceId = AppUtils.getAndroidId(context)

        // Only the first result is used: null `data` throws NullPointerException and an empty list
        // throws NoSuchElementException, both reaching the caller.
        return RetrofitManager.ktService.photoTranslation(
                photoUrl,
                deviceId,
                selectedLanguage.language.label,
        ).data!!.first()
    }

    suspend fun saveToDB(photoFile: File,
                         sourceText: String,
                         targetText: String,
    ): RecognitionResultBean {
        // The record points at this copy in the single-image folder, overwriting any file there
        // with the same name.
        val saveFileToScienceOcr = photoFile.copyTo(File(FileConstants.singleImageFolder, photoFile.name), true)
        return RecognitionResultBean().apply {
            // `content` takes the `sourceText` argument and `originContent` the `targetText`
            // argument, as passed.
            content = sourceText
            create_time = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
            type = IdentificationType.IDENTIFY_TRANSLATION.type
            imgPath = saveFileToScienceOcr.path
            originContent = targetText
            targetLanguage = selectedLanguage.language.name
            targetLanguageType = selectedLanguage.language.label
            translate = true
        }.apply {
            // Persists the bean before it is returned to the caller.
            save()
        }
    }
}
