/*
 * Declares a Kotlin-typed callback that takes three arguments of any type and returns one Object.
 */
package app.common.callbacks;

import kotlin.Function;

public interface TriFunction extends Function {
    Object apply(Object o1, Object o2, Object o3);
}
