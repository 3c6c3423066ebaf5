package com.alibaba.android.vlayout;

import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link DelegateAdapter} whose sub adapters ({@link AdapterExt}) may take the whole-list position
 * into their view type, and that builds a fallback holder for a view type no sub adapter owns.
 */
public class DelegateAdapterExt extends DelegateAdapter {

    /** Builds the holder for a view type no adapter owns. */
    public interface EmptyHolderFactory {
        RecyclerView.ViewHolder create(ViewGroup parent, int viewType);
    }

    private final boolean hasConsistItemType;
    private final SparseArray<Adapter> typeOwners = new SparseArray<>();
    private EmptyHolderFactory emptyHolderFactory;

    public DelegateAdapterExt(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
        this.hasConsistItemType = hasConsistItemType;
    }

    public DelegateAdapterExt setEmptyHolderFactory(EmptyHolderFactory factory) {
        this.emptyHolderFactory = factory;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Pair<AdapterDataObserver, Adapter> p = findAdapterByPosition(position);
        if (!hasConsistItemType || p == null || !(p.second instanceof AdapterExt)) {
            return super.getItemViewType(position);
        }
        int type = ((AdapterExt<?>) p.second).getItemViewType(position - p.first.getStartPosition(), position);
        if (type >= 0) {
            typeOwners.put(type, p.second);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Adapter owner = typeOwners.get(viewType);
        if (owner != null) {
            holder = owner.onCreateViewHolder(parent, viewType);
        }
        if (holder == null) {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        if (holder == null && emptyHolderFactory != null) {
            holder = emptyHolderFactory.create(parent, viewType);
        }
        return holder;
    }

    /** Index of the pair's adapter in the adapter list. */
    public int getAdapterPosition(Pair<AdapterDataObserver, Adapter> pair) {
        return pair.first.getIndex();
    }
}
