/*
 * A Validatable whose isValid always returns true, so every check against it passes.
 */
package org.elvatro;

public class AlwaysEnabledPolicy2 implements Validatable {

    @Override
    public boolean isValid() {
        return true;
    }
}
