// Stand-in for hongyang's FlowLayout library (com.zhy:flowlayout-lib, not served by any registry): gives a TagFlowLayout one tag view per item of a list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;
    TagFlowLayout flowLayout;

    /** The list is kept, not copied: callers change its items and then call notifyDataChanged(). */
    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the TagFlowLayout this adapter is set on. */
    public void notifyDataChanged() {
        if (flowLayout != null) {
            flowLayout.changeAdapter();
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    View tagView(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }
}
