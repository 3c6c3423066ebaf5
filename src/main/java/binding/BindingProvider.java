package binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the view binding of a page.
 */
public interface BindingProvider {

    ViewBinding getViewBinding();
}
