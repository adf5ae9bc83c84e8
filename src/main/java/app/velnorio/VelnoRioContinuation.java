/*
 * Continuation for the suspend call PdfAuthenticationActivity.ensureLoggedIn. On resumption it
 * stores the delivered result, sets the resumption flag in resumeCount and calls ensureLoggedIn
 * again with itself, so that call picks up where it stopped.
 */
package app.velnorio;

import ir.nortetec.elvatro.auth.PdfAuthenticationActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VelnoRioContinuation extends ContinuationImpl {
    public PdfAuthenticationActivity savedActivity;
    public Object result;
    public int resumeCount;
    public final PdfAuthenticationActivity activity;

    public VelnoRioContinuation(PdfAuthenticationActivity pdfAuthenticationActivity, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.activity = pdfAuthenticationActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the value delivered by the awaited call for ensureLoggedIn to read after it is
        // re-entered.
        this.result = obj;
        // the high bit marks that the suspended call is being resumed
        this.resumeCount |= 0x80000000;
        return PdfAuthenticationActivity.ensureLoggedIn(this.activity, this);
    }
}
