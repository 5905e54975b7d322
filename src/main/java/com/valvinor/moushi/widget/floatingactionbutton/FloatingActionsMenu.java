/*
 * Toggles the visibility of all its other children with a generated "+" button. onFinishInflate
 * runs after the layout's children are added, so the button is appended last, at the bottom of the
 * column, and updateButtons hides the rest at once. Each click or collapse() sets the flag and
 * re-runs that pass.
 */
package com.valvinor.moushi.widget.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Column of action buttons under one round "+" button. The buttons declared inside it in the
 * layout stay hidden until the "+" button expands the menu; collapse() hides them again.
 */
public class FloatingActionsMenu extends LinearLayout {

    private FloatingActionButton menuButton;
    private boolean expanded = false;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A 56 dp square in pixels, which makes the oval background a circle.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        menuButton = new FloatingActionButton(getContext());
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                updateButtons();
            }
        });
        addView(menuButton, new LayoutParams(size, size));
        updateButtons();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        expanded = false;
        updateButtons();
    }

    private void updateButtons() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                // Every child except the toggle follows the flag, including children added later
                // once the next pass runs.
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        // The button is null until onFinishInflate has run, for example when the menu is built in
        // code. When the menu is open, the rotation turns the "+" by 45 degrees.
        if (menuButton != null) {
            menuButton.setRotation(expanded ? 45 : 0);
        }
    }
}
