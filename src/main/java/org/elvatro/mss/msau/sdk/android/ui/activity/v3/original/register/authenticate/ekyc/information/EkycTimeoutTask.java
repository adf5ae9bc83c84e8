/*
 * Waits 45 seconds on a background thread, then reports a timeout to the observer on the UI
 * thread. It reports only if the activity is still in the eKYC state that was captured when the
 * task was created.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information;

import android.os.AsyncTask;

import org.elvatro.mss.msau.sdk.android.extra.ekyc.IMssEmbeddedEkycProvider;

public class EkycTimeoutTask extends AsyncTask<Void, Void, Void> {
    public final IssueCertInfoFirstStepActivity activity;
    public final IssueCertInfoFirstStepActivity.EkycState step;
    public final IMssEmbeddedEkycProvider.IEkycObserver observer;

    public EkycTimeoutTask(IssueCertInfoFirstStepActivity activity, IssueCertInfoFirstStepActivity.EkycState ekycState, IMssEmbeddedEkycProvider.IEkycObserver observer) {
        this.activity = activity;
        this.step = ekycState;
        this.observer = observer;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            Thread.sleep(45 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // If the activity's state has moved on during the wait, this timeout is stale and is
        // dropped. An interrupted sleep still ends up here early.
        if (step.equals(activity.ekycState)) {
            observer.onTimeout();
        }
    }
}
