/*
 * Holds the path, File and list position of the image being reshot.
 */
package com.rendalia.flashocr.ui.activity.camera

import java.io.File

class ReshootImageData {
    var sourcePath: String? = null
    var sourceFile: File? = null
    var position: Int = -1
}
