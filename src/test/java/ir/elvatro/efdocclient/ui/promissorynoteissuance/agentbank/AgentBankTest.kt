package ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank

import androidx.recyclerview.widget.RecyclerView
import ir.elvatro.efdocclient.PromissoryFlow
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import ir.elvatro.efdocclient.ui.promissorynoteissuance.issuer.IssuerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The agent banks from the server, with their logos; a bank without an open request starts the form (4017), one with a request opens its dialog. */
@RunWith(RobolectricTestRunner::class)
class AgentBankTest {
    @Test
    fun choosingABankChecksForAnOpenRequest() {
        val stub = PromissoryFlow.stubs()
        try {
            val a = PromissoryFlow.open()
            PromissoryFlow.toBanks(a)
            val fragment = PromissoryFlow.shown(a) as AgentBankFragment
            assertNotNull(fragment.picasso)
            val list = a.findViewById<RecyclerView>(2131362622)
            assertEquals(1, list.adapter!!.itemCount)
            assertTrue(PromissoryFlow.texts(list).contains("Bank Ten"))
            PromissoryFlow.act {} // the logo is fetched, then handed over after Picasso's batch delay
            PromissoryFlow.act { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) }
            assertNotNull((list.findViewHolderForAdapterPosition(0) as app.bank.BankViewHolder).binding.logoImage.drawable)

            PromissoryFlow.act { list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
            assertTrue(PromissoryFlow.shown(a) is IssuerFragment)

            // Once a request is filed at that bank, choosing it again opens the open-request dialog.
            PromissoryFlow.issuer(a)
            PromissoryFlow.recipient(a, "0087654326")
            PromissoryFlow.details(a, "50000000")
            PromissoryFlow.act { PromissoryFlow.binding<app.home.databinding.FinalReviewBinding>(a).submitButton.performClick() }
            PromissoryFlow.act { a.navController.navigate(ir.elvatro.efdocclient.R.id.agentBankFragment) }
            PromissoryFlow.act { a.findViewById<RecyclerView>(2131362622).findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
            assertTrue(a.supportFragmentManager.findFragmentByTag("my_promissory_dialog") is MyPromDialog)
        } finally {
            stub.stop()
        }
    }
}
