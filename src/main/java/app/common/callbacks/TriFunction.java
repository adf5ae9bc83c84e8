package app.common.callbacks;

import app.runtime.FunctionMarker;

/**
 * Untyped three-argument callback; implementers cast arguments and result themselves.
 */
public interface TriFunction extends FunctionMarker {
    Object apply(Object o1, Object o2, Object o3);
}
