package org.elvatro;

/**
 * Empty interface with no methods. Implementing it adds no behaviour.
 */
public interface DialogEventListener {

}
