/*
 * Shows OCR results for a batch of images, taken either from fresh results passed in the intent or
 * from a saved history record whose JSON content holds the OCR items and image paths. onCreate
 * must call initData before initView, because the lazy adapter is built from the OCR item list and
 * is then given the image files. Tapping a thumbnail selects that page and shows its text, or
 * shows a VIP prompt when the adapter returns no text. Copy, share, translate and check run for
 * VIP users or for pages with an OCR result; otherwise they open the VIP purchase screen, and a
 * successful purchase triggers recognition of the images through the view model.
 */
package com.rendalia.flashocr.ui.activity.multipleResultShow

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseMVVMActivity
import com.rendalia.flashocr.bean.api.MultipleOcrDataItem
import com.rendalia.flashocr.bean.data.MultipleJsonDataBean
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.databinding.ActivityMultipleResultShowBinding
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.multipleResultShow.adapter.MultipleResultImageAdapter
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.DateUtils
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.dialog.LoadingWithProgressDialog
import com.rendalia.flashocr.view.dialog.ShareDialogWithActivity
import com.google.gson.Gson
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class MultipleResultShowActivity : BaseMVVMActivity<ActivityMultipleResultShowBinding, MultipleResultShowViewModel>(),EasyPermissions.PermissionCallbacks {

    companion object{
        private const val PERMISSION_STORAGE_CODE = 10001

        private const val INTENT_IS_HISTORY = "INTENT_IS_HISTORY"
        private const val INTENT_OCR_RESULT = "INTENT_OCR_RESULT"
        private const val INTENT_FILE_PATH_LIST = "INTENT_FILE_PATH_LIST"
        private const val INTENT_HISTORY_DATA = "INTENT_HISTORY_DATA"
        /**
         * Checked in onActivityResult, so recognition of the images only restarts when the
         * purchase screen started by goBuyVip returns.
         */
        private const val UPDATE_VIP_REQUEST_CODE = 10001

        /**
         * The lists become arrays because the intent extras are read back in initData with
         * getParcelableArrayExtra and getStringArrayExtra, and isHistory false makes initData save
         * a new record.
         */
        fun getJumpIntent(context: Context,multipleOcrDataItemList: List<MultipleOcrDataItem>,multipleResultFilePathList: List<String>): Intent {
            val intent = Intent(context, MultipleResultShowActivity::class.java)
            intent.putExtra(INTENT_IS_HISTORY, false)
            intent.putExtra(INTENT_OCR_RESULT, multipleOcrDataItemList.toTypedArray())
            intent.putExtra(INTENT_FILE_PATH_LIST, multipleResultFilePathList.toTypedArray())
            return intent
        }

        /**
         * The bean is read back with getSerializableExtra, and isHistory true makes initData
         * rebuild the lists from the bean's JSON content instead of saving a new record.
         */
        fun getJumpIntentWithRecognitionResultBean(context: Context,recognitionResultBean: RecognitionResultBean):Intent{
            val intent = Intent(context,MultipleResultShowActivity::class.java)
            intent.putExtra(INTENT_IS_HISTORY,true)
            intent.putExtra(INTENT_HISTORY_DATA,recognitionResultBean)
            return intent
        }
    }

    override fun viewBinding(): ActivityMultipleResultShowBinding {
        return ActivityMultipleResultShowBinding.inflate(layoutInflater)
    }

    override val viewModel by viewModels<MultipleResultShowViewModel>()

    private val loadingDialog by lazy {
        LoadingWithProgressDialog(this)
    }

    /**
     * Lazy so that its first access, in initView, comes after initData has assigned
     * intentMultipleOcrDataItemList; touching it earlier would throw for the uninitialized
     * lateinit list.
     */
    private val multipleResultImageAdapter by lazy {
        MultipleResultImageAdapter(intentMultipleOcrDataItemList)
    }

    val shareDialog by lazy {
        ShareDialogWithActivity(this)
    }

    /**
     * These three lists are assigned on both branches of initData and keep the same order, so
     * index i of the paths, the files and the adapter pages refers to one image.
     */
    private lateinit var intentMultipleOcrDataItemList:List<MultipleOcrDataItem>
    private lateinit var intentMultipleResultFilePathList:List<String>
    private lateinit var intentMultipleResultFileList:List<File>
    private var isHistory:Boolean = false

    //是否已登录
    private fun isLogin(): Boolean {
        return UserManagerTool.instant.user != null
    }

    private fun currentUser(): UserBean? {
        return UserManagerTool.instant.user
    }

    private fun isVip():Boolean {
        return isLogin()&&currentUser()?.is_vip == 1
    }

    /**
     * The adapter marks the position as selected and returns its text. With text, the VIP overlay
     * is hidden, the text is shown and that page's image is loaded into checkImage. With null, the
     * overlay is shown and an event is logged.
     */
    private fun showContentText(position:Int){
        multipleResultImageAdapter.selectorItemAndGetText(position)?.let {
            binding.layoutNeedVip.visibility = View.GONE
            binding.contentText.setText(it)
            Glide.with(this).load(multipleResultImageAdapter.data[position]).into(binding.checkImage)
        }?:let{
            binding.layoutNeedVip.visibility = View.VISIBLE
            LogEventUtils.addEvent("result_open_vip_show")
        }
    }

    private fun initData() {
        isHistory =  intent.getBooleanExtra(INTENT_IS_HISTORY,false)
        if(!isHistory){
            intentMultipleOcrDataItemList = ArrayList<MultipleOcrDataItem>().apply {
                intent.getParcelableArrayExtra(INTENT_OCR_RESULT)?.forEach {
                    if(it is MultipleOcrDataItem){
                        add(it)
                    }
                }
            }
            // A missing extra gives an empty path list rather than null.
            intentMultipleResultFilePathList = intent.getStringArrayExtra(INTENT_FILE_PATH_LIST)?.toList() ?: ArrayList()
            intentMultipleResultFileList = ArrayList<File>().apply {
                intentMultipleResultFilePathList.forEach {
                    add(File(it))
                }
            }
            // Users who are not VIP pass the counter stored under "times" plus the current date,
            // so each day reads a separate key; VIP users pass 0.
            val time = if(!isLogin()||currentUser()?.is_vip!=1){
                SUtils.getInt(this,"times${DateUtils.yyMMddDate()}")
            }else{
                0
            }
            viewModel.saveRecognitionResultBean(intentMultipleResultFilePathList.toList(),intentMultipleOcrDataItemList,time)
        }else{
          // The history intent must carry this extra, since the cast fails on a missing value.
          val recognitionResultBean = intent.getSerializableExtra(INTENT_HISTORY_DATA) as RecognitionResultBean
            viewModel.setRecognitionResultBean(recognitionResultBean)
            // Inside apply, multipleOcrDataItemList and filePathList refer to the parsed bean, so
            // the activity's lists are replaced by what the saved JSON holds.
            Gson().fromJson(recognitionResultBean.content, MultipleJsonDataBean::class.java).apply {
                intentMultipleOcrDataItemList = multipleOcrDataItemList
                intentMultipleResultFilePathList = filePathList
                intentMultipleResultFileList = ArrayList<File>().apply {
                    intentMultipleResultFilePathList.forEach {
                        add(File(it))
                    }
                }
            }
        }
    }

    //是否在限制条件内
    private fun enableFunction():Boolean{
        // Free use is allowed on every page that has an OCR result. For example, with 3 results
        // lastIndex is 2, so positions 0 to 2 pass. With no results no position passes.
        return multipleResultImageAdapter.selectorPosition <= (multipleResultImageAdapter.multipleOcrDataItemList.lastIndex)
    }

    private fun copy(){
        LogEventUtils.addEvent("text_page_copy")
        // && binds tighter than ||, so this reads as "logged in and VIP" or "the selected page has
        // an OCR result", and the same test is repeated in share, translate and check.
        if(isLogin()&&currentUser()?.is_vip==1||enableFunction()){
            AppUtils.copy(binding.contentText.text.toString())
        }else{
            showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
            goBuyVip()
        }
    }

    private fun share(){
        // Without storage permission, share asks for it and returns; onPermissionsGranted then
        // calls share again, and only that second call runs the VIP check.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if(isLogin()&&currentUser()?.is_vip==1||enableFunction()){
                shareDialog.show()
                shareDialog.setContent(binding.contentText.text.toString())
            }else{
                showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
                goBuyVip()
            }
        } else {
            // The Chinese text is the rationale that EasyPermissions shows, and
            // PERMISSION_STORAGE_CODE lets onPermissionsGranted tell this request apart.
            EasyPermissions.requestPermissions(this, "请授予相关权限，否则影响该使用功能正常使用。", PERMISSION_STORAGE_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun translate(){
        LogEventUtils.addEvent("text_page_translate")
        if(isLogin()&&currentUser()?.is_vip==1||enableFunction()){
            startActivity(TranslateActivity.getIntentWithText(this,binding.contentText.text.toString()))
        }else{
            showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
            goBuyVip()
        }
    }

    private fun check(){
        LogEventUtils.addEvent("text_page_check")
        if(isLogin()&&currentUser()?.is_vip==1||enableFunction()){
            // Toggles the panel that shows the page image next to the recognized text.
            binding.scrollImage.visibility = if(binding.scrollImage.isVisible){
                View.GONE
            }else{
                View.VISIBLE
            }
        }else{
            showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
            goBuyVip()
        }
    }

    private fun goBuyVip(){
        LogEventUtils.addEvent("result_open_vip_click")
        // Started for a result so that onActivityResult can restart recognition once the user has
        // become VIP.
        startActivityForResult(UpdateVipActivity.startWithResultIntent(this), UPDATE_VIP_REQUEST_CODE)
    }

    private fun initView(){
        binding.recyclerViewResultList.adapter = multipleResultImageAdapter
        // The adapter's data is this file list, so data[position] in showContentText and the list
        // given to viewModel.ocr are File objects.
        multipleResultImageAdapter.setList(intentMultipleResultFileList)
        multipleResultImageAdapter.setOnItemClickListener { _, _, position ->
          binding.scrollImage.visibility = View.GONE
            // The image panel is hidden before the new page is shown, so each selection starts on
            // the text view.
            showContentText(position)
        }

        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnExpand.setOnClickListener {
            binding.btnExpand.visibility = View.GONE
            binding.resultListLayout.visibility = View.VISIBLE
        }

        binding.btnCollapse.setOnClickListener {
            binding.btnExpand.visibility = View.VISIBLE
            binding.resultListLayout.visibility = View.GONE
        }

        binding.btnCopy.setOnClickListener {
            copy()
        }

        binding.btnShare.setOnClickListener {
            share()
        }

        binding.btnTranslate.setOnClickListener {
            translate()
        }

        binding.btnCheck.setOnClickListener {
            check()
        }

        binding.layoutNeedVip.setOnClickListener {
            goBuyVip()
        }

        // Blurred background drawn behind the VIP prompt that covers a page without text.
        Glide.with(this).load(R.mipmap.multiple_result_show_need_vip_text_bg).transform(BlurTransformation()).into(binding.needVipTextBg)
    }

    fun initViewModel(){
        // Upload progress values from the view model are passed to the loading dialog.
        viewModel.uploadProgressLiveData.observe(this){
           loadingDialog.setProgress(it)
        }

        // New OCR results replace the adapter's item list, and the stored record is updated with
        // the new items and a time of 0.
        viewModel.multipleOcrResultLiveData.observe(this){
            multipleResultImageAdapter.multipleOcrDataItemList = it
            viewModel.updateRecognitionResultBean(intentMultipleResultFilePathList,multipleResultImageAdapter.multipleOcrDataItemList,0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarX.with(this)
            .fitWindow(true)
            .colorRes(R.color.white)
            .light(true)
            .applyStatusBar()
        initData()
        initView()
        initViewModel()
        // Page 0 is selected once the adapter and observers are ready, so the screen opens on the
        // first image.
        showContentText(0)
        // history records with images still unrecognized are recognized again for VIP users
        if(isHistory&&multipleResultImageAdapter.data.size!=multipleResultImageAdapter.multipleOcrDataItemList.size&&isVip()){
            // For example, a record with 5 images but only 3 OCR items passes the size check, and
            // all 5 files are sent to ocr again.
            viewModel.ocr(this,multipleResultImageAdapter.data)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold, so cancelling the purchase screen or returning without
        // VIP status leaves the results unchanged.
        if(requestCode==UPDATE_VIP_REQUEST_CODE&&resultCode==RESULT_OK&&isVip()){
            viewModel.ocr(this,multipleResultImageAdapter.data)
            showToast("已购买VIP,识别剩余图片")
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if(requestCode==PERMISSION_STORAGE_CODE){
            // Repeats share so that the dialog opens without a second tap once permission is
            // granted.
            share()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val buffer = StringBuffer()
        for (permission in perms) {
            buffer.append(permission)
            buffer.append("\n")
        }
        buffer.replace(buffer.length - 2, buffer.length, "")
        // Only a permanent denial opens the system settings dialog; an ordinary denial leaves the
        // screen unchanged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.mis_permission_rationale_write_storage)
                .setPositiveButton(R.string.ok)
                .setNegativeButton(R.string.cancel)
                .build()
                .show()
        }
    }

}
