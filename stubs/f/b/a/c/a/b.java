// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): a RecyclerView adapter that inflates a row per item, binds it through J, reports row clicks, shows an empty view while there is no data and a load-more footer while more pages can be loaded.
package f.b.a.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class b<T, K extends c> extends RecyclerView.Adapter<K> {
    private static final int FOOTER_VIEW = 0x10000222;
    private static final int EMPTY_VIEW = 0x10000555;

    /** The context of the RecyclerView, set when the adapter is bound to it. */
    protected Context x;
    private final int layoutResId;
    private final List<T> data;
    private int emptyLayoutId;
    private f_2 onItemClickListener;
    private h_2 loadMoreListener;
    private f.b.a.c.a.f.a loadMoreView;
    private boolean loadMoreEnabled;
    private boolean loading;

    /** The list is kept, not copied: callers change it and then call notifyDataSetChanged(). */
    public b(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected b(List<T> data) {
        this(0, data);
    }

    /** Fills a row's views from its item. */
    protected abstract void J(K helper, T item);

    /** Called when a data row is attached to the window (not for the empty view or the footer). */
    public void t(K helper) {
    }

    public List<T> N() {
        return data;
    }

    public void G(RecyclerView recyclerView) {
        x = recyclerView.getContext();
    }

    /** Shows this layout in place of the rows while the data is empty. */
    public void r0(int layoutResId) {
        emptyLayoutId = layoutResId;
        notifyDataSetChanged();
    }

    /** Removes the empty view. */
    public void p0() {
        emptyLayoutId = 0;
        notifyDataSetChanged();
    }

    public void x0(f_2 listener) {
        onItemClickListener = listener;
    }

    public void w0(f.b.a.c.a.f.a view) {
        loadMoreView = view;
    }

    /** Asks the listener for the next page whenever the footer row comes into view (the list reached its end). */
    public void y0(h_2 listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
    }

    public void u0(boolean enable) {
        boolean shown = footerShown();
        loadMoreEnabled = enable;
        if (shown != footerShown()) {
            notifyDataSetChanged();
        }
    }

    /** The requested page has arrived: the next time the footer is bound, the next page is asked for. */
    public void q0() {
        loading = false;
    }

    /** Ends the loading state before a further page is added. */
    public void i0() {
        loading = false;
    }

    /** Row type of the item at position; f.b.a.c.a.a uses the item's getItemType(). */
    protected int itemType(int position) {
        return 0;
    }

    /** Row layout of a row type. */
    protected int itemLayout(int viewType) {
        return layoutResId;
    }

    private boolean emptyShown() {
        return data.isEmpty() && emptyLayoutId != 0;
    }

    private boolean footerShown() {
        return loadMoreEnabled && loadMoreListener != null && loadMoreView != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (emptyShown()) {
            return 1;
        }
        return data.size() + (footerShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyShown()) {
            return EMPTY_VIEW;
        }
        if (position == data.size()) {
            return FOOTER_VIEW;
        }
        return itemType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        x = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            // The empty layout is inflated into this box when bound, so r0 can change it.
            FrameLayout box = new FrameLayout(x);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return (K) new c(box);
        }
        if (viewType == FOOTER_VIEW) {
            // The footer is inflated but never given a loading, failed or end state, unlike the
            // library, whose LoadMoreView switches between them.
            return (K) new c(LayoutInflater.from(x).inflate(loadMoreView.getLayoutId(), parent, false));
        }
        final K holder = (K) new c(LayoutInflater.from(x).inflate(itemLayout(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.a(b.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == EMPTY_VIEW) {
            FrameLayout box = (FrameLayout) holder.itemView;
            if (!Integer.valueOf(emptyLayoutId).equals(box.getTag())) {
                box.removeAllViews();
                LayoutInflater.from(x).inflate(emptyLayoutId, box, true);
                box.setTag(emptyLayoutId);
            }
        } else if (type == FOOTER_VIEW) {
            requestLoadMore();
        } else {
            J(holder, data.get(position));
        }
    }

    private void requestLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        // Posted, so the listener's request and its j() do not run inside the RecyclerView's layout pass.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (footerShown()) {
                    loadMoreListener.a();
                } else {
                    loading = false;
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int type = holder.getItemViewType();
        if (type == EMPTY_VIEW || type == FOOTER_VIEW) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        } else {
            t(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        x = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // The empty view and the footer take the whole width of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup rowSpans = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == EMPTY_VIEW || type == FOOTER_VIEW ? grid.getSpanCount() : rowSpans.getSpanSize(position);
                }
            });
        }
    }

    /** Row click listener (x0). */
    public interface f_2 {
        void a(b adapter, View view, int position);
    }

    /** Load-more listener (y0). */
    public interface h_2 {
        void a();
    }
}
