/*
 * Wraps a single image File in a mutable data class.
 */
package com.rendalia.flashocr.bean.data

import java.io.File

data class MultipleProcessImageItem(
    var imageFile: File
)
