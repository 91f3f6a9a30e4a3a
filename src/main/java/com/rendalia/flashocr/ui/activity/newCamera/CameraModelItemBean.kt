/*
 * Describes one camera mode, whose label is either a literal string or a string resource. The
 * factory builds one from an IdentificationType, reusing the type's number as modelId and choosing
 * its label resource.
 */
package com.rendalia.flashocr.ui.activity.newCamera

import androidx.annotation.StringRes
import com.rendalia.flashocr.R
import com.rendalia.flashocr.enum_.IdentificationType

data class CameraModelItemBean(
    val modelId: Int,
    val modelName: String? = null,
    @StringRes
    val modelNameRes: Int = 0,
) {
    companion object {
        fun get(type: IdentificationType): CameraModelItemBean {
            // Types not listed below keep modelNameRes at 0 and have no modelName.
            return CameraModelItemBean(
                modelId = type.type,
                modelNameRes = when (type) {
                    IdentificationType.IDENTIFY_TRANSLATION -> R.string.photo_translation

                    // These two types share one label, so the user cannot tell them apart by name.
                    IdentificationType.IDENTIFY_IC_TEXT,
                    IdentificationType.IDENTIFY_PICTURES,
                        -> R.string.photo_recognition

                    IdentificationType.IDENTIFY_HANDWRITING -> R.string.handwriting_recognition

                    IdentificationType.FORM_RECOGNITION -> R.string.form_recognition

                    IdentificationType.MULTIPLE_RECOGNITION -> R.string.multiple_recognition

                    IdentificationType.CERTIFICATE_SCANNER -> R.string.certificate_scanner

                    IdentificationType.IMAGE_TO_PDF -> R.string.image_to_pdf

                    else -> 0
                }
            )
        }
    }
}
