/*
 * Collects the finalize flow for draftId into ResultCollector kind 3 until done.
 */
package app.promissory.list

suspend fun MyPromViewModel.finalizeAction(
    draftId: String
) {
    finalizeRepo.finalize(draftId)
        .collect(ResultCollector(this, 3))
}
