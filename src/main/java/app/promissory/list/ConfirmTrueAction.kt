/*
 * Emits true on confirmFlow, whose replay keeps it for later collectors.
 */
package app.promissory.list

suspend fun confirmTrueAction(vm: MyPromViewModel) {
    vm.confirmFlow.emit(true)
}
