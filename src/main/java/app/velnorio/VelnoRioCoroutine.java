/*
 * Coroutine body that sets up the SDK instance for PdfAuthenticationActivity and takes a scope and
 * a continuation. invoke builds a fresh copy through create, tied to the same activity and the
 * given continuation, then runs it with Unit. invokeSuspend first rethrows any failure passed in,
 * then calls initMsauInstance and returns a boxed true. On MSAUSDKException it instead shows an
 * error dialog on the UI thread and returns false. It contains no suspension point, so one pass of
 * invokeSuspend either returns a result or throws.
 */
package app.velnorio;

import ir.nortetec.elvatro.auth.PdfAuthenticationActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

public final class VelnoRioCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfAuthenticationActivity activity;

    public VelnoRioCoroutine(PdfAuthenticationActivity pdfAuthenticationActivity, Continuation continuation) {
        // 2 is the arity, matching the scope and continuation arguments of Function2.
        super(2, continuation);
        this.activity = pdfAuthenticationActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VelnoRioCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VelnoRioCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Returns true when the SDK instance was set up, false after showing the error dialog.
    @Override
    public final Object invokeSuspend(Object obj) {
        PdfAuthenticationActivity pdfAuthenticationActivity = this.activity;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If resumed with a failed Result, its exception is thrown here before any work is done.
        ResultKt.throwOnFailure(obj);
        try {
            PdfAuthenticationActivity.initMsauInstance(pdfAuthenticationActivity);
            return true;
        } catch (MSAUSDKException e) {
            int defaultValue = PdfAuthenticationActivity.DEFAULT_VALUE;
            // Only MSAUSDKException is caught, and any other exception propagates to the caller.
            AndroidUIUtil.showErrorDialogUIThread(pdfAuthenticationActivity, e);
            return false;
        }
    }
}
