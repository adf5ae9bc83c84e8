/*
 * Declares the view-scoped Hilt component for views created inside a fragment, which can also
 * reach fragment bindings.
 */
package ir.nortetec.elvatro;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class App_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent,
    GeneratedComponent {
}
