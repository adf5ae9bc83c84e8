/*
 * Contract for storing archived socket requests and querying them either by request type or as a
 * whole table. Implementations supply the storage.
 */
package org.elvatro;

import java.util.List;

public interface SocketMessageDao {

    public ArchivedRequest2 getMessageByType(String requestType);

    void clearMessages();

    public void insertMessage(ArchivedRequest2 model);

    public int countByType (String requestType);

    List<ArchivedRequest2> getAllMessages();

    public int countMessages();
}
