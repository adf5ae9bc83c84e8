/*
 * Keeps one list instance shared with the adapter and refills it on each refresh. The list first
 * holds a single null entry as the loading row, then the rows read off the main thread. The
 * ActivityRefresher is added to the socket provider's listeners when a provider exists at creation
 * and removed in onDestroy. onPendingRefresh does nothing.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.archived;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.ActivityRefresher;
import org.elvatro.ArchivedRequestAdapter;
import org.elvatro.ResumableActivity;
import org.elvatro.SocketManager;
import org.elvatro.UserManagerDelegate;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

/**
 * Archived (delayed) sign requests. Tapping one signs it again, offline, after the PIN; the list is
 * read again on each resume and, through ActivityRefresher, when a request is archived or removed.
 */
public class ArchivedRequestsActivity extends ResumableActivity {
    /**
     * Shared by reference with the adapter; each change is followed by notifyDataSetChanged.
     */
    public final List<ArchivedRequest> requests = new ArrayList<>();
    public ArchivedRequestAdapter adapter;
    public View emptyView;
    public ActivityRefresher refresher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_archived_requests_msau);
        emptyView = findViewById(ResourceIds.id.empty_view);
        RecyclerView list = findViewById(ResourceIds.id.archived_requests_list);
        adapter = new ArchivedRequestAdapter(requests);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        refresher = new ActivityRefresher(this);
        // With no provider at creation, no refresher is registered, and only resumes refresh the
        // list.
        if (SocketManager.INSTANCE.provider != null) {
            SocketManager.INSTANCE.provider.listeners.add(refresher);
        }
    }

    /** Reads the archive on a background thread (Room refuses the main one), a loading row meanwhile. */
    @Override
    public void onRefreshState() {
        requests.clear();
        // The null entry is the loading row shown while the read runs.
        requests.add(null);
        adapter.notifyDataSetChanged();
        new Thread(() -> {
            List<ArchivedRequest> rows = ((UserManagerDelegate) UserManagerImpl.getInstance()).delegate.getUserRepo().listArchivedRequests();
            runOnUiThread(() -> {
                // Cleared again on the UI thread so the loading row is replaced, not kept above
                // the results.
                requests.clear();
                requests.addAll(rows);
                // Example: with zero rows the list holds nothing and the empty view shows.
                emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    public void onPendingRefresh() {
    }

    @Override
    public void onDestroy() {
        // Checked again because the provider may be null at this point as well.
        if (SocketManager.INSTANCE.provider != null) {
            SocketManager.INSTANCE.provider.listeners.remove(refresher);
        }
        super.onDestroy();
    }
}
