package com.rendalia.flashocr.enum_

/**
 * Each entry carries a fixed int code: NOT_DEFINED is -1, the rest run 0 to 8.
 */
enum class IdentificationType(val type: Int) {
    NOT_DEFINED(-1),
    IDENTIFY_PICTURES(0),

    IDENTIFY_IC_TEXT(1),

    IDENTIFY_HANDWRITING(2),

    IDENTIFY_TRANSLATION(3),

    FORM_RECOGNITION(4),

    MULTIPLE_RECOGNITION(5),

    CERTIFICATE_SCANNER(6),

    IMAGE_TO_PDF(7),
    TTS(8)
}
