/*
 * Translates text into a chosen target language, starting either from plain text passed in or from
 * a stored recognition record. initData reads the launch extras, and initView fills the two
 * editors and wires the buttons from them. start asks LanguagePresenter for the language list,
 * which fills the TranslateFragment picker. Tapping translate calls TranslatePresenter, and its
 * translate callback shows the result; for a stored record flagged translate, it also writes text
 * and language back through update. Both presenters are attached in initView and detached in
 * onDestroy.
 */
package com.rendalia.flashocr.ui.activity.translate

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.rendalia.flashocr.MyApplication
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.mvp.contract.LanguageListContract
import com.rendalia.flashocr.mvp.contract.TranslateContract
import com.rendalia.flashocr.mvp.model.bean.LanguagesBean
import com.rendalia.flashocr.mvp.model.bean.TranslateBean
import com.rendalia.flashocr.mvp.presenter.LanguagePresenter
import com.rendalia.flashocr.mvp.presenter.TranslatePresenter
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.crop.CropUploadActivity
import com.rendalia.flashocr.ui.activity.newCamera.NewCameraActivity
import com.rendalia.flashocr.ui.fragment.translate.TranslateFragment
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.DateUtils
import com.rendalia.flashocr.utils.DisplayManager
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.ScanTimeUtil
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.recyclerview.adapter.OnItemClickListener
import com.gyf.barlibrary.ImmersionBar

import java.util.ArrayList

import kotlinx.coroutines.launch

/**
 * Implements both contract views so each presenter can call back into this screen with results,
 * errors and loading state.
 */
class TranslateActivity : BaseActivity(), TranslateContract.View, LanguageListContract.View {
    companion object {
        private const val INTENT_WITH_TEXT = "INTENT_WITH_TEXT"
        private const val INTENT_SOURCE_TEXT = "INTENT_SOURCE_TEXT"

        /**
         * Sets the text flag to true, which makes initData skip the record extra and lets both
         * copy buttons bypass the VIP gate.
         */
        fun getIntentWithText(context: Context, text: String): Intent {
            return Intent(context, TranslateActivity::class.java).apply {
                putExtra(INTENT_WITH_TEXT, true)
                putExtra(INTENT_SOURCE_TEXT, text)
            }
        }

        /**
         * Carries only the record, so the text flag reads false and the record branch of initData
         * and initView is used.
         */
        fun getJumpIntent(context: Context, recognitionResultBean: RecognitionResultBean): Intent {
            return Intent(context, TranslateActivity::class.java).apply {
                putExtra(CropUploadActivity.RECOGNITIONRESULTBEAN, recognitionResultBean)
            }
        }
    }

    /**
     * Stays null when the screen was opened with plain text or when the record extra is missing.
     */
    private var recognitionResultBean: RecognitionResultBean? = null
    /**
     * Default target before the user picks one: global channels start on Chinese ("zh"), others on
     * English ("en"), with the display name localised by isZh.
     */
    private var mLanguage: LanguagesBean.Language = if (ChannelUtil.IS_GLOBAL) {
        LanguagesBean.Language(
            1,
            "1",
            "2",
            LanguagesBean.Language.LanguageItem(
                2, "zh", if (ChannelUtil.isZh(MyApplication.context)) {
                    "简体中文"
                } else {
                    "Simplified Chinese"
                }
            )
        )
    } else {
        LanguagesBean.Language(
            3,
            "1",
            "4",
            LanguagesBean.Language.LanguageItem(
                4, "en", if (ChannelUtil.isZh(MyApplication.context)) {
                    "英语"
                } else {
                    "English"
                }
            )
        )
    }

    private var intentWithText = false
    private var intentSourceText: String = ""

    /**
     * One picker instance is reused; its list is filled only once getLanguageList returns.
     */
    private val translateFragment: TranslateFragment by lazy { TranslateFragment() }
    private val mPresenter: TranslatePresenter by lazy { TranslatePresenter() }
    private val mLanguagePresenter: LanguagePresenter by lazy { LanguagePresenter() }

    override fun layoutId(): Int = R.layout.activity_translate

