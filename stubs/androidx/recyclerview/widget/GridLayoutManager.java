// Stand-in for AndroidX GridLayoutManager: only carries the span count that RecyclerView uses as its column count.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;

    /**
     * Accepts any span count, whereas AndroidX throws IllegalArgumentException below 1.
     */
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
