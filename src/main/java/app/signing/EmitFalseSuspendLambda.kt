/*
 * Suspends while emitting false to the view model's signing events flow.
 */
package app.signing

suspend fun emitFalse(viewModel: SigningViewModel) {
    viewModel.signingEvents.emit(false)
}
