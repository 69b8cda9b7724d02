package androidx.databinding;

/**
 * Generated per app by the data-binding compiler. Empty: the app's binding adapters are all
 * static, so no instance has to be provided.
 */
public interface DataBindingComponent {
}
