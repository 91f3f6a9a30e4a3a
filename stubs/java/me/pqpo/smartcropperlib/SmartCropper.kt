// Stands in for SmartCropper of me.pqpo.smartcropperlib. Its edge detection (a native library) is
// not served here: scan() answers the image's own four corners, a plain stand-in. crop() cuts the
// quadrilateral out by a perspective transform with android.graphics.Matrix.
package me.pqpo.smartcropperlib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import kotlin.math.hypot
import kotlin.math.max

object SmartCropper {
    /** Corners in the order top-left, top-right, bottom-right, bottom-left. */
    fun scan(bitmap: Bitmap): Array<Point> =
        arrayOf(Point(0, 0), Point(bitmap.width, 0), Point(bitmap.width, bitmap.height), Point(0, bitmap.height))

    /** The result is as wide as the quad's longer horizontal side and as high as its longer vertical one. */
    fun crop(bitmap: Bitmap, points: Array<Point>): Bitmap {
        val (topLeft, topRight, bottomRight, bottomLeft) = points
        val width = max(length(topLeft, topRight), length(bottomLeft, bottomRight)).toInt().coerceAtLeast(1)
        val height = max(length(topLeft, bottomLeft), length(topRight, bottomRight)).toInt().coerceAtLeast(1)
        val source = points.flatMap { listOf(it.x.toFloat(), it.y.toFloat()) }.toFloatArray()
        val target = floatArrayOf(0f, 0f, width.toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, height.toFloat())
        val matrix = Matrix().apply { setPolyToPoly(source, 0, target, 0, 4) }
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    private fun length(a: Point, b: Point) = hypot((a.x - b.x).toFloat(), (a.y - b.y).toFloat())
}
