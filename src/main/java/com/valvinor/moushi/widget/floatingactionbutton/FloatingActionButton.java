/*
 * Gives the button a filled oval background in the primary colour, draws the icon unscaled at its
 * centre and adds a 6 dp shadow elevation. The oval is a circle only when the view is square.
 */
package com.valvinor.moushi.widget.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.valvinor.moushi.R;

/**
 * Round action button: its icon centred on a filled circle in the primary colour.
 */
public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        setBackground(circle);
        setScaleType(ScaleType.CENTER);
        // Elevation is given in pixels, so 6 is scaled by the screen density.
        setElevation(6 * getResources().getDisplayMetrics().density);
    }
}
