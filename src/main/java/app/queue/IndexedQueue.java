/*
 * Adds a positional get returning an int to SimpleQueue.
 */
package app.queue;

public interface IndexedQueue extends SimpleQueue {
    int get(int index);
}
