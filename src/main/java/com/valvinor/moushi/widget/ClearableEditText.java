/*
 * Keeps a clear icon in the end compound-drawable slot only while the field is focused and
 * non-empty, and empties the field when a touch is released over that icon. The view listens to
 * its own text, so focus changes and every text change re-run the same visibility check. The
 * constructor therefore sets the icon and its bounds before the first check.
 */
package com.valvinor.moushi.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Edit text with a clear icon at its end. The icon shows while the field has focus and text, and
 * a tap on it empties the field (listeners see the change as usual).
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher {

    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right-hand slot, so an icon given there in the layout is used; otherwise
        // the platform clear icon is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // A square in pixels: for example 40 px text gives a 48 px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = hasFocus() && length() > 0;
        // The other three slots are passed back unchanged, so only the end icon changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts, and only while the icon shows. The hit zone is measured from
        // the right edge: width 600, right padding 20 and a 48 px icon accept x from 532.
        // Consuming the event keeps the cursor from moving, and setText("") reaches
        // afterTextChanged, which hides the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
    }
}
