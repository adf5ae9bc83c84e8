/*
 * Collects the in-progress list for token into ResultCollector kind 5 until done.
 */
package app.promissory.list

suspend fun MyPromViewModel.inProgressPromissoryAction(token: String) {
    myPromissoryRepo.getInProgressMyPromissory(token)
        .collect(ResultCollector(this, 5))
}
