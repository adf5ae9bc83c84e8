package org.elvatro;

// Marker interface without members.
public interface Marker {
}
