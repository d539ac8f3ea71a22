// Stand-in for the colour seek bar library (not served here): a bar over the seed colours, with an
// alpha bar below it when asked. A touch on the colour bar picks the colour at that point, a touch
// on the alpha bar its opacity (left opaque, right clear); the listener gets both positions and the
// resulting colour.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int[] colorSeeds = {Color.BLACK, Color.WHITE};
    private int maxPosition = 100;
    private int colorBarPosition, alphaBarPosition;
    private boolean showAlphaBar;
    private float barHeight = 2f, thumbHeight = 20f, barMargin = 5f;
    private OnColorChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * In this stub the XML attributes in attrs are ignored, so seeds, maximum position and alpha
     * bar come only from the setters; the library's view reads its own attributes, such as
     * colorSeeds and showAlphaBar, from the layout.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    public void setColorSeeds(int resId) {
        TypedArray seeds = getContext().getResources().obtainTypedArray(resId);
        colorSeeds = new int[seeds.length()];
        for (int i = 0; i < colorSeeds.length; i++) {
            colorSeeds[i] = seeds.getColor(i, Color.BLACK);
        }
        seeds.recycle();
        invalidate();
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
    }

    public void setBarHeight(float dp) {
        barHeight = dp;
        requestLayout();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp;
        requestLayout();
    }

    public void setBarMargin(float dp) {
        barMargin = dp;
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The seed colours blended linearly along the bar, with the alpha bar's opacity. */
    public int getColor() {
        float at = (float) colorBarPosition / maxPosition * (colorSeeds.length - 1);
        int i = Math.min((int) at, colorSeeds.length - 1);
        int j = Math.min(i + 1, colorSeeds.length - 1);
        float f = at - i;
        int a = showAlphaBar ? 255 - 255 * alphaBarPosition / maxPosition : 255;
        return Color.argb(a,
                Math.round(Color.red(colorSeeds[i]) * (1 - f) + Color.red(colorSeeds[j]) * f),
                Math.round(Color.green(colorSeeds[i]) * (1 - f) + Color.green(colorSeeds[j]) * f),
                Math.round(Color.blue(colorSeeds[i]) * (1 - f) + Color.blue(colorSeeds[j]) * f));
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float rowHeight() {
        return Math.max(px(thumbHeight), px(barHeight)) + 2 * px(barMargin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (rowHeight() * (showAlphaBar ? 2 : 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = px(barMargin), right = getWidth() - px(barMargin), row = rowHeight();
        paint.setShader(new LinearGradient(left, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, row / 2 - px(barHeight) / 2, right, row / 2 + px(barHeight) / 2, paint);
        paint.setShader(null);
        paint.setColor(getColor());
        canvas.drawCircle(left + (right - left) * colorBarPosition / maxPosition, row / 2, px(thumbHeight) / 2, paint);
        if (showAlphaBar) {
            paint.setColor(Color.GRAY);
            canvas.drawRect(left, row * 1.5f - px(barHeight) / 2, right, row * 1.5f + px(barHeight) / 2, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(left + (right - left) * alphaBarPosition / maxPosition, row * 1.5f, px(thumbHeight) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = px(barMargin), width = getWidth() - 2 * px(barMargin);
        int position = Math.round(Math.max(0f, Math.min(1f, (event.getX() - left) / width)) * maxPosition);
        if (showAlphaBar && event.getY() > rowHeight()) {
            alphaBarPosition = position;
        } else {
            colorBarPosition = position;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        }
        return true;
    }
}
