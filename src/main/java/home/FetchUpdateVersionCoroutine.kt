/*
 * Suspends while collecting the repository's update-version flow, handing each emission to a
 * StateCollector bound to the view model.
 */
package home

suspend fun fetchUpdateVersion(receiver: MainViewModel) {
    receiver.appUpdateRepository.getUpdateVersion().collect(StateCollector(receiver, 1))
}
