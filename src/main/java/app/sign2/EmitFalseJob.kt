/*
 * Emits false on the view model's signals flow, suspending while subscribers collect.
 */
package app.sign2

internal suspend fun emitFalseJob(viewModel: SigningViewModel) {
    viewModel.signals.emit(false)
}
