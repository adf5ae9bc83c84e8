package included;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the quick-sign screens' header include (layout include_header); the screens only
 * check that it is there.
 */
public final class IncludedLayoutBinding implements ViewBinding {
    public final View rootView;

    public IncludedLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    public static IncludedLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludedLayoutBinding(rootView);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
