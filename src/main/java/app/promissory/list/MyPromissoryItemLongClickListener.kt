/*
 * Forwards a row's long press to the adapter's onItemLongClick and returns true, marking the event
 * as consumed.
 */
package app.promissory.list

import android.view.View

class MyPromissoryItemLongClickListener(
    private val adapter: MyPromissoryAdapter,
    private val item: MyPromissoryDisplayItem
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.onItemLongClick(item)
        return true
    }
}
