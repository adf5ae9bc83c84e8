/*
 * View binding for a screen with status and message texts, a nested lock title and linear and
 * circular progress indicators. It holds direct references to these views, and getRoot hands back
 * the root ConstraintLayout so the owner can attach it.
 */
package org.elvatro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;

import androidx.viewbinding.ViewBinding;

public final class LoadingViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView statusText;

    /**
     * Binding of an included title layout, so its views are reached through this object rather
     * than looked up directly.
     */
    @NonNull
    public final LockTitleBinding lockTitle;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LinearProgressIndicator linearProgress;

    @NonNull
    public final CircularProgressIndicator circularProgress;

    /**
     * The fields receive the root, the status and message texts, the nested lock title binding and
     * the linear and circular progress indicators.
     */
    public LoadingViewBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView,
                              @NonNull TextView statusText, @NonNull LockTitleBinding lockTitle,
                              @NonNull ConstraintLayout contentLayout, @NonNull TextView messageText,
                              @NonNull LinearProgressIndicator linearProgress, @NonNull CircularProgressIndicator circularProgress,
                              @NonNull TextView v3SdkSessionWrapper, @NonNull TextView v3SdkTimeLeft,
                              @NonNull TimerTextView v3SdkSessionTimer) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.lockTitle = lockTitle;
        this.messageText = messageText;
        this.linearProgress = linearProgress;
        this.circularProgress = circularProgress;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same ConstraintLayout that was passed to the constructor.
        return this.rootView;
    }

}
