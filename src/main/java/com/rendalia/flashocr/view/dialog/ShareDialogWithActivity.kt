/*
 * Shows recognised text in a non-cancelable dialog and lets the user share it as a .txt file or as
 * a one-page PDF drawn from the text view. The PDF is written on a worker thread. A helper writes
 * table recognition results into an .xls workbook. Text given to setContent is kept in a field, so
 * it can be set before or after onCreate. Both share buttons do nothing but dismiss and log when
 * no text was set. Every export ends in shareFile, which sends the written file through the system
 * chooser. createExecel needs setFormBean to have been called first.
 */
package com.rendalia.flashocr.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.MyApplication
import com.rendalia.flashocr.R
import com.rendalia.flashocr.mvp.model.indentify.form.FormBean
import com.rendalia.flashocr.utils.FileUtils
import com.rendalia.flashocr.utils.LogEventUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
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

/**
 * Uses the loading_dialog style. The share buttons and the close icon are the only ways the dialog
 * closes.
 */
class ShareDialogWithActivity(
    val activity: Activity,
    var title: String? = null,
    var cancelTest: String? = null
) : Dialog(activity, R.style.loading_dialog) {
    /**
     * The text to share. It is null until setContent runs, and then txtWriter and generatePdf skip
     * their work.
     */
    private var content: String? = null
    /**
     * Table result read only by createExecel, which dereferences it with !!.
     */
    private var mFormBean: FormBean? = null
    private var pathFile = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View.inflate(activity, R.layout.share_layout, null))
        val content = findViewById<TextView>(R.id.tv_scroll_content)
        // Falls back to a placeholder only when setContent was not called before the layout was
        // inflated.
        content.setText(this.content ?: "hello world")

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }

        findViewById<FrameLayout>(R.id.fl_txt).setOnClickListener {
            Tracker.onClick(it)
            // txtWriter runs synchronously, so the file is saved and the chooser started before
            // the dialog closes.
            txtWriter()
            dismiss()
            LogEventUtils.addEvent(
                "text_page_share", "format" to "txt"
            )
        }

        findViewById<FrameLayout>(R.id.fl_pdf).setOnClickListener {
            Tracker.onClick(it)
            // generatePdf returns as soon as its worker thread starts, so the dialog is dismissed
            // and the event logged while the PDF is still being rendered and written.
            generatePdf()
            dismiss()
            LogEventUtils.addEvent(
                "text_page_share", "format" to "pdf"
            )
        }
    }

    /**
     * Calls super only when the dialog is not already showing. Any exception from super.show is
     * printed and swallowed rather than thrown to the caller.
     */
    override fun show() {
        try {
            if (!isShowing) {
                super.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors show: it only dismisses a showing dialog, and it prints and swallows exceptions.
     */
    override fun dismiss() {
        try {
            if (isShowing) {
                super.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setIsShow(isShow: Boolean) {
        if (isShow) {
            show()
        } else {
            dismiss()
        }
    }

    fun setContent(content: String) {
        this.content = content
        // This is a safe call because the view is null until onCreate has inflated the layout. The
        // text is still kept for the share actions, and onCreate puts it in the view.
        findViewById<TextView>(R.id.tv_scroll_content)?.setText(content)
    }

    fun setFormBean(formBean: FormBean) {
        this.mFormBean = formBean
    }

    /**
     * The file name carries a millisecond timestamp, so repeated shares get distinct names. The
     * returned path from FileUtils.savingFunction is handed directly to shareFile.
     */
    fun txtWriter() {
        content?.let {
            val result = FileUtils.savingFunction(it, "flash_ocr_${System.currentTimeMillis()}.txt")
            shareFile(context, File(result))
        }
    }

    /**
     * The single page takes the text view's laid-out width and height, and the view's draw()
     * paints onto the page canvas. The PDF therefore holds what the view renders at that size, not
     * the raw content string. PageInfo.Builder needs positive dimensions, so the view must already
     * be laid out.
     */
    private fun generatePdf() {
        content?.let {
            Thread {
                var document = PdfDocument()
                var pageInfo = PdfDocument.PageInfo.Builder(
                    findViewById<TextView>(R.id.tv_scroll_content).width,
                    findViewById<TextView>(R.id.tv_scroll_content).height,
                    1
                ).create()
                val page = document.startPage(pageInfo)

                findViewById<TextView>(R.id.tv_scroll_content).draw(page.canvas)
                document.finishPage(page)
                // On Q and above the app's external cache directory is used, and !! throws if it
                // is unavailable. Older versions write to the external storage root.
                val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MyApplication.context.externalCacheDir!!
                        .absolutePath + "/flash_ocr_${System.currentTimeMillis()}.pdf"
                } else {
                    Environment.getExternalStorageDirectory().absoluteFile
                        .absolutePath + "/flash_ocr_${System.currentTimeMillis()}.pdf"
                }

                // 路径
                val filePath: File = File(path)
                if (!filePath.exists()) {
                    if (filePath.mkdirs()) {
                        println(1)
                    } else {
                        println(0)
                    }
                }
                if (filePath.exists()) {
                    filePath.delete()
                }

                try {
                    // use closes the stream even when writeTo throws.
                    FileOutputStream(filePath).use { document.writeTo(it) }
                    shareFile(context, filePath)
                } catch (e: IOException) {
                    e.printStackTrace()
                    // The toast is posted to the UI thread because this block runs on the worker
                    // thread.
                    activity.runOnUiThread {
                        Toast.makeText(activity, MyApplication.context.getString(R.string.export_pdf_fail), Toast.LENGTH_SHORT).show()
                    }
                }
                // Releases the document's resources after both the success path and the caught
                // IOException.
                document.close()
            }.start()
        }
    }

    /**
     * Sends the file with ACTION_SEND through a chooser. A missing file only shows a toast.
     */
    fun shareFile(context: Context, file: File) {
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_SEND)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N on, a content URI from FileProvider replaces the file URI. getUriForFile
                // throws IllegalArgumentException when the authority or the file's directory is
                // not configured for that provider.
                val contentUri = FileProvider.getUriForFile(
                    context,
                    "com.rendalia.flashocr.FileProvider",
                    file
                )
                intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            }
            // The MIME type follows the extension. Anything other than txt or pdf, such as the
            // .xls from createExecel, is labelled as an Excel file.
            intent.type = when (file.extension) {
                "txt" -> "text/plain"
                "pdf" -> "application/pdf"
                else -> "application/vnd.ms-excel"
            }
            // This assignment replaces the flags set above, which is why the read grant is added
            // again on the next line. NEW_TASK lets startActivity work from a context that is not
            // an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, "分享文件"))
        } else {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Writes every cell of every table detection as a Label at (coltl, rowtl), with -1 mapped to
     * 0. For example, coltl = -1 and rowtl = 3 lands in column 0, row 3. It returns the file path,
     * or an empty string when anything throws, including a null mFormBean.
     */
    fun createExecel(): String {
        try {
            val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MyApplication.context.externalCacheDir!!
                    .absolutePath + "/flash_ocr_${System.currentTimeMillis()}.xls"
            } else {
                Environment.getExternalStorageDirectory().absoluteFile
                    .absolutePath + "/flash_ocr_${System.currentTimeMillis()}.xls"
            }

            // Workbook.createWorkbook targets this path, but the contents reach the file only
            // through write().
            val wwb =
                Workbook.createWorkbook(File(path))
            // All labels go to one sheet at index 0.
            val sheet = wwb.createSheet("result", 0)
            val labelList: MutableList<Label> = ArrayList()
            for (tabledetections in mFormBean!!.tabledetections) {
                for (j in 0 until tabledetections.cells.size) {
                    val cells = tabledetections.cells[j]
                    val label: Label
                    // Only the first cell of a detection, and only when its type is "header", gets
                    // the bold 16-point, filled, centred style. Every other cell just gets a thin
                    // black border.
                    if (j == 0 && cells.type == "header") {
                        val wf = WritableFont(
                            WritableFont.createFont("微软雅黑"), 16, WritableFont.BOLD,
                            false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK
                        )
                        val wcfF = WritableCellFormat(wf)
                        //设置背景颜色
                        wcfF.setBackground(Colour.VERY_LIGHT_YELLOW)
                        //设置居中
                        wcfF.alignment = Alignment.getAlignment(2);
                        wcfF.setVerticalAlignment(VerticalAlignment.getAlignment(1))
                        //设置边框线
                        wcfF.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
                        // jxl's Label takes the column first and then the row.
                        label = Label(
                            if (cells.coltl == -1) 0 else cells.coltl,
                            if (cells.rowtl == -1) 0 else cells.rowtl,
                            cells.text,
                            wcfF
                        )
                    } else {
                        val wcf = WritableCellFormat()
                        wcf.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK)
                        label = Label(
                            if (cells.coltl == -1) 0 else cells.coltl,
                            if (cells.rowtl == -1) 0 else cells.rowtl,
                            cells.text,
                            wcf
                        )
                    }
                    labelList.add(label)
                }
            }
            // All labels are added before the columns are sized, so that sheet.columns counts
            // every column that holds a cell.
            for (item in labelList) {
                sheet.addCell(item)
            }
            expandColumns(sheet, sheet.columns)
            // write() must come before close(), which finishes the workbook.
            wwb.write()
            wwb.close()
            return path
        }catch (e: Exception){
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 根据Cell数量动态扩展Column的大小
     *
     * @param sheet   创建的sheet
     * @param columns 需要确定大小的Column数量
     */
    private fun expandColumns(sheet: WritableSheet, columns: Int) {
        // 确定列的大小,把每一列都设成自适应的,宽度不一样
        for (i in 0 until columns) {
            // The autosize flag is set on the column's view and then applied with setColumnView.
            val cv = sheet.getColumnView(i)
            cv.isAutosize = true
            sheet.setColumnView(i, cv)
        }
    }
}
