/*
 * Declares the view-scoped Hilt component for views attached directly to an activity.
 */
package ir.nortetec.elvatro;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
public abstract class App_HiltComponents$ViewC implements ViewComponent,
    GeneratedComponent {
}
