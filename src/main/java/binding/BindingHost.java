package binding;

import androidx.annotation.Nullable;

/**
 * A page whose views live in a binding holder.
 */
public interface BindingHost {

    @Nullable
    BindingProvider getBindingProvider();
}
