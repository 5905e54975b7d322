// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): the list adapter f.b.a.c.a.b with one row layout per item type (the item's getItemType()).
package f.b.a.c.a;

import android.util.SparseIntArray;

import java.util.List;

public abstract class a<T extends f.b.a.c.a.e.a, K extends c> extends b<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public a(List<T> data) {
        super(data);
    }

    /** Rows of items whose getItemType() is type are inflated from layoutResId. */
    protected void B0(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int itemType(int position) {
        return N().get(position).getItemType();
    }

    @Override
    protected int itemLayout(int viewType) {
        // An unregistered type gives 0 here, where the library returns its TYPE_NOT_FOUND value.
        return layouts.get(viewType);
    }
}
