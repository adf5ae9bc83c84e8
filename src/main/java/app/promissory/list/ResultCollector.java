/*
 * Each emitted value is cast to ApiResult and written to one MyPromViewModel holder, chosen by the
 * kind fixed at construction. Kind 0 goes to publish info, 1 to the promissory list, 2 to finalize
 * and 3 to cancel. Kind 4 goes to the result holder followed by setDone(true), and any other kind
 * goes to the message holder followed by setBusy(true). One class thus serves several flows with
 * one instance per kind, and emit returns Unit at once without suspending.
 */
package app.promissory.list;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import ir.elvatro.efdocclient.data.remote.util.ApiResult;

// Routes each collected result to the view model holder selected by kind.
public final class ResultCollector implements FlowCollector {
    public final int kind;
    public final MyPromViewModel viewModel;

    public ResultCollector(MyPromViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    // In every branch, a value that is not an ApiResult throws ClassCastException
                    // at this cast.
                    ApiResult result = (ApiResult) value;
                    this.viewModel.getPublishInfoState().setValue(result);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ApiResult result = (ApiResult) value;
                    this.viewModel.getMyPromissoryState().setValue(result);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ApiResult result = (ApiResult) value;
                    this.viewModel.getFinalizeState().setValue(result);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    ApiResult result = (ApiResult) value;
                    this.viewModel.getCancelState().setValue(result);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ApiResult result = (ApiResult) value;
                    MyPromViewModel viewModel = this.viewModel;
                    viewModel.getResultLiveData().setValue(result);
                    // Done is marked only after the result has been stored.
                    viewModel.setDone(true);
                    return Unit.INSTANCE;
                }
            // Covers every kind outside 0 to 4, including negative ones.
            default:
                {
                    ApiResult result = (ApiResult) value;
                    MyPromViewModel viewModel = this.viewModel;
                    viewModel.getMessageLiveData().setValue(result);
                    viewModel.setBusy(true);
                    return Unit.INSTANCE;
                }
        }
    }
}
