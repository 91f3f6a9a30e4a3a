/*
 * Binds stored recognition records to history list rows and sends a tapped row to the screen that
 * reopens it. For each record, bindData picks a title from the record's type and content, parsing
 * JSON content with Gson for multiple, form and certificate records. It then loads a rounded
 * thumbnail with Glide, sets the time and a type label, and installs a click listener. That
 * listener branches on the same type values and starts the matching activity with the content and
 * record. It logs a position event only when the adapter is flagged as home.
 */
package com.rendalia.flashocr.ui.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bytedance.applog.AppLog
import com.rendalia.flashocr.R
import com.rendalia.flashocr.bean.data.CertificateScannerJsonDataBean
import com.rendalia.flashocr.bean.data.MultipleJsonDataBean
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.mvp.model.indentify.form.FormBean
import com.rendalia.flashocr.ui.activity.certificateProcess.CertificateProcessActivity
import com.rendalia.flashocr.ui.activity.crop.CropUploadActivity
import com.rendalia.flashocr.ui.activity.multipleProcess.MultipleProcessActivity
import com.rendalia.flashocr.ui.activity.multipleResultShow.MultipleResultShowActivity
import com.rendalia.flashocr.ui.activity.text.ExcelTextActivity
import com.rendalia.flashocr.ui.activity.text.TextActivity
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.ui.activity.tts.TTSActivity
import com.rendalia.flashocr.utils.DisplayManager
import com.rendalia.flashocr.view.CornerTransform
import com.google.gson.Gson
import com.hazz.kotlinmvp.view.recyclerview.ViewHolder
import com.hazz.kotlinmvp.view.recyclerview.adapter.CommonAdapter
import kotlinx.android.synthetic.main.item_history_item.view.*

import java.io.File
import java.util.ArrayList

/**
 * data is the list of records shown; isHome only decides whether taps send the home analytics
 * event.
 */
class HomeAdapter(context: Context, data: ArrayList<RecognitionResultBean>, isHome: Boolean) : CommonAdapter<RecognitionResultBean>(context, data, -1) {

