/*
 * Keeps the stickers as two parallel lists, the bitmaps and their top-left corners, which share
 * one index. onDraw paints in list order, so later stickers cover earlier ones, and stickerAt
 * walks the lists backwards to find the one drawn on top. A touch becomes a drag only after it
 * leaves the touch slop; a lift without that becomes performClick.
 */
package com.dranetra.photoeditor.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Draws the sticker bitmaps added to it, each at its own position, the latest on top. A finger
 * drags the topmost sticker under it; a touch that does not move is passed on as a click.
 */
public class StickerView extends View {
    private final ArrayList<Bitmap> stickers = new ArrayList<>();
    private final ArrayList<PointF> positions = new ArrayList<>();
    /**
     * Index of the sticker under the finger at touch-down, or -1 when none was hit.
     */
    private int dragged = -1;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the sticker centred in the view. */
    public void addSticker(Bitmap bitmap) {
        stickers.add(bitmap);
        // The corner is half the spare room: a 200x200 sticker in a 1000x800 view lands at (400,
        // 300). Before layout the view size is zero, so the corner comes out negative.
        positions.add(new PointF((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i), positions.get(i).x, positions.get(i).y, null);
        }
    }

    private int stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            PointF p = positions.get(i);
            if (x >= p.x && y >= p.y && x < p.x + stickers.get(i).getWidth() && y < p.y + stickers.get(i).getHeight()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = stickerAt(event.getX(), event.getY());
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The OR keeps moved true once the slop is crossed, so returning near the start
                // point does not turn the gesture back into a click.
                moved |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                if (moved && dragged >= 0) {
                    positions.get(dragged).offset(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                dragged = -1;
                return true;
        }
        return false;
    }
}
