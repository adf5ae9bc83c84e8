/*
 * Emits true on the view model's signals flow, suspending while subscribers collect.
 */
package app.sign2

internal suspend fun emitTrueJob(viewModel: SigningViewModel) {
    viewModel.signals.emit(true)
}
