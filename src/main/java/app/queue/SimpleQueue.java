/*
 * Minimal queue contract: offer, poll, clear and an emptiness check.
 */
package app.queue;

public interface SimpleQueue {

    boolean offer(Object value);

    Object poll();

    void clear();

    boolean isEmpty();
}
