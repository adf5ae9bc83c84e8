/*
 * Emits Unit on eventChannel; with no subscribers the unbuffered event is dropped.
 */
package app.promissory.list

suspend fun MyPromViewModel.notifyAction() {
    eventChannel.emit(Unit)
}
