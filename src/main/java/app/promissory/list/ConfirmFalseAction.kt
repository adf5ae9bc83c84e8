/*
 * Emits false on confirmFlow, whose replay keeps it for later collectors.
 */
package app.promissory.list

suspend fun confirmFalseAction(vm: MyPromViewModel) {
    vm.confirmFlow.emit(false)
}
