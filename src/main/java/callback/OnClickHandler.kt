package callback

/** Target of a data-binding click callback (ClickCallback): the binding's own click handling. */
interface OnClickHandler {
    fun onClick()
}
