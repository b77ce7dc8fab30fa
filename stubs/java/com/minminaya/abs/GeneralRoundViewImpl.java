// Stand-in for the GeneralRoundView library: clips a view's drawing to a rounded rectangle.
package com.minminaya.abs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GeneralRoundViewImpl {
    private final View view;
    private final Path path = new Path();
    private float radius;

    public GeneralRoundViewImpl(View view, Context context, AttributeSet attrs, int[] attrsRes, int radiusIndex) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, attrsRes);
        radius = a.getDimension(radiusIndex, 0);
        a.recycle();
    }

    public void setCornerRadius(float cornerRadius) {
        radius = cornerRadius;
        onLayout(false, view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.invalidate();
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), radius, radius, Path.Direction.CW);
    }

    public void beforeDispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
    }

    public void afterDispatchDraw(Canvas canvas) {
        canvas.restore();
    }
}
