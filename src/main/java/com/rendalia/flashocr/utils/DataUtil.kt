/*
 * Joins the detected texts of an OCR item into one string, one per line, or gives null for a null
 * item.
 */
package com.rendalia.flashocr.utils

import com.rendalia.flashocr.bean.api.MultipleOcrDataItem

fun MultipleOcrDataItem?.getOcrText(): String? {
    return if (this != null) {
        val string = StringBuilder()
        this.data
            ?.textDetections
            ?.forEach {
                // A missing entry or text appends the word null.
                string.append(it?.detectedText)
                string.append('\n')
            }
        string.toString()
    } else {
        null
    }
}
