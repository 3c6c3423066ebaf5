/*
 * A ViewPager2 fragment adapter over FragmentPagerItems that gives each page an id derived from
 * its tag, so a page can keep its fragment when the list is reordered or rebuilt. getItemId hashes
 * the tag and caches the result in two maps, and containsItem checks the id map. populate swaps
 * the list, clears both maps, registers every position again, and then notifies. Fragments are
 * looked up by the "f" + id tag that FragmentStateAdapter assigns.
 */
package com.midaza.android.framework.ui.viewpager2;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.pager.PagerTab;
import app.pager.PagerItem;
import app.pager.PagerSource;

import app.util.CollectionUtil;
import app.util.StringUtil;

import java.util.HashMap;

public class FragmentStateAdapterX extends FragmentStateAdapter implements PagerSource {

    public final String instanceSalt;
    public final LongSparseArray<PagerTab> itemsById = new LongSparseArray<>();
    /**
     * The reverse of itemsById; getItemId keeps the two maps in step, and populate clears them
     * together.
     */
    public final HashMap<PagerTab, Long> idsByItem = new HashMap<>();
    public final FragmentManager fragmentManager;
    public FragmentPagerItems pagerItems;

    public FragmentStateAdapterX(FragmentManager fragmentManager,
                                 @NonNull Lifecycle lifecycle,
                                 FragmentPagerItems pagerItems) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
        this.pagerItems = pagerItems;
        // The salt is the same for every adapter instance, so a tag yields the same id after the
        // adapter is recreated.
        this.instanceSalt = "";
    }

    /**
     * 通过索引获取唯一标识
     */
    @Override
    public String getTagAt(int position) {
        return tagOf(getItemAt(position));
    }

    @Override
    public long getItemId(int position) {
        // An item that has already been seen reuses its cached id; otherwise the id is computed
        // from the item's tag and stored in both maps so that containsItem recognizes it.
        PagerItem item = getItemAt(position);
        Long id = idsByItem.get(item);
        if (id != null) {
            return id;
        }
        long stableId = computeStableId(tagOf(item));
        idsByItem.put(item, stableId);
        itemsById.put(stableId, item);
        return stableId;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void populate(FragmentPagerItems items) {
        this.pagerItems = items;
        itemsById.clear();
        idsByItem.clear();
        // Registering every id before notifying lets containsItem answer for the new list, so
        // fragments of removed pages can be dropped while the remaining pages keep theirs.
        for (int i = 0; i < getItemCount(); i++) {
            getItemId(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Recomputes the id from the tag without using the cache; this is the same value that
     * getItemId stores for an item with that tag.
     */
    public final long stableIdAt(int position) {
        return computeStableId(getTagAt(position));
    }

    public final String tagOf(PagerItem item) {
        // A missing position yields an empty tag rather than an exception.
        return item == null ? "" : item.getTag();
    }

    @Override
    public int indexOf(String tag) {
        // Uses the position map built by FragmentPagerItems.Builder.build(), not the adapter's id
        // maps.
        return pagerItems.getPositionByItemUniqueTag(tag);
    }

    @Override
    public boolean containsItem(long id) {
        // Only ids registered through getItemId or populate count as present.
        return itemsById.get(id) != null;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return getItemAt(position).createFragment(pagerItems.getContext(), position);
    }

    @Override
    public PagerItem getItemAt(int position) {
        return CollectionUtil.getOrNull(pagerItems, position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(pagerItems);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItemAt(position).getTitle();
    }

    @Override
    public Fragment getFragmentAt(int position) {
        // Returns null when the fragment for that page has not been created yet or has already
        // been removed.
        return fragmentManager.findFragmentByTag(fragmentTagAt(position));
    }

    @Override
    public boolean matchesTagAt(int position, String otherTag) {
        return StringUtil.isEqualNonEmpty(getTagAt(position), otherTag);
    }

    public final long computeStableId(@NonNull String tag) {
        // The string hash is widened to long, so equal tags give equal ids across adapter
        // instances.
        return (tag + instanceSalt).hashCode();
    }
    /**
     * Matches the "f" + item id tag that FragmentStateAdapter uses when it adds its fragments.
     */
    public String fragmentTagAt(int position) {
        return "f" + stableIdAt(position);
    }

}
