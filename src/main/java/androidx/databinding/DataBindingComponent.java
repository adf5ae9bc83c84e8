package androidx.databinding;

/**
 * What the data-binding compiler generates for an app whose binding adapters are all static: an
 * empty component interface, referenced by DataBinderMapper and the generated mappers.
 */
public interface DataBindingComponent {
}
