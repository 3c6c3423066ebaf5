/*
 * Read-only view of the two fragment flags FragmentPageVisibility consults: hidden and user
 * visible hint.
 */
package app.pagevisibility;

public interface FragmentState {
    boolean getUserVisibleHint();

    boolean isHidden();
}
