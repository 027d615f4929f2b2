/*
 * Stand-in for the time-range picker view of com.dev.matt:rangetimepicker (not served here): a
 * View that holds a from and a to time, draws them as "HH:mm - HH:mm" and, when tapped, asks for
 * the from time and then the to time with the platform's TimePickerDialog.
 */
package com.dev.matt.rangetimepicker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimeRangePicker extends View {
    private int fromHour;
    private int fromMinute;
    private int toHour;
    private int toMinute;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeRangePicker(Context context) {
        this(context, null);
    }

    public TimeRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        setOnClickListener(v -> new TimePickerDialog(getContext(), (p1, hour, minute) -> {
            fromHour = hour;
            fromMinute = minute;
            invalidate();
            new TimePickerDialog(getContext(), (p2, hour2, minute2) -> {
                toHour = hour2;
                toMinute = minute2;
                invalidate();
            }, toHour, toMinute, true).show();
        }, fromHour, fromMinute, true).show());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = String.format("%02d:%02d - %02d:%02d", fromHour, fromMinute, toHour, toMinute);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }

    public int getFromHour() {
        return fromHour;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
        invalidate();
    }

    public int getFromMinute() {
        return fromMinute;
    }

    public void setFromMinute(int fromMinute) {
        this.fromMinute = fromMinute;
        invalidate();
    }

    public int getToHour() {
        return toHour;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
        invalidate();
    }

    public int getToMinute() {
        return toMinute;
    }

    public void setToMinute(int toMinute) {
        this.toMinute = toMinute;
        invalidate();
    }
}
