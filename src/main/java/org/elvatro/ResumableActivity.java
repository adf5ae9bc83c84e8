/*
 * Base activity that, on each resume, calls ensureLoggedIn, refreshes its state and then runs at
 * most one deferred refresh; subclasses supply both hooks. It also picks the certificate-issuing
 * screen from two SDK option flags.
 */
package org.elvatro;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;
import org.elvatro.mss.msau.sdk.context.SdkContext;

/** [SessionAwareActivity] that is aware of lifecycle states. */
public abstract class ResumableActivity extends SessionAwareActivity {

  public static final int DEFAULT_STATE = 0;

  public boolean refreshPending;

  public abstract void onRefreshState();

  public abstract void onPendingRefresh();

  @Override
  public void onResume() {
    super.onResume();
    ensureLoggedIn();
    onRefreshState();
    if (refreshPending) {
      // Cleared before the hook runs, so a hook that sets it again defers another refresh to the
      // next resume.
      refreshPending = false;
      onPendingRefresh();
    }
  }

  /** Opens the certificate issuing screen that the enabled authentication methods allow. */
  public void navigateToIssueCert(IssueCertMethodActivity.ActivityComponentBuilderImpl builder) {
    builder.beforeNavigation();
    SessionOptions options = ((AndroidSdkContext) SdkContext.instance).listener;
    // Both flags true opens IssueCertMethodActivity; only showHelp opens
    // InPersonAuthenticationActivity; only showProgress starts online authentication. With both
    // false, nothing opens and afterNavigation is skipped.
    boolean inPersonAuthEnabled = options.showHelp;
    if (inPersonAuthEnabled && options.showProgress) {
      startActivity(new Intent(this, IssueCertMethodActivity.class));
      builder.afterNavigation();
    } else if (inPersonAuthEnabled && !options.showProgress) {
      startActivity(new Intent(this, InPersonAuthenticationActivity.class));
      builder.afterNavigation();
    } else if (!inPersonAuthEnabled && options.showProgress) {
      IssueCertMethodActivity.startOnlineAuthentication(this, builder);
    }
  }

  public void setRoundedBackground(View view, int colorId){
    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    // GradientDrawable takes the radius in pixels, so 22 gives the same pixel rounding at every
    // screen density.
    shape.setCornerRadius(22);
    shape.setColor(getColor(colorId));
    view.setBackground(shape);
  }
}
