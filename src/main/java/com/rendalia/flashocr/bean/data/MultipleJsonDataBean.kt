/*
 * Pairs a list of file paths with a list of OCR result items; neither has a default.
 */
package com.rendalia.flashocr.bean.data

import com.rendalia.flashocr.bean.api.MultipleOcrDataItem

data class MultipleJsonDataBean (
    var filePathList : List<String>,
    var multipleOcrDataItemList: List<MultipleOcrDataItem>
)
