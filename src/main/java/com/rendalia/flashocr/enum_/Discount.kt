/*
 * Two-valued flag for whether a discount applies: NO or YES.
 */
package com.rendalia.flashocr.enum_

enum class Discount {
    NO,YES,
}
