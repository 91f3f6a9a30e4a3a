/*
 * Exports recognized text as a txt or pdf file, or a table result as an xls workbook, and hands
 * the file to the system share chooser. Callers supply data with setContent and setFormBean before
 * the user taps, while onCreate wires the close icon and three export tiles. Each tile writes a
 * file and passes it to shareFile, which builds a SEND intent whose Uri kind depends on the
 * platform level and whose MIME type depends on the file extension. showExcel stores a path and
 * leaves only the excel tile visible, and the show and dismiss overrides skip calls that would not
 * change the visible state.
 */
package com.rendalia.flashocr.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.MyApplication
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.mvp.model.indentify.form.FormBean
import com.rendalia.flashocr.utils.FileUtils
import com.rendalia.flashocr.utils.LogEventUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import jxl.CellView
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.UnderlineStyle
import jxl.format.VerticalAlignment
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet

@SuppressLint("SetTextI18n")
class ShareDialog(val activity: BaseActivity, var title: String? = null, var cancelTest: String? = null) :
    Dialog(activity, R.style.loading_dialog) {

    /**
     * Text for the scrolling view and the source for the txt and pdf exports; while it is null
     * onCreate shows placeholder text and those two exports do nothing.
     */
    private var content: String? = null
    /**
     * Read by createExecel with a non-null assertion; if it was never set, the resulting exception
     * is caught there and the excel tap ends with an error toast.
     */
    private var mFormBean: FormBean? = null
    /**
     * Empty by default, and a File with an empty path does not exist, so the excel tile builds a
     * new workbook unless showExcel supplied an existing file.
     */
    private var pathFile: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            View.inflate(activity, R.layout.share_layout, null)
        )
        val scroll = findViewById<TextView>(R.id.tv_scroll_content)
        scroll.text = content ?: "hello world"
        // With both flags off, the dialog closes only through the close icon or one of the export
        // tiles.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        findViewById<FrameLayout>(R.id.fl_txt).setOnClickListener {
            Tracker.onClick(it)
            txtWriter()
            dismiss()
            LogEventUtils.addEvent("text_page_share", Pair("format", "txt"))
        }
        findViewById<FrameLayout>(R.id.fl_pdf).setOnClickListener {
            Tracker.onClick(it)
            generatePdf()
            dismiss()
            LogEventUtils.addEvent("text_page_share", Pair("format", "pdf"))
        }
        findViewById<FrameLayout>(R.id.fl_excel).setOnClickListener {
            Tracker.onClick(it)
            // An existing file is shared at once, with no loading indicator and no worker thread.
            if (File(pathFile).exists()) {
                shareFile(activity, File(pathFile))
            } else {
                // The loading indicator is shown here on the UI thread, and the worker hides it
                // again through runOnUiThread on both outcomes.
                activity.showViewLoading()
                val thread = Thread {
                    val excelPath = createExecel()
                    // createExecel signals failure by returning an empty string.
                    if (!TextUtils.isEmpty(excelPath)) {
                        SystemClock.sleep(2000)
                        activity.runOnUiThread {
                            activity.dismissViewLoading()
                        }
                        shareFile(activity, File(excelPath))
                    } else {
                        activity.runOnUiThread {
                            activity.dismissViewLoading()
                            Toast.makeText(
                                activity,
                                MyApplication.context.getString(R.string.json_error),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }
                thread.start()
            }
            // The dialog closes right after the worker starts, without waiting for the export to
            // finish.
            dismiss()
        }
    }

    /**
     * show runs first because onCreate, which inflates the layout these lookups need, runs on the
     * first show.
     */
    fun showExcel(pathFile: String) {
        this.pathFile = pathFile
        show()
        findViewById<FrameLayout>(R.id.fl_excel).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_pdf).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_txt).visibility = View.GONE
    }

    override fun show() {
        try {
            // Checking isShowing means a second show leaves the dialog as it is; any exception
            // from the window is printed instead of thrown.
            if (!isShowing) {
                super.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            // Same guard as show, so dismissing an already hidden dialog does nothing.
            if (isShowing) {
                super.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Lets a Boolean source drive visibility, where true shows the dialog and false dismisses it.
     */
    fun setIsShow(it: Boolean) {
        if (it) show()
        else dismiss()
    }

    fun setContent(content: String) {
        this.content = content
        // Before the first show the view does not exist yet; the text is still kept in content for
        // the txt and pdf exports, and onCreate puts it in the view.
        findViewById<TextView>(R.id.tv_scroll_content)?.text = content
    }

    fun setFormBean(formBean: FormBean) {
        // Only stored here; it is read the next time the excel tile builds a workbook.
        mFormBean = formBean
    }


    fun txtWriter() {
        content?.let {
            // The millisecond timestamp in the name gives each export its own file; savingFunction
            // returns the path that is then shared.
            val fileSave = FileUtils.savingFunction(it, "flash_ocr_${System.currentTimeMillis()}.txt")
            shareFile(context, File(fileSave))
        }
    }

    private fun generatePdf() {
        content?.let { content ->
            val thread = Thread {
                val pdfDocument = PdfDocument()
                // The page takes the TextView's current laid-out width and height, so a view
                // measuring 1080 by 1500 pixels yields a 1080 by 1500 page and the PDF is a
                // snapshot of the view as drawn.
                val widthPx = findViewById<TextView>(R.id.tv_scroll_content).width
                val heightPx = findViewById<TextView>(R.id.tv_scroll_content).height
                val pageInfo = PdfDocument.PageInfo.Builder(widthPx, heightPx, 1).create()
                val page = pdfDocument.startPage(pageInfo)

                findViewById<TextView>(R.id.tv_scroll_content).draw(page.canvas)
                pdfDocument.finishPage(page)
                // From Android Q on, the file goes to the app's external cache directory; on older
                // releases it goes to the root of shared external storage.
                val targetPdf: String = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    MyApplication.context.getExternalCacheDir()!!.absolutePath +
                            "/flash_ocr_${System.currentTimeMillis()}.pdf"
                } else {
                    Environment.getExternalStorageDirectory().absoluteFile.absolutePath +
                            "/flash_ocr_${System.currentTimeMillis()}.pdf"
                }
                val tempFile = File(targetPdf)
                // If mkdirs creates a directory at the target path, the delete that follows
                // removes it again, so nothing occupies the path when the stream opens it.
                if (!tempFile.exists()) {
                    if (tempFile.mkdirs()) {
                        println(1)
                    } else {
                        println(0)
                    }
                }
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                try {
                    // use closes the stream even when writeTo throws; an IOException shows a
                    // failure toast posted to the UI thread.
                    FileOutputStream(tempFile).use { pdfDocument.writeTo(it) }
                    shareFile(context, tempFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                    activity.runOnUiThread {
                        Toast.makeText(activity, MyApplication.context.getString(R.string.export_pdf_fail), Toast.LENGTH_SHORT).show()
                    }
                }
                // Reached after both success and IOException, releasing the document.
                pdfDocument.close()
            }

            thread.start()
        }
    }

    /**
     * 文件分享
     */
    fun shareFile(context: Context, file: File) {
        // A missing file shows a toast instead of opening the chooser.
        if (file.exists()) {
            val intent = Intent("android.intent.action.SEND")
            // From Android N on, the file is shared as a content Uri from FileProvider under this
            // authority, with read permission granted to the receiver.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判读版本是否在7.0以上
                //内容提供者
                val uriForFile =
                    FileProvider.getUriForFile(context, "com.rendalia.flashocr.FileProvider", file)
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            }
            // Any extension other than txt or pdf is sent as an Excel type, which covers the xls
            // files made by createExecel.
            intent.type = when (file.extension) {
                "txt" -> "text/plain"
                "pdf" -> "application/pdf"
                else -> "application/vnd.ms-excel"
            }
            // Assigning flags replaces the read grant added above, so the next line adds it again;
            // NEW_TASK lets startActivity work with a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, "分享文件"))
        } else {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns the absolute path of the written workbook, or an empty string if any step throws.
     */
    fun createExecel(): String {
        try {
            val targetExcel: String = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                MyApplication.context.getExternalCacheDir()!!.absolutePath +
                        "/flash_ocr_${System.currentTimeMillis()}.xls"
            } else {
                Environment.getExternalStorageDirectory().absoluteFile.absolutePath +
                        "/flash_ocr_${System.currentTimeMillis()}.xls"
            }
            val workbook = Workbook.createWorkbook(
                File(
                    targetExcel
                )
            )

            val sheet: WritableSheet = workbook.createSheet("result", 0)
            var listLabel = ArrayList<Label>()
            // Each table detection adds one label per cell, placed at the cell's top-left column
            // and row.
            for (item in mFormBean!!.tabledetections) {
                for (posIndex in 0 until item.cells.size) {
                    val cell = item.cells[posIndex]
                    // Only the first cell of a detection gets the bold header format, and only
                    // when its type is header; every other cell gets just a thin border.
                    if (posIndex == 0 && cell.type == "header") {
                        val font = WritableFont(
                            WritableFont.createFont("微软雅黑"),
                            16,
                            WritableFont.BOLD,
                            false,
                            UnderlineStyle.NO_UNDERLINE,
                            Colour.BLACK
                        )

                        val format = WritableCellFormat(font)
                        format.setBackground(Colour.VERY_LIGHT_YELLOW)
                        format.alignment = Alignment.getAlignment(2)
                        format.verticalAlignment = VerticalAlignment.getAlignment(1)
                        format.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK)

                        listLabel.add(
                            Label(
                                if (cell.coltl == -1) 0 else cell.coltl,
                                if (cell.rowtl == -1) 0 else cell.rowtl,
                                cell.text, format
                            )
                        )
                    } else {
                        val wcf = WritableCellFormat()
                        wcf.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK)
                        listLabel.add(
                            Label(
                                if (cell.coltl == -1) 0 else cell.coltl,
                                if (cell.rowtl == -1) 0 else cell.rowtl,
                                cell.text, wcf
                            )
                        )
                    }
                }
            }
            // All labels are built first and then added to the sheet in the same order.
            for (item in listLabel) {
                sheet.addCell(item)
            }
            // The count passed is the sheet's column count, so every column that holds a cell is
            // autosized.
            expandColumns(sheet, sheet.columns)
            // write outputs the workbook contents and close completes the file, so the returned
            // path refers to a finished workbook.
            workbook.write()
            workbook.close()
            return targetExcel
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun expandColumns(sheet: WritableSheet, size: Int) {
        // Columns from 0 up to size minus 1 are switched to autosize, one column view at a time.
        for (i in 0 until size) {
            val cellView: CellView = sheet.getColumnView(i)
            cellView.isAutosize = true //设置自动大小
            sheet.setColumnView(i, cellView) //根据内容自动设置列宽
        }
    }

}