    /**
     * Read when a row is tapped, not when it is bound, so changing it also affects clicks on rows
     * already on screen.
     */
    var mIsHome = isHome

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row, whatever its record type, inflates the same layout; viewType is ignored.
        return ViewHolder(inflaterView(R.layout.item_history_item, parent))
    }

    override fun bindData(holder: ViewHolder, data: RecognitionResultBean, position: Int) {
        val context = holder.itemView.context
        // 设置标题内容
        //替换回车
        when {
            // Each branch sets multiple_count_text visibility because a row view may be reused for
            // another record, and a '+N' badge from a multiple record would otherwise stay
            // visible.
            data.type == IdentificationType.MULTIPLE_RECOGNITION.type -> {
                // content holds a serialized MultipleJsonDataBean; the badge counts its file
                // paths, so three paths show '+3'.
                val multipleJsonDataBean = Gson().fromJson(data.content, MultipleJsonDataBean::class.java)
                holder.itemView.multiple_count_text.visibility = View.VISIBLE
                holder.itemView.multiple_count_text.text = "+${multipleJsonDataBean.filePathList.size}"
                // Title is the first detected text of the first OCR item; a missing list, element
                // or field anywhere along the chain gives an empty title.
                holder.itemView.tv_name.text = multipleJsonDataBean.multipleOcrDataItemList.firstOrNull()?.data?.textDetections?.firstOrNull()?.detectedText ?: ""
            }
            // Form content that is not a JSON object is shown as plain text below; its click
            // shows the "data lost" toast.
            data.type == IdentificationType.FORM_RECOGNITION.type && data.content.startsWith("{") -> {
                holder.itemView.multiple_count_text.visibility = View.GONE

                val targetData = Gson().fromJson(data.content, FormBean::class.java)
                // Scans every table and every cell, keeping the first non-empty cell text; once
                // firstRow is set, the check stops later cells from replacing it, though the loops
                // still run to the end. With no tables, or only empty cells, the title is empty.
                var firstRow = ""
                if (targetData.tabledetections != null) {
                    targetData.tabledetections.map { t ->
                        t.cells?.map { c ->
                            if (!TextUtils.isEmpty(c.text) && firstRow == "") {
                                firstRow = c.text
                            }
                        }
                    }
                }

                // Newlines are removed before measuring, and titles longer than 15 characters are
                // cut to 15 plus '...': a 20-character cell shows its first 15 characters followed
                // by '...', while one of exactly 15 is shown whole.
                if ((firstRow.replace("\n", "").length) > 15) {
                    holder.itemView.tv_name.text = firstRow.replace("\n", "").substring(0, 15) + "..."
                } else {
                    holder.itemView.tv_name.text = firstRow.replace("\n", "")
                }
            }
            data.type == IdentificationType.IMAGE_TO_PDF.type -> {
                holder.itemView.multiple_count_text.visibility = View.GONE
                // PDF records use their creation time as the title instead of their content.
                holder.itemView.tv_name.text = data.create_time
            }
            data.type == IdentificationType.CERTIFICATE_SCANNER.type -> {
                holder.itemView.multiple_count_text.visibility = View.GONE
                // Certificate content is JSON whose name field becomes the title.
                val certificateScannerJsonDataBean = Gson().fromJson(data.content, CertificateScannerJsonDataBean::class.java)
                holder.itemView.tv_name.text = certificateScannerJsonDataBean.name
            }
            data.type == IdentificationType.TTS.type -> {
                holder.itemView.multiple_count_text.visibility = View.GONE
                // The localized tts label is joined directly to the creation time, with no
                // separator.
                holder.itemView.tv_name.text = "${context.getString(R.string.tts)}${data.create_time}"
            }
            else -> {
                holder.itemView.multiple_count_text.visibility = View.GONE
                // Every remaining type, including form records whose content is not a JSON object,
                // shows its content with the same newline stripping and 15-character cut as form
                // titles.
                if ((data.content.replace("\n", "").length) > 15) {
                    holder.itemView.tv_name.text = data.content.replace("\n", "").substring(0, 15) + "..."
                } else {
                    holder.itemView.tv_name.text = data.content.replace("\n", "")
                }
            }
        }


        // Multiple records load imgPath as a File, TTS rows show a bundled icon, and other types
        // pass the path string and decode it as a bitmap. Both path loads share the same options:
        // corners rounded by 2.5 dp converted to pixels, and RGB_565 decoding that uses two bytes
        // per pixel instead of four. They also load at low priority with no crossfade, and the
        // transformed result is cached on disk.
        if (data.type == IdentificationType.MULTIPLE_RECOGNITION.type) {
            Glide.with(context)
                    .load(File(data.imgPath))
                    .apply(RequestOptions()
                            .transform(CornerTransform(context, DisplayManager.dip2px(2.5f)))
                            .format(DecodeFormat.PREFER_RGB_565)
                            .priority(Priority.LOW) //优先级
                            .dontAnimate() //不显示动画效果
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(holder.itemView.iv)

        } else if (data.type == IdentificationType.TTS.type) {
            // The TTS icon gets no rounding, format or caching options, unlike the two image
            // branches.
            Glide.with(context)
                    .load(R.mipmap.history_ic_tts)
                    .into(holder.itemView.iv)

        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(data.imgPath)
                    .apply(RequestOptions()
                            .transform(CornerTransform(context, DisplayManager.dip2px(2.5f)))
                            .format(DecodeFormat.PREFER_RGB_565)
                            .priority(Priority.LOW) //优先级
                            .dontAnimate() //不显示动画效果
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(holder.itemView.iv)
        }


        // 设置时间
        holder.itemView.tv_time.text = data.create_time

        // 设置识别类型
        holder.itemView.tv_ocr_type_name.text = when {
            // Each known type maps to its localized label; an unrecognized type leaves the label
            // empty.
            data.type == IdentificationType.IDENTIFY_PICTURES.type -> {
                context.getString(R.string.photo_recognition)
            }
            data.type == IdentificationType.IDENTIFY_IC_TEXT.type -> {
                context.getString(R.string.import_image)
            }
            data.type == IdentificationType.IDENTIFY_HANDWRITING.type -> {
                context.getString(R.string.handwriting_recognition)
            }
            data.type == IdentificationType.IDENTIFY_TRANSLATION.type -> {
                context.getString(R.string.photo_translation)
            }
            data.type == IdentificationType.FORM_RECOGNITION.type -> {
                context.getString(R.string.form_recognition)
            }
            data.type == IdentificationType.MULTIPLE_RECOGNITION.type -> {
                context.getString(R.string.multiple_recognition)
            }
            data.type == IdentificationType.CERTIFICATE_SCANNER.type -> {
                context.getString(R.string.certificate_scanner)
            }
            data.type == IdentificationType.IMAGE_TO_PDF.type -> {
                context.getString(R.string.image_to_pdf)
            }
            data.type == IdentificationType.TTS.type -> {
                context.getString(R.string.tts)
            }
            else -> {
                ""
            }
        }


        /*点击事件*/
        holder.itemView.setOnClickListener {
            // Logs the row's 1-based position as captured when the row was bound, so a tap on the
            // top row logs '1'.
            if (mIsHome) {
                AppLog.onEvent("home_recent_click", "${position + 1}")
            }

            when {
                // Picture, imported-image and handwriting records all open TextActivity with the
                // raw content and the whole record.
                data.type == IdentificationType.IDENTIFY_PICTURES.type -> { // 识别结果
                    context.startActivity(Intent(context, TextActivity::class.java)
                            .putExtra(CropUploadActivity.CONTENT, data.content)
                            .putExtra(CropUploadActivity.RECOGNITIONRESULTBEAN, data))
                }
                data.type == IdentificationType.IDENTIFY_IC_TEXT.type -> { // 导入图片
                    context.startActivity(Intent(context, TextActivity::class.java)
                            .putExtra(CropUploadActivity.CONTENT, data.content)
                            .putExtra(CropUploadActivity.RECOGNITIONRESULTBEAN, data))
                }
                data.type == IdentificationType.IDENTIFY_HANDWRITING.type -> {// 手写识别
                    context.startActivity(Intent(context, TextActivity::class.java)
                            .putExtra(CropUploadActivity.CONTENT, data.content)
                            .putExtra(CropUploadActivity.RECOGNITIONRESULTBEAN, data))
                }
                data.type == IdentificationType.IDENTIFY_TRANSLATION.type -> {// 拍照翻译
                    // Translation records open TranslateActivity with the same two extras as the
                    // text types.
                    context.startActivity(Intent(context, TranslateActivity::class.java)
                            .putExtra(CropUploadActivity.CONTENT, data.content)
                            .putExtra(CropUploadActivity.RECOGNITIONRESULTBEAN, data))
                }
                data.type == IdentificationType.FORM_RECOGNITION.type -> { // 表格识别
                    // This return leaves only the listener lambda, skipping the ExcelTextActivity
                    // launch for content that cannot be a form object.
                    if (!data.content.startsWith("{")) {
                        Toast.makeText(mContext, context.getString(R.string.data_lost), Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    context.startActivity(Intent(context, ExcelTextActivity::class.java)
                            .putExtra(CropUploadActivity.CONTENT, data.content)
                            .putExtra(CropUploadActivity.RECOGNITIONRESULTBEAN, data))
                }
                data.type == IdentificationType.MULTIPLE_RECOGNITION.type -> {
                    // Multiple, PDF and certificate records use the target activity's own intent
                    // factory, which takes the whole record.
                    context.startActivity(MultipleResultShowActivity.getJumpIntentWithRecognitionResultBean(context, data))
                }
                data.type == IdentificationType.IMAGE_TO_PDF.type -> {
                    context.startActivity(MultipleProcessActivity.getOpenHistoryIntent(context, data))
                }
                data.type == IdentificationType.CERTIFICATE_SCANNER.type -> {
                    context.startActivity(CertificateProcessActivity.getOpenHistoryIntent(context, data))
                }
                data.type == IdentificationType.TTS.type -> {
                    // TTS passes only the stored content, not the record. A type not matched by
                    // any branch opens nothing; only the home event, if enabled, is logged.
                    context.startActivity(TTSActivity.getJumpIntent(context, data.content))
                }
            }
        }
    }

    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        // attachToRoot is false so the list itself attaches the row; if mInflater is null, an
        // empty View is returned in its place.
        return this.mInflater?.inflate(mLayoutId, parent, false) ?: View(parent.context)
    }


}
