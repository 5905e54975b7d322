package com.valvinor.moushi.widget;

import com.valvinor.moushi.R;

/**
 * Footer row the list adapters show while the next page loads: a spinner with a caption for the
 * record lists (showText true), a spinner alone under the picture grids (false).
 */
public class LoadMoreView extends f.b.a.c.a.f.a {

    private final boolean showText;

    public LoadMoreView(boolean showText) {
        this.showText = showText;
    }

    @Override
    public int getLayoutId() {
        // True gives the spinner with caption, false the bare spinner; the choice is fixed at
        // construction.
        return showText ? R.layout.widget_load_more : R.layout.widget_load_more_spinner;
    }
}
