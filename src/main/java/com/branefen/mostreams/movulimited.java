/*
 * TextView that uses one font from the assets for every instance, loading it once and sharing it
 * through a static field.
 */
package com.branefen.mostreams;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class movulimited extends AppCompatTextView {

    private static Typeface typeface;

    public movulimited(Context context) {
        this(context, null);
    }

    public movulimited(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public movulimited(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor preview the constructor returns before any asset access, so no
        // custom font is applied there.
        if (isInEditMode()) {
            return;
        }
        applyTypeface();
    }

    private void applyTypeface() {
        // The font is created on first use only, and later views reuse the cached Typeface.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DesIcMat.ttf");
        }
        setTypeface(typeface);
    }
}
