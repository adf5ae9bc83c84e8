/*
 * Handles taps in the HomeFragment2 dialog by branching on the action code fixed at construction.
 * The outcomes are closing the dialog, starting an MSAU profile or settings session, sharing a
 * text message, navigating, or opening the app's Cafe Bazaar page with a browser fallback. The
 * fragment passed in supplies the activity, the strings and the NavController, so it must still be
 * attached when a tap arrives.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import v4.SessionCallback
import org.elvatro.mss.msau.sdk.android.MSAU

/**
 * action selects the branch in onClick; HomeFragment2.onViewCreated passes 0 through 5, and 5
 * falls into else.
 */
class HomeClickListener(val fragment: HomeFragment2, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.dismiss()
            }
            
            // Branches 1 and 2 leave the dialog open, while every other branch ends with dismiss.
            1 -> {
                // Open the profile session
                MSAU.getInstance().startProfileSession(fragment.requireActivity(), true, SessionCallback(17))
            }
            
            2 -> {
                // Open the settings session
                MSAU.getInstance().startSettingsSession(fragment.requireActivity(), SessionCallback(18))
            }
            
            3 -> {
                // share App
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    fragment.requireActivity().packageName
                    val shareMessage = fragment.getString(R.string.share_message)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    // The chooser lets the user pick the target app; any failure is only logged,
                    // and the dialog still closes.
                    fragment.startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری با"))
                } catch (e: Exception) {
                    Log.e("HomeFragment", "shareApp: Error sharing app", e)
                }
                fragment.dismiss()
            }
            
            // navController is lateinit and is set in onCreateView, so this branch works only
            // after the view was created.
            4 -> {
                // Navigate to another destination using the navigation controller
                fragment.navController.navigate(2131361868, null, null)
                fragment.dismiss()
            }
            
            else -> {
                // Open app in Cafe Bazaar
                try {
                    val marketUri = Uri.parse("bazaar://details?id=APP_PACKAGE_ID")
                    val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
                    // Pinning the intent to the Bazaar package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which triggers the web
                    // fallback.
                    marketIntent.setPackage("com.farsitel.bazaar")
                    fragment.startActivity(marketIntent)
                } catch (e: ActivityNotFoundException) {
                    // Fallback to web browser if Cafe Bazaar is not installed
                    try {
                        val webUri = Uri.parse("https://cafebazaar.ir/app/${fragment.requireActivity().packageName}")
                        val webIntent = Intent(Intent.ACTION_VIEW, webUri)
                        fragment.startActivity(webIntent)
                    } catch (ex: Exception) {
                        Log.e("HomeFragment", "openCafeBazaar: Error opening Cafe Bazaar", ex)
                    }
                }
                fragment.dismiss()
            }
        }
    }
}
