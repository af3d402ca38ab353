package android.databinding;

/**
 * Declares no methods; i passes it straight to each bind call.
 */
public interface DataBindingComponent {
}
