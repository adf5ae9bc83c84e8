package layouts;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * View binding of the loading include (indicator and message). The int argument is the merge tag
 * of the generated constructor and is not kept.
 */
public final class LoadingStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    @NonNull
    public final AppCompatTextView messageText;

    public LoadingStateBinding(@NonNull LinearLayout rootView, @NonNull AVLoadingIndicatorView loadingIndicator,
                               @NonNull AppCompatTextView messageText, int kind) {
        this.rootView = rootView;
        this.loadingIndicator = loadingIndicator;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
