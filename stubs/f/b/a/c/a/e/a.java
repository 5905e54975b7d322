// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): a list item that tells the multi-type adapter f.b.a.c.a.a which row layout it takes.
package f.b.a.c.a.e;

public interface a {

    /** The row type, as registered with f.b.a.c.a.a.B0(type, layout). */
    int getItemType();
}