    /**
     * initView branches on the fields set here, so this must run before it.
     */
    override fun initData() {
        intentWithText = intent.getBooleanExtra(INTENT_WITH_TEXT, false)
        if (intentWithText) {
            intentSourceText = intent.getStringExtra(INTENT_SOURCE_TEXT) ?: ""
        } else {
            recognitionResultBean =
                intent.getSerializableExtra(CropUploadActivity.RECOGNITIONRESULTBEAN) as RecognitionResultBean?

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true)
            .statusBarDarkFont(true).init()
        // Presenters must be attached before start or any click triggers a request.
        mPresenter.attachView(this)
        mLanguagePresenter.attachView(this)
        mIvBack = findViewById(R.id.iv_back)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.translate)

        if (intentWithText) {
            findViewById<EditText>(R.id.et_origin_content).setText(intentSourceText)
        } else {
            findViewById<EditText>(R.id.et_origin_content).setText(
                intent.getStringExtra(
                    CropUploadActivity.CONTENT
                )
            )

            // A record already flagged translate keeps the source in content and the translated
            // text in originContent, matching what translate() writes back below.
            recognitionResultBean?.let {
                if (it.translate) {
                    findViewById<EditText>(R.id.et_origin_content).setText(it.content)
                    findViewById<EditText>(R.id.et_translated_content).setText(it.originContent)
                    findViewById<TextView>(R.id.tv_language).text = it.targetLanguage
                }
            }
        }

        // One 12dp-square drawable is shared by both copy labels; setCompoundDrawables needs the
        // bounds set first or nothing is drawn.
        val drawable = resources.getDrawable(R.mipmap.baricon_copy_highlight)
        drawable.setBounds(0, 0, DisplayManager.dip2px2(12f), DisplayManager.dip2px2(12f))
        findViewById<TextView>(R.id.tv_copy).setCompoundDrawables(drawable, null, null, null)
        findViewById<TextView>(R.id.tv_copy_translated).setCompoundDrawables(
            drawable, null, null, null
        )

