/*
 * Builds a PDF from image files and saves it to the given file, with each image JPEG-encoded onto
 * A4 pages. createPdf scales each image to fill its own page through drawImageFillPage.
 * createPdfSetSize draws images at a fixed size given in millimetres, which convertMM turns into
 * points. Bitmaps come from the loadBitmap extension on Glide with MyApplication.context, except
 * in the single-image branch, which decodes with BitmapFactory.
 */
package com.rendalia.flashocr.utils.pdf

import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.rendalia.flashocr.MyApplication
import com.rendalia.flashocr.ktx.loadBitmap
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import java.io.File

object PdfUtils {

    suspend fun createPdf(imageFileList: List<File>, pdfSaveFile: File): File {
        val pdfDocument = PDDocument()
        for (imageFile in imageFileList) {
            val pdPage = PDPage(PDRectangle.A4)
            pdfDocument.addPage(pdPage)
            // Each content stream is closed before the next page is started, and before save, so
            // its drawing is written into the page.
            val pageContentStream = PDPageContentStream(pdfDocument, pdPage)
            val image = JPEGFactory.createFromImage(
                pdfDocument, Glide.with(MyApplication.context).loadBitmap(imageFile)
            )
            pageContentStream.drawImageFillPage(image, PDRectangle.A4)
            pageContentStream.close()
        }
        pdfDocument.save(pdfSaveFile)
        pdfDocument.close()
        return pdfSaveFile
    }

    /**
     * With two or more images, the first page holds the first two stacked, then every image gets a
     * centred page of its own; with one image there is one centred page. An empty list throws
     * IndexOutOfBoundsException at imageFileList[0].
     */
    suspend fun createPdfSetSize(imageFileList: List<File>, pdfSaveFile: File,
                                 widthMM: Float, heightMM: Float): File {
        // Example: 85.6 mm by 54 mm becomes about 242.6 by 153.1 points.
        val widthPoints = convertMM(widthMM)
        val heightPoints = convertMM(heightMM)
        val pdfDocument = PDDocument()
        if (imageFileList.size >= 2) {
            val pdPage = PDPage(PDRectangle.A4)
            pdfDocument.addPage(pdPage)
            val pageContentStream = PDPageContentStream(pdfDocument, pdPage)
            val startX = ((PDRectangle.A4.width - widthPoints) / 2)
            val startYTop = ((PDRectangle.A4.height - heightPoints) / 2)
            // PDF y grows upward from the bottom, so this centres the image in the lower half:
            // (420.9 − 153.1) / 2 ≈ 133.9 for the example height.
            val startYBottom = (((PDRectangle.A4.height / 2) - heightPoints) / 2)

            run {
                val imageFile = imageFileList[0]
                val image = JPEGFactory.createFromImage(
                    pdfDocument, Glide.with(MyApplication.context).loadBitmap(imageFile)
                )
                // This mirrors the bottom placement from the top edge, which centres the first
                // image in the upper half at y ≈ 841.9 − 133.9 − 153.1 = 554.9.
                pageContentStream.drawImage(image, startX, PDRectangle.A4.height - startYBottom - heightPoints,
                    widthPoints, heightPoints)
            }
            //第二张
            run {
                val imageFile = imageFileList[1]
                val image = JPEGFactory.createFromImage(
                    pdfDocument, Glide.with(MyApplication.context).loadBitmap(imageFile)
                )
                pageContentStream.drawImage(image, startX, startYBottom,
                    widthPoints, heightPoints)
            }

            pageContentStream.close()

            // The loop starts again at index 0, so the first two images appear both on the
            // combined page and on pages of their own.
            for (imageFile in imageFileList) {
                val pdPage = PDPage(PDRectangle.A4)
                pdfDocument.addPage(pdPage)
                val pageContentStream = PDPageContentStream(pdfDocument, pdPage)
                val image = JPEGFactory.createFromImage(
                    pdfDocument, Glide.with(MyApplication.context).loadBitmap(imageFile)
                )
                pageContentStream.drawImage(image, startX, startYTop, widthPoints, heightPoints)
                pageContentStream.close()
            }
        } else {
            val pdPage = PDPage(PDRectangle.A4)
            pdfDocument.addPage(pdPage)
            val pageContentStream = PDPageContentStream(pdfDocument, pdPage)
            val startX = ((PDRectangle.A4.width - widthPoints) / 2)
            val startY = ((PDRectangle.A4.height - heightPoints) / 2)

            val imageFile = imageFileList[0]
            val image = JPEGFactory.createFromImage(
                pdfDocument, BitmapFactory.decodeFile(imageFile.path)
            )
            pageContentStream.drawImage(image, startX, startY, widthPoints,
                heightPoints
            )
            pageContentStream.close()
        }
        pdfDocument.save(pdfSaveFile)
        pdfDocument.close()
        return pdfSaveFile
    }

    private const val POINTS_PER_INCH = 72f
    /**
     * Equals POINTS_PER_INCH divided by 25.4, the number of millimetres in an inch.
     */
    private const val POINTS_PER_MM = 2.8346457f

    // Converts millimetres to PDF points
    fun convertMM(mm: Float): Float {
        // Example: 210 mm, the A4 width, gives about 595.3 points.
        return mm * POINTS_PER_MM
    }
}
