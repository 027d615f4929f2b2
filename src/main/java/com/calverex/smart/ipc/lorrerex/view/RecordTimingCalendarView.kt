/*
 * The week of recording timing: 7 day rows of 24 hour cells, each '0' (no recording), '1'
 * (continuous) or '2' (on events). A tap sets the cell to the current mode, or clears it when it
 * already has that mode, and tells the selection callback. didChanged compares with the data last set.
 */
package com.calverex.smart.ipc.lorrerex.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class RecordTimingCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Flat index day * 24 + hour. For example, cell 25 is the second row's 1 o'clock column.
     */
    private var cells = CharArray(HOURS) { '0' }
    /**
     * Snapshot taken by setData for didChanged. It starts as all '0', so a view that was never set
     * counts as unchanged until it is tapped.
     */
    private var original = String(cells)
    private var mode = '1'
    private var onSelected: (() -> Unit)? = null
    private val paint = Paint()

    fun setCurrentMode(mode: Char) {
        this.mode = mode
    }

    fun setOnSelectedCallback(callback: () -> Unit) {
        onSelected = callback
    }

    /**
     * The string is taken with no length check. onDraw and toggle index cells up to HOURS - 1, so
     * data must have HOURS (168) characters.
     */
    fun setData(data: String) {
        cells = data.toCharArray()
        original = data
        invalidate()
    }

    fun getData(): String = String(cells)

    fun toggle(hour: Int) {
        // A cell holding another mode is overwritten. With mode '1', a '2' cell becomes '1' and a
        // '1' cell becomes '0'.
        cells[hour] = if (cells[hour] == mode) '0' else mode
        invalidate()
        onSelected?.invoke()
    }

    /**
     * True only when no cell is '0'. The next three checks are each true once any cell holds the
     * matching value.
     */
    fun didSelectedAll(): Boolean = cells.all { it != '0' }

    fun didSelectedCont(): Boolean = cells.any { it == '1' }

    fun didSelectedEvent(): Boolean = cells.any { it == '2' }

    fun didSelected(): Boolean = cells.any { it != '0' }

    /**
     * Compares text, so toggling a cell twice back to its first value counts as unchanged.
     */
    fun didChanged(): Boolean = getData() != original

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_UP toggles, so a drag changes just the cell where the finger lifts. The size
        // check avoids dividing by zero before layout, and returning true claims every event so
        // ACTION_UP arrives.
        if (event.action == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            // Position maps to a cell by proportion. On a 720 px wide view, x = 450 gives 450 * 24
            // / 720 = 15. coerceIn keeps a touch at x == width in column 23.
            val hour = (event.x * 24 / width).toInt().coerceIn(0, 23)
            val day = (event.y * 7 / height).toInt().coerceIn(0, 6)
            toggle(day * 24 + hour)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val w = width / 24f
        val h = height / 7f
        for (i in 0 until HOURS) {
            paint.color = when (cells[i]) {
                '1' -> Color.rgb(255, 88, 0)
                '2' -> Color.rgb(0, 150, 255)
                else -> Color.LTGRAY
            }
            val x = (i % 24) * w
            val y = (i / 24) * h
            // The 1 px inset on each side leaves a 2 px gap between neighbouring cells.
            canvas.drawRect(x + 1, y + 1, x + w - 1, y + h - 1, paint)
        }
    }

    companion object {
        const val HOURS = 7 * 24
    }
}
