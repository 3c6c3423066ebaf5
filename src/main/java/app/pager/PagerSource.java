/*
 * Contract for a pager item container: it fills a FragmentPagerItems list and answers lookups by
 * position for tags, titles, items and fragments, plus a lookup from tag to index.
 */
package app.pager;

import androidx.fragment.app.Fragment;

import com.midaza.android.framework.ui.viewpager2.FragmentPagerItems;

/**
 * PagerItem容器
 */

public interface PagerSource {

    void populate(FragmentPagerItems items);

    boolean matchesTagAt(int position, String matchingTag);

    String getTagAt(int position);

    int indexOf(String tag);

    CharSequence getPageTitle(int position);

    PagerItem getItemAt(int position);

    Fragment getFragmentAt(int position);
}
