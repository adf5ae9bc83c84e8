package callback

import android.view.View

/** Data-binding click listener: forwards every click on the bound view to [handler]. */
class ClickCallback(private val handler: OnClickHandler) : View.OnClickListener {
    override fun onClick(v: View?) = handler.onClick()
}
