/*
 * Builds the InputResult dialogs, with or without a host object.
 */
package org.elvatro;

public interface DialogFactory {
    InputResult createDialog(Object org);
    InputResult createDialog();
}
