/*
 * Collects the repository's sign flow and writes each emitted result into the view model's state.
 */
package app.sign2

import ir.elvatro.quick_sign.data.remote.dto.MsspSignRequest

suspend fun msspSignJob(viewModel: MsspSignViewModel, request: MsspSignRequest) =
    viewModel.repository.msspSign(request).collect { viewModel.state.value = it }
