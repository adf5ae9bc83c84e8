/*
 * Abstract base on top of n that serves as its own reflected object, because computeReflected
 * returns this. getDelegate, getGetter and getSetter call through getReflected. The getter and
 * setter accessors, including the _2 variants, make that call and then return null. invoke returns
 * get().
 */
package kotlin.jvm.internal;

public abstract class k_2 extends n implements U3.h {
    @Override
    public U3.b_2 computeReflected() {
        // Throws NullPointerException if s_2.a is null; otherwise the result is discarded.
        s_2.a.getClass();
        return this;
    }

    @Override
    public Object getDelegate() {
        return ((U3.h) getReflected()).getDelegate();
    }

    @Override
    public U3.j_2 getGetter() {
        ((U3.h) getReflected()).getGetter();
        return null;
    }

    @Override
    public U3.g getSetter() {
        ((U3.h) getReflected()).getSetter();
        return null;
    }

    @Override
    public Object invoke() {
        return get();
    }

    public U3.i_2 getGetter_2() {
        getGetter();
        return null;
    }

    public U3.f_2 getSetter_2() {
        getSetter();
        return null;
    }

    public k_2(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
