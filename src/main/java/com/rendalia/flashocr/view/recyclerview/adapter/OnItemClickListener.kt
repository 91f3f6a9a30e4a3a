/*
 * Callback for a list item click that receives the item, which may be null, and its position.
 */
package com.rendalia.flashocr.view.recyclerview.adapter

interface OnItemClickListener {
    fun onItemClick(entity: Any?, position: Int)
}
