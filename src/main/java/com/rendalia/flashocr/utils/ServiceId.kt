/*
 * Pairs the chan_id and sub_chan_id strings as one immutable value with data-class equality.
 */
package com.rendalia.flashocr.utils

data class ServiceId(val chan_id: String, val sub_chan_id: String)
