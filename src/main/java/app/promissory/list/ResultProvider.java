/*
 * Each invoke returns a value chosen by kind: Unit for 0, the default result for 1, the empty
 * result for 2, and for any other kind the default result from a second ResultHandlerKt.
 */
package app.promissory.list;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import ir.elvatro.efdocclient.data.remote.util.ResultHandlerKt;

// Supplies the value selected by kind.
public final class ResultProvider implements Function0 {
    public final int kind;

    public ResultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return ResultHandlerKt.defaultResult();
            case 2:
                return ResultHandlerKt.emptyResult();
            default:
                // Written with its full package name because the imported ResultHandlerKt has the
                // same simple name.
                return ir.elvatro.quick_sign.data.remote.util.ResultHandlerKt.defaultResult();
        }
    }
}
