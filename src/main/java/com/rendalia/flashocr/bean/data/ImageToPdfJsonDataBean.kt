/*
 * Holds a list of image file paths and a name, both defaulting to empty.
 */
package com.rendalia.flashocr.bean.data

data class ImageToPdfJsonDataBean(
    var filePathList: List<String> = emptyList(),
    var name: String = ""
)
