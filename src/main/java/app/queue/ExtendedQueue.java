/*
 * Joins IndexedQueue and ListenableQueue into one type, adding nothing.
 */
package app.queue;

import listenable.ListenableQueue;

public interface ExtendedQueue extends IndexedQueue, ListenableQueue {
}
