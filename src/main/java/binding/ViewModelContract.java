package binding;

/**
 * Marks the view models that page holders create.
 */
public interface ViewModelContract {
}
