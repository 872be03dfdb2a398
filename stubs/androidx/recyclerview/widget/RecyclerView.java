// Stand-in for AndroidX RecyclerView: a GridLayout of equal-width columns holding one row view per adapter position, rebuilt on every data change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridLayout {

    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        super(context);
        // Defaults to one column, so rows appear even with no layout manager set; AndroidX
        // RecyclerView lays out nothing without one.
        setColumnCount(1);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(1);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            setColumnCount(((GridLayoutManager) layout).getSpanCount());
        } else {
            setColumnCount(1);
        }
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        buildRows();
    }

    private void buildRows() {
        removeAllViews();
        if (adapter != null) {
            addRows(adapter);
        }
    }

    /**
     * Creates and binds a holder for every position at once and never reuses one, whereas AndroidX
     * binds only visible positions and recycles holders.
     */
    private <VH extends ViewHolder> void addRows(Adapter<VH> adapter) {
        for (int p = 0; p < adapter.getItemCount(); p++) {
            VH holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(p));
            adapter.onBindViewHolder(holder, p);
            addView(holder.itemView);
            // Columns share the width equally; a match_parent row fills its column.
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) holder.itemView.getLayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = 0;
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : recyclerViews) {
                recyclerView.buildRows();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
