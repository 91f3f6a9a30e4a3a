/*
 * Centre-crops the bitmap to the requested size, then rounds the corners of that crop. Glide tells
 * results apart through the disk cache key, equals and hashCode, and all three depend only on the
 * class and the radius.
 */
package com.rendalia.flashocr.view

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide transformation: the image is centre-cropped to the target and its corners rounded with
 * the given radius in pixels.
 */
class CornerTransform(context: Context, private val radius: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // The Float radius is truncated, so 7.9f draws with a 7-pixel radius.
        return TransformationUtils.roundedCorners(pool, cropped, radius.toInt())
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        // The radius goes in as its four float bytes, so 7.5f and 7.9f get separate disk cache
        // entries.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array())
    }

    override fun equals(other: Any?) = other is CornerTransform && other.radius == radius

    override fun hashCode() = ID.hashCode() * 31 + radius.hashCode()

    companion object {
        private const val ID = "com.rendalia.flashocr.view.CornerTransform"
    }
}
