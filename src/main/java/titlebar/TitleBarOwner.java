package titlebar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A page that shows a TitleBar.
 */
public interface TitleBarOwner {

    <V extends TitleBar> void bindTitleBar(V titleBar);

    void onTitleBarAttached(@NonNull TitleBar titleBar);

    @Nullable
    TitleBar getTitleBar();

    void showTitleBar();

    void hideTitleBar();
}
