package V2

class LoginStateCollector(private val fragment: FinalizeFragment) {

    /**
     * Each pendingState value is handled as a login session result by action 1.
     */
    suspend fun collectLoginState() {
        fragment.navigationViewModel.value.pendingState.collect(
            FinalizeResultObserver(
                fragment,
                1
            )
        )
    }
}
