/*
 * When a sign flow reports an error or an archived request, this callback posts a task to the UI
 * thread. That task calls the activity's onRefreshState only if the activity's lifecycle is at
 * least RESUMED when the task runs. All other callbacks do nothing. A skipped refresh is not lost,
 * because ResumableActivity.onResume calls onRefreshState on every resume.
 */
package org.elvatro;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.model.crypto.CertInfo;
import org.elvatro.mss.msau.sdk.model.crypto.KeyInfo;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

/** Implementation of [org.elvatro.SignCallback] that refreshes the state of the activity when it is in the RESUMED lifecycle state. */
public class ActivityRefresher implements SignCallback {
  /**
   * Its getLifecycle() must return a LifecycleRegistry, or the casts in the refresh methods throw
   * ClassCastException.
   */
  @NonNull public final ResumableActivity activity;

  /**
   * Creates a new instance.
   *
   * @param activity [ResumableActivity] whose state is refreshed by this object
   */
  public ActivityRefresher(@NonNull ResumableActivity activity) {
    this.activity = activity;
  }

  @Override
  public void showError(@NonNull String errorMessage) {
    // The lifecycle check runs inside the posted task, so it sees the state when the task executes
    // on the main thread, not when the error was reported.
    AndroidUIUtil.runOnUIThread(this::refreshWhenResumed);
  }

  @Override
  public void showArchivedRequest(@NonNull ArchivedRequest archivedRequest) {
    AndroidUIUtil.runOnUIThread(this::refreshWhenResumedOnUi);
  }

  @Override
  public void onSignSucceed() {}

  @Override
  public void onSignFailed(@NonNull String errorMessage) {}

  @Override
  public void showMessage(@NonNull String errorMessage) {}

  @Override
  public void showKeyDetails(@NonNull KeyInfo keyInfo) {}

  @Override
  public void showKey(@NonNull KeyInfo keyInfo) {}

  @Override
  public void showCertificate(@NonNull CertInfo certInfo) {}

  private void refreshWhenResumed() {
    // RESUMED is the highest lifecycle state, so isAtLeast holds only while the activity is
    // resumed; in any other state the refresh is skipped.
    if (((LifecycleRegistry) activity.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
      activity.onRefreshState();
    }
  }

  private void refreshWhenResumedOnUi() {
    if (((LifecycleRegistry) activity.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
      activity.onRefreshState();
    }
  }
}
