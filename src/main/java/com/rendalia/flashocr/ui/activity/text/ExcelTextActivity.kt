/*
 * Shows a recognized table as a grid and shares it as a spreadsheet file. The recognition result
 * arrives as an intent extra whose content is FormBean JSON. Its cells feed the ExcelView, and the
 * same FormBean goes to the share dialog. The spreadsheet is built on a worker thread once storage
 * permission is held, and its path is kept in pathFile for a later share. Two request codes let
 * onPermissionsGranted resume either the build or the share after the permission prompt.
 */
package com.rendalia.flashocr.ui.activity.text

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.mvp.model.indentify.form.Cells
import com.rendalia.flashocr.mvp.model.indentify.form.FormBean
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.crop.CropUploadActivity
import com.rendalia.flashocr.utils.ScanTimeUtil
import com.rendalia.flashocr.view.ExcelView
import com.rendalia.flashocr.view.dialog.ShareDialog
import com.google.gson.Gson
import pub.devrel.easypermissions.EasyPermissions

class ExcelTextActivity : BaseActivity() {

    /**
     * 分享弹框
     */
    val shareDialog by lazy { ShareDialog(this) }
    /**
     * Request code that makes onPermissionsGranted run loadExcel.
     */
    val PERMISSION_STORAGE_CODE = 10001
    /**
     * Request code that makes onPermissionsGranted run shareExcel.
     */
    val PERMISSION_STORAGE_CODE2 = 10002
    /**
     * Path of the generated spreadsheet. It stays empty until createExecel returns, and stays
     * empty if that call throws.
     */
    var pathFile = ""

    override fun layoutId(): Int {
        return R.layout.activity_excel
    }

    override fun initView() {
        mIvBack = findViewById<ImageView>(R.id.iv_back)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.form_recognition)
        val recognitionResultBean =
            intent.getSerializableExtra("recognitionResultBean") as RecognitionResultBean
        // The content string must be FormBean JSON, because every later step uses the parsed
        // formBean.
        val formBean = Gson().fromJson(recognitionResultBean.content, FormBean::class.java)
        //根据row 汇聚数据源
        val dataSourceByRow = arrayListOf<Cells>()

        // Cells are appended table by table in their stored order. For example, tables with 4 and
        // 6 cells give one list of 10, with the first table's cells first.
        formBean.tabledetections.forEach {
            it.cells.forEachIndexed { index, _ ->
                dataSourceByRow.add(it.cells[index])
            }
        }
        findViewById<ExcelView>(R.id.excel_view).cells = dataSourceByRow
        // The dialog gets the form before loadExcel runs, because createExecel builds the file
        // from it.
        shareDialog.setFormBean(formBean)
        if (EasyPermissions.hasPermissions(this@ExcelTextActivity, *PERMS)) {
            loadExcel()
        } else {
            EasyPermissions.requestPermissions(
                this@ExcelTextActivity,
                PERMISSION_STORAGE_MSG,
                PERMISSION_STORAGE_CODE,
                *PERMS
            )
        }

        findViewById<LinearLayout>(R.id.btn_share).setOnClickListener {
            if (EasyPermissions.hasPermissions(this@ExcelTextActivity, *PERMS)) {
                shareExcel()
            } else {
                EasyPermissions.requestPermissions(
                    this@ExcelTextActivity,
                    PERMISSION_STORAGE_MSG,
                    PERMISSION_STORAGE_CODE2,
                    *PERMS
                )
            }
        }

    }

    override fun initData() {

    }

    override fun start() {

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == PERMISSION_STORAGE_CODE) {
            loadExcel()
        } else if (requestCode == PERMISSION_STORAGE_CODE2) {
            shareExcel()
        }
    }

    private fun loadExcel() {
        showViewLoading()
        // The build runs off the main thread. The finally block dismisses the loading view on the
        // UI thread whether or not the build succeeded.
        Thread(Runnable {
            try {
                pathFile = shareDialog.createExecel()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                runOnUiThread {
                    dismissViewLoading()
                }
            }
        }).start()
    }

    private fun shareExcel() {
        val recognitionResultBean =
            intent.getSerializableExtra(CropUploadActivity.RECOGNITIONRESULTBEAN) as RecognitionResultBean
        val userBean = if (isLogin()) user_2 else null
        val flagVip = isLogin() && userBean != null && userBean.is_vip == 1
        // Non-VIP users may share only when time equals permissionTimes minus one. For example,
        // with permissionTimes at 3, only a time of 2 passes. Anyone else is sent to the VIP page.
        if (flagVip || recognitionResultBean.time == ScanTimeUtil.permissionTimes - 1) {
            shareDialog.showExcel(pathFile)
        } else {
            showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
            startActivity(Intent(this@ExcelTextActivity, UpdateVipActivity::class.java))
        }
    }

    companion object {
        /**
         * 创建跳转到本页面的 Intent
         */
        fun getJumpIntent(
            context: Context,
            recognitionResultBean: RecognitionResultBean
        ): Intent {
            // Uses the literal key that initView reads.
            return Intent(context, ExcelTextActivity::class.java).apply {
                putExtra("recognitionResultBean", recognitionResultBean)
            }
        }

        /**
         * 开始
         */
        fun startExcelTextActivity(
            activity: BaseActivity,
            bean: FormBean,
            recognitionResultBean: RecognitionResultBean
        ) {
            // Puts the result under the RECOGNITIONRESULTBEAN key, which shareExcel reads. The
            // FormBean goes under "bean", while initView parses the form from the result's content
            // instead.
            val intent = Intent(activity, ExcelTextActivity::class.java)
            intent.putExtra("bean", bean)
            intent.putExtra(CropUploadActivity.RECOGNITIONRESULTBEAN, recognitionResultBean)
            activity.startActivity(intent)
        }

    }
}
