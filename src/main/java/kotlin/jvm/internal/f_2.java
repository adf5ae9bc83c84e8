/*
 * Declares one method, a, which takes no arguments and returns a P3.l_2.
 */
package kotlin.jvm.internal;

public interface f_2 {
    P3.l_2 a();

}
