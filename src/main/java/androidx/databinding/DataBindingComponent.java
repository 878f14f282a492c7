package androidx.databinding;

/**
 * Written by hand in place of the data-binding compiler's output: this module declares no binding
 * adapters of its own, so the component has no members.
 */
public interface DataBindingComponent {
}
