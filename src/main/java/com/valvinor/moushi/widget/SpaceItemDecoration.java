/*
 * Sizes each item's decoration from its columns and its row, and can fill that space with a
 * colour. getItemOffsets asks the layout manager for the item's first and last column and whether
 * it is in the first or last row. It maps the two spans onto the directions across and along the
 * scroll, then splits each column gap between neighbours so that items in a row line up evenly.
 * onDraw then paints the four strips between each child and its decorated bounds.
 */
package com.valvinor.moushi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Gaps between the items of a linear, grid or staggered list. The horizontal span separates
 * columns and the vertical span rows (swapped for a horizontal list). With includeEdge the outer
 * edges get the same gaps; otherwise only showLastLine keeps a gap under the last row. The gaps
 * are painted in the builder's colour unless it is transparent.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean includeEdge;
    private final boolean showLastLine;
    private final Paint paint;

    private SpaceItemDecoration(SpaceItemDecorationBuilder builder) {
        horizontalSpan = builder.horizontalSpan;
        verticalSpan = builder.verticalSpan;
        includeEdge = builder.includeEdge;
        showLastLine = builder.showLastLine;
        // A fully transparent colour leaves paint null, which makes onDraw return at once.
        if (Color.alpha(builder.color) == 0) {
            paint = null;
        } else {
            paint = new Paint();
            paint.setColor(builder.color);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets from this decoration.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // The defaults describe a single-column list: one span, column 0, and rows counted by
        // position.
        int spanCount = 1;
        int column = 0;
        int columnEnd = 0;
        boolean firstRow = position == 0;
        boolean lastRow = position == count - 1;
        boolean vertical = true;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            column = lookup.getSpanIndex(position, spanCount);
            // The span group index is the row. The last row is the row of the final item, so a
            // short last row still counts.
            columnEnd = column + lookup.getSpanSize(position) - 1;
            int row = lookup.getSpanGroupIndex(position, spanCount);
            firstRow = row == 0;
            lastRow = row == lookup.getSpanGroupIndex(count - 1, spanCount);
            vertical = grid.getOrientation() == RecyclerView.VERTICAL;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = staggered.getSpanCount();
            column = params.isFullSpan() ? 0 : params.getSpanIndex();
            columnEnd = params.isFullSpan() ? spanCount - 1 : column;
            // Staggered items count as first-row or last-row by position alone, within spanCount
            // of either end.
            firstRow = position < spanCount;
            lastRow = position >= count - spanCount;
            vertical = staggered.getOrientation() == RecyclerView.VERTICAL;
        } else if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }

        // across: the gap between columns; along: the gap between rows, in scrolling direction
        int across = vertical ? horizontalSpan : verticalSpan;
        int along = vertical ? verticalSpan : horizontalSpan;
        int start;
        int end;
        int before = 0;
        // The row gap goes after each item; with edges included, first-row items also get one
        // before them.
        int after = along;
        if (includeEdge) {
            // Both sides use the same expression, so neighbouring sides always add up to across.
            // For example, across 30 in 3 columns gives start/end of 30/10, 20/20 and 10/30, so
            // the edges and inner gaps are all 30. Across 10 still sums exactly despite
            // truncation: 10/3, 7/6 and 4/10.
            start = across - column * across / spanCount;
            end = (columnEnd + 1) * across / spanCount;
            if (firstRow) {
                before = along;
            }
        } else {
            // Without edges the outer sides get zero: across 30 in 3 columns gives 0/20, 10/10 and
            // 20/0, so each inner gap is 30.
            start = column * across / spanCount;
            end = across - (columnEnd + 1) * across / spanCount;
            // Only this branch reads lastRow and showLastLine; with edges included, the last row
            // always keeps its gap.
            if (lastRow && !showLastLine) {
                after = 0;
            }
        }
        if (vertical) {
            outRect.set(start, before, end, after);
        } else {
            // Horizontal lists swap the axes: across becomes top and bottom, and along becomes
            // left and right.
            outRect.set(before, start, after, end);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        // One Rect is reused for every child in this pass.
        Rect bounds = new Rect();
        for (int i = 0, size = parent.getChildCount(); i < size; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The child's box includes its translation, so the painted gaps follow items while
            // they animate. The four rectangles fill the space above, below, left and right of the
            // child, out to its decorated bounds.
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = left + child.getWidth();
            int bottom = top + child.getHeight();
            canvas.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            canvas.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            canvas.drawRect(bounds.left, top, left, bottom, paint);
            canvas.drawRect(right, top, bounds.right, bottom, paint);
        }
    }

    /**
     * Collects the gaps (dimension resources) and the colour (colour resource) for one decoration.
     */
    public static class SpaceItemDecorationBuilder {
        /**
         * Colour and gaps are resolved from resources as soon as they are set, so build only
         * copies ready pixel and colour values; any gap left unset stays 0.
         */
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color = Color.TRANSPARENT;
        private boolean includeEdge;
        private boolean showLastLine;

        public SpaceItemDecorationBuilder(Context context) {
            this.context = context;
        }

        public SpaceItemDecorationBuilder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** Gap between columns. */
        public SpaceItemDecorationBuilder setHorizontalSpan(int dimenRes) {
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** Gap between rows. */
        public SpaceItemDecorationBuilder setVerticalSpan(int dimenRes) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** Also puts the gaps around the outer edges of the list. */
        public SpaceItemDecorationBuilder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        /** Keeps the row gap under the last row when the edges are not included. */
        public SpaceItemDecorationBuilder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(this);
        }
    }
}
