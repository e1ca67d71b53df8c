package androidx.databinding;

/**
 * The binding adapters' owners, which the data binding compiler would list; this app has none.
 */
public interface DataBindingComponent {
}
