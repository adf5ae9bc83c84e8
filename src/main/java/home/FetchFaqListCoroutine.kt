/*
 * Suspends while collecting the repository's FAQ list flow, handing each emission to a
 * StateCollector bound to the view model.
 */
package home

suspend fun fetchFaqList(receiver: MainViewModel) {
    receiver.faqRepository.getFaqList().collect(StateCollector(receiver, 0))
}
