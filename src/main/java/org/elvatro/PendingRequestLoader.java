/*
 * Reads every archived socket message from the app database and rebuilds each stored JSON string
 * into a request object. An empty table gives an empty list.
 */
package org.elvatro;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.database.AppDatabase;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;

public class PendingRequestLoader {

    public final AppDatabase database;

    public PendingRequestLoader(Context context) {
        // The database is taken from the shared MsauDatabase instance for this context.
        this.database = MsauDatabase.getInstance(context).getDatabase();
    }

    public List<SocketCommonReq> getSocketRequests() {
        List<ArchivedRequest2> archivedRequests = database.ekycDao().getAllMessages();
        List<SocketCommonReq> requests = new ArrayList<>();

        for (ArchivedRequest2 archivedRequest : archivedRequests) {
            // Each row is parsed as SocketSignReq whatever its request type, and a new Gson is
            // created for each row.
            SocketSignReq socketSignReq = new Gson().fromJson(archivedRequest.requestContent, SocketSignReq.class);
            requests.add(socketSignReq);
        }

        return requests;
    }

}
