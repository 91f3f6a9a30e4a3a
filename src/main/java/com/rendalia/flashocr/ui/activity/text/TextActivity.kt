/*
 * Shows an OCR result's text in an editable field and offers copy, image proofreading, share and
 * translate actions on it. initView reads the RecognitionResultBean from the intent and wires
 * every action, and each action first runs the same VIP-or-free-scan check. Failing that check
 * opens UpdateVipActivity instead. Edits are written back to the bean as they happen. Sharing
 * needs storage permissions, so it resumes in onPermissionsGranted once they are granted.
 */
package com.rendalia.flashocr.ui.activity.text

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.core.view.get

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.crop.CropUploadActivity
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.DisplayManager
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.ScanTimeUtil
import com.rendalia.flashocr.view.dialog.ShareDialog
import com.gyf.barlibrary.ImmersionBar

import kotlinx.android.synthetic.main.activity_text.*

import pub.devrel.easypermissions.EasyPermissions

class TextActivity : BaseActivity() {
    /**
     * Set by the text watcher and read only in onDestroy, so the edit event is logged at most once
     * per screen.
     */
    var isEdit = false
    val PERMISSION_STORAGE_CODE = 10001
    /**
     * Created lazily on first use; start() dismisses it.
     */
    val shareDialog: ShareDialog by lazy {
        ShareDialog(this)
    }

    /**
     * Kept as a single instance so the proofreading toggle can move the same image view in and out
     * of a new ScrollView each time.
     */
    private val imageView: ImageView by lazy {
        ImageView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_text
    }


    companion object {
        /**
         * Puts the bean under the literal key "recognitionResultBean", while initView reads it
         * with CropUploadActivity.RECOGNITIONRESULTBEAN.
         */
        fun getJumpIntent(context: Context, recognitionResultBean: RecognitionResultBean): Intent {
            val intent = Intent(context, TextActivity::class.java)
            intent.putExtra("recognitionResultBean", recognitionResultBean)
            return intent
        }
    }


