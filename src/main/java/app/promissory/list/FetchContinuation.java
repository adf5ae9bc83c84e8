/*
 * Holds the state of a suspended PromNoteRepository.fetch call and re-enters fetch with itself
 * when resumed.
 */
package app.promissory.list;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Resumes the suspended PromNoteRepository.fetch call.
public final class FetchContinuation extends ContinuationImpl {
    public PromNoteRepository spilledRepository;
    public Object result;
    public int label;
    public final PromNoteRepository repository;

    public FetchContinuation(PromNoteRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before fetch is entered again with this object; the lower
        // bits keep the step value label already held, and result holds the value it resumed with.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetch(false, this);
    }
}
