/*
 * Checks the guide reached from Home's signature account tile through the SDK menu. With the stub
 * guide server holding two questions in one category, the list shows the category header followed
 * by both questions. With the servers stopped, the same intent yields an error dialog whose exit
 * button finishes the guide screen.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.nortetec.elvatro.ProgramStart
import ir.nortetec.elvatro.R
import org.elvatro.mss.msau.sdk.android.LoggedInUser
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.home.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.elvatro.mss.msau.sdk.android.R as SdkR

@RunWith(RobolectricTestRunner::class)
class FrequentlyQuestionsTest {
    @Test
    fun menuGuideListsTheServersQuestionsAndAFailedFetchShowsTheErrorDialog() {
        val stubs = LoggedInUser.stubs()
        try {
            // Emptying the stub's questions first means only the two added below are served.
            stubs.guide().clear()
            // Both questions share the category "PIN", so they come back under a single header.
            stubs.guide().addQuestion("PIN", "Forgot my PIN?", "Reset it with a code.")
            stubs.guide().addQuestion("PIN", "Can I change it?", "In the settings.")
            val home = LoggedInUser.home(stubs)
            home.requireView().findViewById<View>(R.id.home_signature_account).performClick()
            val menu = Robolectric.buildActivity(MenuActivity::class.java, LoggedInUser.next()).setup().get()
            menu.findViewById<View>(SdkR.id.menu_guide).performClick()
            val intent = LoggedInUser.next()
            val guide = Robolectric.buildActivity(FrequentlyQuestionsActivity::class.java, intent).setup().get()
            ProgramStart.idle()
            val list = guide.findViewById<RecyclerView>(SdkR.id.guide_list)
            // A RecyclerView has no child views until it is measured and laid out; the 1000 by
            // 3000 bounds leave room for all three rows so getChildAt finds them.
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            // Three items: one header for the PIN category plus its two questions.
            assertEquals(3, list.adapter!!.itemCount)
            // Row 0 is the category header, and row 1 is the first question in the order it was
            // added.
            assertEquals("PIN", list.getChildAt(0).findViewById<TextView>(SdkR.id.text_view).text.toString())
            assertEquals("Forgot my PIN?", list.getChildAt(1).findViewById<TextView>(SdkR.id.question).text.toString())

            // Server unreachable: the error dialog; leaving it closes the guide.
            stubs.stop()
            // The saved intent rebuilds the same guide screen, this time with no server to answer.
            val failed = Robolectric.buildActivity(FrequentlyQuestionsActivity::class.java, intent).setup().get()
            ProgramStart.idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(SdkR.id.msau_exit).performClick()
            ProgramStart.idle(5)
            assertTrue(failed.isFinishing)
        } finally {
            stubs.stop()
        }
    }
}
