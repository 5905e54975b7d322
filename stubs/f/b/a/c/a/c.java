// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): the view holder of the list adapters f.b.a.c.a.b / a, which finds and keeps a row's views by id.
package f.b.a.c.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class c extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public c(View view) {
        super(view);
    }

    /** The row's view with this id, looked up once. */
    @SuppressWarnings("unchecked")
    public <V extends View> V a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void e(int viewId, CharSequence text) {
        TextView view = a(viewId);
        view.setText(text);
    }

    public void c(int viewId, int imageResId) {
        ImageView view = a(viewId);
        view.setImageResource(imageResId);
    }

    public void d(int viewId, int progress) {
        ProgressBar view = a(viewId);
        view.setProgress(progress);
    }
}
