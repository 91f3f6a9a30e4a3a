package com.rendalia.flashocr.bean.api

/**
 * The free uses left today for a distinct_id.
 */
data class FreeTimesData(
    val times: Int? = null
)