    override fun initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).statusBarDarkFont(true).init()
        // The cast is to a non-null type, so a missing extra throws here.
        val recognitionResultBean = intent.getSerializableExtra(CropUploadActivity.RECOGNITIONRESULTBEAN) as RecognitionResultBean
        // The original text, kept so the watcher can compare the current length against it.
        val content = recognitionResultBean.content
        mIvBack = findViewById(R.id.iv_back)
        et_content.setText(content)
        tv_title.text = getString(R.string.text)
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every keystroke saves the new text through update(id). isEdit turns on only when the
            // length differs from the original: a 10-character text typed to 11 characters sets
            // it, but replacing one character keeps 10 and does not.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                recognitionResultBean.content = s.toString()
                recognitionResultBean.update(recognitionResultBean.id)
                if (s != null) {
                    if (s.length != content?.length) {
                        isEdit = true
                    }
                }
            }
        })

        ll_copy.setOnClickListener {
            LogEventUtils.addEvent("text_page_copy")
            var user = if (isLogin()) {
                user_2
            } else {
                null
            }
            // Passes for a VIP user (is_vip == 1) or when time equals permissionTimes - 1; with
            // permissionTimes 3, a non-VIP result needs time 2. The copy, proofread, share and
            // translate actions all repeat this check.
            if ((!isLogin() || user == null || user.is_vip != 1) && recognitionResultBean.time != (ScanTimeUtil.permissionTimes - 1)) {
                showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
                startActivity(Intent(this, UpdateVipActivity::class.java))
                return@setOnClickListener
            }
            AppUtils.copy(et_content.text.toString())
        }
        ll_proofreading.setOnClickListener {
            LogEventUtils.addEvent("text_page_check")
            var user = if (isLogin()) {
                user_2
            } else {
                null
            }
            if ((!isLogin() || user == null || user.is_vip != 1) && recognitionResultBean.time != (ScanTimeUtil.permissionTimes - 1)) {
                showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
                startActivity(Intent(this, UpdateVipActivity::class.java))
                return@setOnClickListener
            }

            // Index 1 of ll_root holds the ScrollView only while the preview is open. The image
            // view is detached from it before removal, since a view with a parent cannot be added
            // to the next ScrollView.
            if (ll_root.get(1) is ScrollView) {
                (ll_root.get(1) as ScrollView).removeViewAt(0)
                ll_root.removeViewAt(1)
            } else {
                val scrollView = ScrollView(this)
                scrollView.isFillViewport = true
                scrollView.addView(imageView)
                ll_root.addView(scrollView, 1)
                // Weight 1 with height 0 lets the preview take the space left between its siblings
                // in the LinearLayout.
                val layoutParams = (scrollView.layoutParams) as LinearLayout.LayoutParams
                layoutParams.weight = 1f
                layoutParams.height = 0
            }
            // Loads at screen width with unbounded height so a tall image keeps its width and
            // scrolls. It skips the disk cache, and the !! throws if screenWidth was never set.
            Glide.with(this).asBitmap().load(recognitionResultBean.imgPath)
                .apply(RequestOptions().placeholder(R.color.color_F8F8F8).diskCacheStrategy(DiskCacheStrategy.NONE).override(DisplayManager.screenWidth!!, Int.MAX_VALUE)).into(imageView)
        }
        ll_share.setOnClickListener {
            // Without permissions the request goes out and the click ends. A grant continues in
            // onPermissionsGranted, and a denial closes the screen.
            if (EasyPermissions.hasPermissions(this, *PERMS)) {
                var user = if (isLogin()) {
                    user_2
                } else {
                    null
                }
                if ((!isLogin() || user == null || user.is_vip != 1) && recognitionResultBean.time != (ScanTimeUtil.permissionTimes - 1)) {
                    showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
                    startActivity(Intent(this, UpdateVipActivity::class.java))
                    return@setOnClickListener
                }

                // Shows the dialog first, then fills it with the current, possibly edited, text.
                shareDialog.show()
                shareDialog.setContent(et_content.text.toString())
            } else {
                EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, *PERMS)
            }
        }
        ll_translate.setOnClickListener {
            LogEventUtils.addEvent("text_page_translate")
            var user = if (isLogin()) {
                user_2
            } else {
                null
            }
            if ((!isLogin() || user == null || user.is_vip != 1) && recognitionResultBean.time != (ScanTimeUtil.permissionTimes - 1)) {
                showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
                startActivity(Intent(this, UpdateVipActivity::class.java))
                return@setOnClickListener
            }
            // Passes the edited text and the bean to TranslateActivity.
            startActivity(Intent(this, TranslateActivity::class.java).putExtra(CropUploadActivity.CONTENT, et_content.text.toString()).putExtra(CropUploadActivity.RECOGNITIONRESULTBEAN, recognitionResultBean))
        }

        // Editing is only allowed for VIP users or for the free scan
        val user = if (isLogin()) {
            user_2
        } else {
            null
        }
        // Users who fail this check keep a read-only view, because the field is disabled.
        if ((!isLogin() || user == null || user.is_vip != 1) && recognitionResultBean.time != (ScanTimeUtil.permissionTimes - 1)) {
            canEnable(false)
        } else {
            canEnable(true)
        }

    }

    private fun canEnable(can: Boolean) {
        et_content.isEnabled = can
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the screen leaves view.
        closeKeyBord(et_content)
    }

    override fun initData() {
    }

    override fun start() {
        shareDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEdit) {
            // Logged once at teardown rather than for each keystroke.
            LogEventUtils.addEvent("text_page_edit")
        }
        ImmersionBar.with(this).destroy()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        // Any denied request closes this activity, not just the share action.
        finish()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // Repeats the check here because the share click returned before reaching it. This path
        // only opens the upgrade screen and shows no toast.
        if (requestCode == PERMISSION_STORAGE_CODE) {
            var user = if (isLogin()) {
                user_2
            } else {
                null
            }
            val recognitionResultBean = intent.getSerializableExtra(CropUploadActivity.RECOGNITIONRESULTBEAN) as RecognitionResultBean
            if ((!isLogin() || user == null || user.is_vip != 1) && recognitionResultBean.time != (ScanTimeUtil.permissionTimes - 1)) {
                startActivity(Intent(this, UpdateVipActivity::class.java))
                return
            }
            shareDialog.show()
            shareDialog.setContent(et_content.text.toString())
        }
    }

}
