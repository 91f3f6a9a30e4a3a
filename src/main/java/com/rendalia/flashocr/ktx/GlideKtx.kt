/*
 * Loads a file as a Bitmap through Glide and blocks on get() until it is decoded. Keying the
 * signature by last-modified time means an edited file misses its old cache entry.
 */
package com.rendalia.flashocr.ktx

import android.graphics.Bitmap
import com.bumptech.glide.RequestManager
import com.bumptech.glide.signature.MediaStoreSignature
import java.io.File

fun RequestManager.loadBitmap(file: File): Bitmap {
    return this.asBitmap()
        .load(file)
        .signature(MediaStoreSignature(null, file.lastModified(), 0))
        .submit()
        .get()
}
