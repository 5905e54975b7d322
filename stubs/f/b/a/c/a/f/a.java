// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): the footer row that the list adapter f.b.a.c.a.b shows while more pages can be loaded.
package f.b.a.c.a.f;

/**
 * The adapter shows this footer as the last row while load-more is enabled (u0(true)), a load-more listener is
 * set (y0) and the list holds data; binding it asks the listener for the next page. It is removed with u0(false).
 */
public abstract class a {

    /** Layout of the footer row, inflated into the RecyclerView; it shows the loading state. */
    public abstract int getLayoutId();
}
