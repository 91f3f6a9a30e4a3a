package com.rendalia.flashocr.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.rendalia.flashocr.mvp.model.indentify.form.Cells

/**
 * Draws a recognised table: each cell is a box from (coltl, rowtl) to (colbr, rowbr), ends
 * exclusive, with its text wrapped inside. Columns share the view's width in proportion to their
 * text; rows are as high as their text. A table taller than the view scrolls by dragging.
 */
class ExcelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var cells: List<Cells> = emptyList()
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    private val padding = dp(6f)
    private val minCellWidth = dp(48f)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, resources.displayMetrics)
    }
    private val linePaint = Paint().apply {
        color = Color.parseColor("#AAAAAA")
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }

    /** Left edge of each column and top edge of each row, with one more entry for the far edge. */
    private var columnX = FloatArray(1)
    private var rowY = FloatArray(1)
    private var lastY = 0f

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun textLayout(text: String, width: Int): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width.coerceAtLeast(1)).build()

    private fun spanEnd(start: Int, end: Int) = if (end > start) end else start + 1

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val columnCount = cells.maxOfOrNull { spanEnd(it.coltl, it.colbr) } ?: 0
        val rowCount = cells.maxOfOrNull { spanEnd(it.rowtl, it.rowbr) } ?: 0

        // Column widths from the text of the one-column cells, shrunk together to fit the view.
        val columnWidth = FloatArray(columnCount) { minCellWidth }
        cells.filter { spanEnd(it.coltl, it.colbr) - it.coltl == 1 && it.coltl >= 0 }.forEach {
            val textWidth = (it.text ?: "").lines().maxOf { line -> textPaint.measureText(line) } + 2 * padding
            columnWidth[it.coltl] = maxOf(columnWidth[it.coltl], textWidth)
        }
        val scale = if (columnWidth.sum() > width && width > 0) width / columnWidth.sum() else 1f
        columnX = FloatArray(columnCount + 1)
        for (i in 0 until columnCount) columnX[i + 1] = columnX[i] + columnWidth[i] * scale

        // Row heights from the wrapped text of the one-row cells.
        val rowHeight = FloatArray(rowCount) { textPaint.fontSpacing + 2 * padding }
        cells.filter { spanEnd(it.rowtl, it.rowbr) - it.rowtl == 1 && it.rowtl >= 0 && it.coltl >= 0 }.forEach {
            val cellWidth = columnX[spanEnd(it.coltl, it.colbr)] - columnX[it.coltl] - 2 * padding
            val textHeight = textLayout(it.text ?: "", cellWidth.toInt()).height + 2 * padding
            rowHeight[it.rowtl] = maxOf(rowHeight[it.rowtl], textHeight)
        }
        rowY = FloatArray(rowCount + 1)
        for (i in 0 until rowCount) rowY[i + 1] = rowY[i] + rowHeight[i]

        setMeasuredDimension(width, resolveSize(rowY.last().toInt() + 1, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (cell in cells) {
            if (cell.coltl < 0 || cell.rowtl < 0) continue
            val left = columnX[cell.coltl]
            val right = columnX[spanEnd(cell.coltl, cell.colbr)]
            val top = rowY[cell.rowtl]
            val bottom = rowY[spanEnd(cell.rowtl, cell.rowbr)]
            canvas.drawRect(left, top, right, bottom, linePaint)
            canvas.save()
            canvas.clipRect(left, top, right, bottom)
            canvas.translate(left + padding, top + padding)
            textLayout(cell.text ?: "", (right - left - 2 * padding).toInt()).draw(canvas)
            canvas.restore()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                val maxScroll = (rowY.last() - height).toInt().coerceAtLeast(0)
                scrollTo(0, (scrollY + (lastY - event.y)).toInt().coerceIn(0, maxScroll))
                lastY = event.y
            }
        }
        return true
    }
}
