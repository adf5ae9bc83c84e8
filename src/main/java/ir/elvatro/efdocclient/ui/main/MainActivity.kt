/*
 * Hosts the bottom-navigation screens and passes data from incoming intents into view models
 * created in the activity's own scope. On creation it wires the navigation controller and observes
 * the signing state. It then copies the optional UUID, NationalCode and PhoneNumber extras into
 * PublishRequestViewModel and handles any payment deep link. A deep link that arrives later
 * through onNewIntent is handled the same way once the new intent replaces the stored one.
 */
package ir.elvatro.efdocclient.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import dagger.hilt.android.AndroidEntryPoint
import insets.InsetsListener
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.databinding.ActivityMainBinding
import app.payment.ui.PaymentViewModel
import app.promissory.publish.PublishRequestViewModel
import app.signing.DispatchLambda
import app.signing.ObserverWrapper
import app.signing.SigningViewModel
import util.SnackbarUtils

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    lateinit var binding: ActivityMainBinding
    lateinit var navController: NavController

    private val mainViewModel: SigningViewModel by viewModels()
    private val deepLinkViewModel: PaymentViewModel by viewModels()
    private val transactionViewModel: PublishRequestViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast assumes the container holds a NavHostFragment. navController must be set before
        // handleDeepLink runs, because handleDeepLink navigates with it.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .navController
        val bottomNav = binding.bottomNavigation
        bottomNav.setupWithNavController(navController)


        // The observer is tied to this activity's lifecycle, so it receives no updates after the
        // activity is destroyed.
        mainViewModel.signingState.observe(this, ObserverWrapper(0, DispatchLambda(0, this)))

        // This is skipped when the activity is recreated, so a restored activity does not apply
        // the same link and navigate a second time. It runs after binding and navController are
        // assigned because it uses both.
        if (savedInstanceState == null) handleDeepLink()

        //Initialize UUID
        val uuid = intent?.getStringExtra("UUID")
        // Each extra is applied only when present; a missing extra leaves the matching state
        // unchanged.
        uuid?.run {
            Log.i(this@MainActivity::class.java.simpleName, "getUUID: $uuid")
            transactionViewModel._requirementsState.value = uuid
        }

        //Initialize nationalCode
        val nationalCode = intent?.getStringExtra("NationalCode")
        nationalCode?.run {
            Log.i(this@MainActivity::class.java.simpleName, "getNationalCode: $nationalCode")
            transactionViewModel._fileState.value = nationalCode
        }

        //Initialize phoneNumber
        val phoneNumber = intent?.getStringExtra("PhoneNumber")
        phoneNumber?.run {
            Log.i(this@MainActivity::class.java.simpleName, "getPhoneNumber: $phoneNumber")
            transactionViewModel._uploadState.value = phoneNumber
        }

        // Window insets handling for the content view
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(2131362353), InsetsListener(19))
    }

    /** The gateway's return link also reaches the running activity (launchMode singleTask). */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed because handleDeepLink reads the activity's intent, which would
        // otherwise still be the one that started the activity. The UUID, NationalCode and
        // PhoneNumber extras are not read again here.
        setIntent(intent)
        handleDeepLink()
    }

    /**
     * Does nothing when the intent carries no data Uri. For a Uri with
     * status=failed&transactionId=42, the view model receives failed and 42, a snackbar is shown
     * and the transaction list opens. Any other status, including no status at all, opens the
     * transaction peek screen.
     */
    private fun handleDeepLink() {
        //Initialize deepLink
        intent?.data?.run {
            val status = getQueryParameter("status")
            status?.run {
                deepLinkViewModel.fetchResult.value = status
                Log.i(this@MainActivity::class.java.simpleName, "onCreate: Deep Link status : $status")
            }

            getQueryParameter("transactionId")?.run {
                deepLinkViewModel.pendingResult.value = this
                Log.i(this@MainActivity::class.java.simpleName, "onCreate: Deep Link transactionId : $this")
            }
            getQueryParameter("paymentTrackingCode")?.run {
                deepLinkViewModel.errorResult.value = this
                Log.i(this@MainActivity::class.java.simpleName, "onCreate: Deep Link paymentTrackingCode : $this")
            }
            if (status == "failed") {
                val message =
                    Html.fromHtml(
                        getString(R.string.your_payment_has_been_unsuccessful),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                // Html.fromHtml parses the markup in the string resource, and toString keeps only
                // its plain text for the snackbar.
                SnackbarUtils.show(binding.root, message.toString())
                navController.navigate(R.id.navigation_transaction_list)
            } else {
                navController.navigate(R.id.navigation_transaction_peek)
            }
        }

    }
}
