package org.elvatro;

/**
 * A simple interface for elements that can report whether their current state is valid.
 */

public interface Validatable {

    /**
     * Checks if the implementing element's value is valid.
     *
     * @return true if the element is valid, false otherwise.
     */
    boolean isValid();
}
