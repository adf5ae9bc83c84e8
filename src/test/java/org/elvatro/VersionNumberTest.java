/*
 * Pins down how VersionNumber orders and parses version text: dot-separated parts compare as
 * numbers, absent trailing parts count as zero, and malformed input throws
 * IllegalArgumentException.
 */
package org.elvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The version gate (MSAU.requireUpdate) compares versions with VersionNumber. */
public class VersionNumberTest {

  @Test
  public void partsCompareNumericallyAndMissingPartsCountAsZero() {
    // With 10 > 9 compared numerically, "1.10" is newer even though it sorts first as text.
    assertTrue(new VersionNumber("1.10").compareTo(new VersionNumber("1.9")) > 0);
    // The second part (0 < 1) decides the order before the third part is reached.
    assertTrue(new VersionNumber("2.0.1").compareTo(new VersionNumber("2.1")) < 0);
    assertEquals(0, new VersionNumber("1.0").compareTo(new VersionNumber("1")));
    // equals agrees with compareTo, so "1.0" and "1" are the same version.
    assertEquals(new VersionNumber("1.0"), new VersionNumber("1"));
  }

  @Test
  public void malformedVersionsAreRejected() {
    // An empty part, a letter prefix and null are each rejected.
    assertThrows(IllegalArgumentException.class, () -> new VersionNumber("1..2"));
    assertThrows(IllegalArgumentException.class, () -> new VersionNumber("v1.2"));
    assertThrows(IllegalArgumentException.class, () -> new VersionNumber(null));
  }
}
