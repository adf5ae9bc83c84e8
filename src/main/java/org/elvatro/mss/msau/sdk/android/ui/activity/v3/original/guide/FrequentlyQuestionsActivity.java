/*
 * Shows the frequently asked questions screen. It inflates the guide layout, then fetches the
 * guide from the RA service on a background thread. The response goes to a GuideResultCallback
 * together with an error handler bound to this activity. The login check runs on every resume.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide;

import android.os.Bundle;

import org.elvatro.ActivityErrorHandler;
import org.elvatro.ApiCaller;
import org.elvatro.GuideResultCallback;
import org.elvatro.GuideViewBinding;
import org.elvatro.InstanceHolder;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.network.service.GuideService;

/** Frequently asked questions: fetches the app guide and lists its sections (GuideResultCallback, GuideAdapter). */
public class FrequentlyQuestionsActivity extends SessionAwareActivity {

    public GuideViewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GuideViewBinding.bind(getLayoutInflater().inflate(ResourceIds.layout.activity_frequently_questions_msau, null, false));
        setContentView(binding.root);
        // Created on the UI thread before the worker starts, then handed to the callback.
        ActivityErrorHandler errorHandler = new ActivityErrorHandler(this);
        // Building the client may load the remote configuration, so it is done off the UI thread.
        new Thread(() -> {
            ApiCaller client = new ApiCaller(ApiCaller.ServiceType.RA);
            // The call is queued, so this worker thread ends without waiting for the response.
            client.enqueue(client.createService(GuideService.class).getGuide(),
                    new GuideResultCallback(InstanceHolder.instance, errorHandler, client));
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, not only at creation, so returning to this screen repeats the
        // check.
        ensureLoggedIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after destroy, so the binding's views are not held past the activity's life.
        binding = null;
    }
}
