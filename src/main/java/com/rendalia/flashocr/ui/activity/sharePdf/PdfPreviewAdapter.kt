/*
 * Lists a PDF's pages as zero-based page indexes. Binding an item renders that page of the shared
 * document to a bitmap with PDFRenderer and gives the bitmap to Glide for display. The document's
 * lifetime is owned by the caller.
 */
package com.rendalia.flashocr.ui.activity.sharePdf

import com.bumptech.glide.Glide
import com.rendalia.flashocr.base.BaseBindingQuickAdapter
import com.rendalia.flashocr.databinding.ItemPdfPreviewBinding
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer

class PdfPreviewAdapter(val pdDocument: PDDocument) :
    BaseBindingQuickAdapter<Int, ItemPdfPreviewBinding>(ItemPdfPreviewBinding::inflate) {
    val pdfRenderer = PDFRenderer(pdDocument)
    /**
     * Rendering runs synchronously inside convert, so each bind renders the full page image again.
     */
    override fun convert(holder: BaseBindingHolder, item: Int) {
        Glide.with(holder.viewBinding.imageView)
            .load(pdfRenderer.renderImage(item))
            .into(holder.viewBinding.imageView)
    }

}
