/*
 * Holds the paths and matching Files passed in for add-multiple mode.
 */
package com.rendalia.flashocr.ui.activity.camera

import java.io.File

class MultipleAddData {
    lateinit var sourceFileList: List<File>
    lateinit var sourcePathList: List<String>
}
