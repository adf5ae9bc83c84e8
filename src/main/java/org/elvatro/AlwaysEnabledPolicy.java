package org.elvatro;

/** [Validatable] implementation whose [Validatable#isValid] method always returns true. */
public class AlwaysEnabledPolicy implements Validatable {

  @Override
  public boolean isValid() {
    // No state is read, so every instance answers the same.
    return true;
  }
}
