/*
 * Adds getArity, an int query, to the kotlin.Function interface.
 */
package kotlin.jvm.internal;

public interface g extends kotlin.Function {
    int getArity();

}
