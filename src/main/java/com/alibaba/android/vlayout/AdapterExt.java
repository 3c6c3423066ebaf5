package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link DelegateAdapter.Adapter} that may pick an item's view type from its position in the whole
 * list as well as its own position; {@link DelegateAdapterExt} asks it that way.
 */
public abstract class AdapterExt<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    /**
     * @param position    position inside this adapter
     * @param offsetTotal position in the whole list
     */
    public int getItemViewType(int position, int offsetTotal) {
        return getItemViewType(position);
    }
}
