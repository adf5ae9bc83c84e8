package app.promissory.list

/**
 * A loading callback that does nothing; kind is the caller's number and is not read.
 */
class EmptyAction(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
