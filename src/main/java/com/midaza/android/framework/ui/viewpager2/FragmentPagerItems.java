/*
 * An ordered list of fragment pages, assembled through a Builder, with a lookup from each item's
 * tag to its position. The Builder methods resolve string-resource titles at once through the
 * items' context and append PagerItems in call order. build() walks the items once and records
 * each tag with its index in positionMap. The map is filled only in build(), so items added
 * afterwards are not found by getPositionByItemUniqueTag.
 */
package com.midaza.android.framework.ui.viewpager2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import app.pager.PagerItem;

import app.util.CollectionUtil;

import function.IndexedConsumer;

/**
 * @des 碎片页面条目
 *
 */
public class FragmentPagerItems extends PagerItems<PagerItem> {

    /**
     * Filled by Builder.build(); when two items share a tag, the later index overwrites the
     * earlier one.
     */
    private ArrayMap<String, Integer> positionMap = new ArrayMap<>();

    /**
     * Returns -1 for any tag that was never recorded, including every tag when build() has not
     * run.
     */
    public int getPositionByItemUniqueTag(String tag) {
        Integer position = positionMap.get(tag);
        return position != null ? position : -1;
    }

    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Each Builder owns a single FragmentPagerItems, so calling build() twice returns the same
     * object and records the positions again.
     */
    public static class Builder {
        public final FragmentPagerItems pagerItems;

        public Builder(Context context) {
            pagerItems = new FragmentPagerItems(context);
        }

        public FragmentPagerItems build() {
            CollectionUtil.forEachIndexed(pagerItems, new IndexedConsumer<PagerItem>() {
                @Override
                public void accept(PagerItem item, int index) {
                    pagerItems.positionMap.put(item.getTag(), index);
                }
            });
            return pagerItems;
        }

        /**
         * The title is resolved to text here and is not kept as a resource id.
         */
        public Builder addFragmentResTitleWeighted(@StringRes final int titleRes, float weight,
                                                   Class<? extends Fragment> fragmentClass) {
            return addItem(PagerItem.weighted(pagerItems.getContext().getString(titleRes),
                    weight, fragmentClass));
        }

        public Builder addFragmentResTitleWeightedBundle(@StringRes final int titleRes, float weight,
                                                         Class<? extends Fragment> fragmentClass, Bundle args) {
            return addItem(PagerItem.weightedWithBundle(pagerItems.getContext().getString(titleRes),
                    weight, fragmentClass, args));
        }

        public Builder addFragmentResTitle(@StringRes final int titleRes,
                                           Class<? extends Fragment> fragmentClass) {
            return addItem(PagerItem.of(pagerItems.getContext().getString(titleRes),
                    fragmentClass));
        }

        public Builder addFragmentResTitleBundle(@StringRes final int titleRes,
                                                 Class<? extends Fragment> fragmentClass, Bundle args) {
            return addItem(PagerItem.ofWithBundle(pagerItems.getContext().getString(titleRes),
                    fragmentClass, args));
        }

        public Builder addFragmentTitle(CharSequence title,
                                        Class<? extends Fragment> fragmentClass) {
            return addItem(PagerItem.of(title, fragmentClass));
        }

        public Builder addFragmentTitleBundle(CharSequence title,
                                              Class<? extends Fragment> fragmentClass, Bundle args) {
            return addItem(PagerItem.ofWithBundle(title, fragmentClass, args));
        }

        /**
         * Every add method ends here; the order of calls becomes the page order.
         */
        public Builder addItem(PagerItem item) {
            pagerItems.add(item);
            return this;
        }

    }
}