        // Closes this screen so the camera flow replaces it rather than stacking on top.
        findViewById<TextView>(R.id.btn_photo_translation).setOnClickListener {
            startActivity(NewCameraActivity.getJumpIntent(this, IdentificationType.IDENTIFY_TRANSLATION))
            finish()
        }

        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            // Copy is allowed when the screen was opened with text, when the user is logged in
            // with is_vip == 1, or when the record's time equals 1. For example, a logged-out user
            // with no record gets the toast and the upgrade screen instead.
            if (!intentWithText && (!isLogin() || user?.is_vip != 1)) {
                if (recognitionResultBean == null || recognitionResultBean?.time != 1) {
                    showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
                    startActivity(
                        Intent(
                            this@TranslateActivity,
                            UpdateVipActivity::class.java
                        )
                    )
                    return@setOnClickListener
                }
            }
            AppUtils.copy(findViewById<EditText>(R.id.et_origin_content).text.toString())
        }

        findViewById<TextView>(R.id.tv_copy_translated).setOnClickListener {
            // Same gate as the source copy button.
            if (!intentWithText && (!isLogin() || user?.is_vip != 1)) {
                if (recognitionResultBean == null || recognitionResultBean?.time != 1) {
                    showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
                    startActivity(
                        Intent(
                            this@TranslateActivity,
                            UpdateVipActivity::class.java
                        )
                    )
                    return@setOnClickListener
                }
            }
            AppUtils.copy(findViewById<EditText>(R.id.et_translated_content).text.toString())
        }

        findViewById<TextView>(R.id.tv_language).setOnClickListener {
            translateFragment.show(supportFragmentManager, "translateFragment")
        }

        // The source language is always sent as "auto"; the target is the label of the current
        // mLanguage, whether that is the default or the last picked item.
        findViewById<TextView>(R.id.tv_translate).setOnClickListener {
            LogEventUtils.addEvent("translate_page_translate")
            val label = mLanguage.language!!.label
            loadingDialog.setLoadingTitle(getString(R.string.in_translation))
            mPresenter.translate(
                findViewById<EditText>(R.id.et_origin_content).text.toString(),
                "auto", label,
                AppUtils.getAndroidId(this), 1
            )
        }

        //ScrollView和EditText滚动冲突
        findViewById<EditText>(R.id.et_translated_content).setOnTouchListener { v, event ->
            if (v.id == R.id.et_translated_content) {
                // The parent is told not to intercept only while the editor reports it can scroll,
                // and is released on ACTION_UP; returning false still lets the EditText handle the
                // touch itself.
                if (canVerticalScroll(findViewById(R.id.et_translated_content))) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (MotionEvent.ACTION_UP == event.action) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            false
        }
    }

    /**
     * layoutHeight is the text height minus the visible content height. With text 500, view 300
     * and padding 20+20, it is 500−260=240, and scrollY 0 gives true because 0<239. With text 100
     * in the same view it is −160, and scrollY 0 gives false.
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        //滚动的距离
        val scrollY = editText.scrollY
        //可滚动的高度
        val layoutHeight =
            editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)
        return if (layoutHeight == 0) {
            false
        } else scrollY > 0 || scrollY < layoutHeight - 1
    }


    /**
     * Requests the language list in Chinese or English to match the device locale; the reply
     * arrives in getLanguageList.
     */
    override fun start() {
        val lang = if (ChannelUtil.isZh(this)) {
            "zh"
        } else {
            "en"
        }
        mLanguagePresenter.getLanguageList(lang)

    }

    /**
     * Each segment's targetText is followed by a newline, so the output always ends with one, and
     * an empty list clears the editor.
     */
    override fun translate(translateBean: ArrayList<TranslateBean>) {
        val targetContent = StringBuffer()
        for (translate in translateBean) {
            targetContent.append(translate.targetText)
            targetContent.append("\n")
        }
        findViewById<EditText>(R.id.et_translated_content).setText(targetContent)

        // Only stored records flagged translate are persisted; plain-text sessions and other
        // records change only the screen.
        if (recognitionResultBean != null && !intentWithText && recognitionResultBean!!.translate) {
            recognitionResultBean!!.originContent = targetContent.toString()
            recognitionResultBean!!.targetLanguageType = mLanguage.language!!.label
            recognitionResultBean!!.targetLanguage = mLanguage.language!!.name
            recognitionResultBean!!.content = findViewById<EditText>(R.id.et_origin_content).text.toString()
            // Saves the edited record back under its existing id.
            recognitionResultBean!!.update(recognitionResultBean!!.id)
        }
    }

    /**
     * Fills the picker with the target list; a pick closes the picker and becomes the language for
     * the next translate tap.
     */
    override fun getLanguageList(languagesBean: LanguagesBean) {
        translateFragment.setLanguages(languagesBean.target, object : OnItemClickListener {
            override fun onItemClick(data: Any?, position: Int) {
                translateFragment.dismiss()
                // The adapter is expected to pass a LanguagesBean.Language; any other type makes
                // this cast throw.
                mLanguage = data as LanguagesBean.Language

                // The new target is saved to a translate-flagged record right away, even before
                // the text is translated again.
                if (recognitionResultBean != null && !intentWithText && recognitionResultBean!!.translate) {

                    recognitionResultBean!!.targetLanguageType = mLanguage.language!!.label
                    recognitionResultBean!!.targetLanguage = mLanguage.language!!.name
                    recognitionResultBean!!.update(recognitionResultBean!!.id)
                }
                findViewById<TextView>(R.id.tv_language).text = mLanguage.language!!.name
            }
        })
    }

    override fun showError(msg: String, errorCode: Int) {
        when (errorCode) {
            // Refreshes the stored user from the token inside lifecycleScope, so the call is
            // cancelled if the screen is destroyed first.
            4011002 -> {
                lifecycleScope.launch { UserManagerTool.instant.updateUserByToken() }
            }

            20010000 -> {
                // The key includes today's date, so this count is stored separately for each day.
                SUtils.setInt(this, "times" + DateUtils.yyMMddDate(), ScanTimeUtil.getPermissionTimes())

                startActivity(
                    Intent(
                        this,
                        UpdateVipActivity::class.java
                    )
                )
                showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
            }

            else -> showToast(msg)
        }
    }


    /**
     * Both loading calls from the presenters go to BaseActivity's shared loading view.
     */
    override fun showLoading() {
        showViewLoading()
    }

    override fun dismissLoading() {
        dismissViewLoading()
    }


    /**
     * Detaching here stops presenter callbacks from reaching this screen after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
        mPresenter.detachView()
        mLanguagePresenter.detachView()
    }
}
