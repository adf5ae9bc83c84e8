package V2

class SignStateCollector(private val fragment: FinalizeFragment) {

    /**
     * Suspends while collecting cancelState, passing each value to FinalizeResultObserver action
     * 0.
     */
    suspend fun collectSignState() {
        fragment.promissoryNoteViewModel.value.cancelState.collect(
            FinalizeResultObserver(
                fragment,
                0
            )
        )
    }
}
