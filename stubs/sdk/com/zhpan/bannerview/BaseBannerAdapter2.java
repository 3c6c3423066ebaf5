// Stand-in for the BannerViewPager library (com.zhpan.bannerview, not served): the banner's page adapter.
// In loop mode it repeats the data many times over, so the pager can always go on to a next page;
// each page's root is tagged with its pager position (R.id.tag_banner_position).
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.android.middle.feed.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter2<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    static final int LOOP_TIMES = 500;

    final List<T> data = new ArrayList<>();
    boolean canLoop;

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract BaseViewHolder<T> createViewHolder(@NonNull ViewGroup parent, View itemView, int viewType);

    public abstract int getLayoutId(int viewType);

    @NonNull
    @Override
    public final BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(parent, itemView, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        int realPosition = getRealPosition(position);
        holder.itemView.setTag(R.id.tag_banner_position, position);
        bindData(holder, data.get(realPosition), realPosition, data.size());
    }

    @Override
    public int getItemCount() {
        return isLooping() ? data.size() * LOOP_TIMES : data.size();
    }

    boolean isLooping() {
        return canLoop && data.size() > 1;
    }

    int getRealPosition(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }
}
