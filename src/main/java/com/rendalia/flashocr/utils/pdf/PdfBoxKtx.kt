/*
 * Draws an image onto a PDF page scaled to fit inside it, keeping the aspect ratio and centring
 * it; the PDRectangle overload just passes its width and height on.
 */
package com.rendalia.flashocr.utils.pdf

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import kotlin.math.min

fun PDPageContentStream.drawImageFillPage(image: PDImageXObject, rectangle: PDRectangle) {
    drawImageFillPage(
        image,
        rectangle.width,
        rectangle.height
    )
}

fun PDPageContentStream.drawImageFillPage(image: PDImageXObject, pageWidth: Float, pageHeight: Float) {
    // The smaller ratio wins, so both sides fit: a 1000×500 image on a 595×842 page gets scale
    // 0.595, is drawn 595×297.5 and sits at y 272.25.
    val scale = min(pageWidth / image.width, pageHeight / image.height)
    val width = image.width * scale
    val height = image.height * scale
    drawImage(image, (pageWidth - width) / 2, (pageHeight - height) / 2, width, height)
}
