/*
 * An ImageView whose corners are drawn rounded by a GeneralRoundViewImpl helper. The helper is
 * built from the layout attributes, receives each new layout's bounds, and wraps every draw with
 * its before and after hooks.
 */
package com.tencent.QieWallpaper.componet;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.minminaya.abs.GeneralRoundViewImpl;
import com.minminaya.abs.IRoundView;
import com.tencent.QieWallpaper.R;

public class GeneralRoundImageView extends AppCompatImageView implements IRoundView {

    /**
     * Created on every constructor path, so the overrides below can use it straight away.
     */
    private GeneralRoundViewImpl generalRoundViewImpl;

    public GeneralRoundImageView(Context context) {
        // Chains to the two-argument constructor with null attributes, so the helper is still
        // created.
        this(context, null);
    }

    public GeneralRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(this, context, attrs);
    }

    public GeneralRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(this, context, attrs);
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        // Corner radius changes go to the helper, which does all the rounding.
        generalRoundViewImpl.setCornerRadius(cornerRadius);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Forwarded after super, so the helper gets the bounds of the layout that just finished.
        generalRoundViewImpl.onLayout(changed, left, top, right, bottom);
    }

    private void init(GeneralRoundImageView view, Context context, AttributeSet attrs) {
        // Passes this view's own styleable set so the helper reads its attributes. The default
        // style resource is 0.
        generalRoundViewImpl = new GeneralRoundViewImpl(view, context, attrs, R.styleable.GeneralRoundImageView,0);
    }


    @Override
    public void draw(Canvas canvas) {
        // The before and after hooks must bracket super.draw so that the rounding wraps the
        // image, which an ImageView draws in onDraw, not in dispatchDraw.
        generalRoundViewImpl.beforeDispatchDraw(canvas);
        super.draw(canvas);
        generalRoundViewImpl.afterDispatchDraw(canvas);
    }
}
