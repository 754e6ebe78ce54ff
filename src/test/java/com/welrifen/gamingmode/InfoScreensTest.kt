/*
 * Checks the informational screens under Robolectric: the web page screen's spinner, error and
 * offline states, the feedback form's validation and email intent, the info lists, the dialer
 * screen and the call receiver's toast. Each test starts from setUpApp and reads started intents
 * back through nextStarted.
 */
package com.welrifen.gamingmode

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.welrifen.gamingmode.feedback.view.FeedbackActivity
import com.welrifen.gamingmode.other.view.OtherActivity
import com.welrifen.gamingmode.receivers.CallBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {

    @Before
    fun setUp() = setUpApp()

    /**
     * Builds and resumes the screen, putting the optional type extra only when given, then flushes
     * main-looper work the screen posted.
     */
    private fun <T : android.app.Activity> open(screen: Class<T>, type: Int? = null): T {
        val intent = Intent(app, screen)
        type?.let { intent.putExtra("type", it) }
        return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
    }

    /**
     * Reads the toolbar's title, which the screen sets per type.
     */
    private fun android.app.Activity.title() = findViewById<Toolbar>(R.id.toolbar).title.toString()

    private fun android.app.Activity.visibility(id: Int) = findViewById<View>(id).visibility

    @Test
    fun privacyPolicyLoadsWithSpinnerUntilDone() {
        // The default type is the privacy page; the spinner stays visible until the client reports
        // the page finished, and the error text never shows.
        val activity = open(PrivacyPolicyActivity::class.java)
        assertEquals("Privacy policy", activity.title())
        val web = shadowOf(activity.findViewById<WebView>(R.id.wvPrivacyPolicy))
        assertEquals("https://policies.example/app/privacy", web.lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.visibility(R.id.pbProgress))
        // Calls the client directly, since the shadow WebView loads nothing by itself.
        web.webViewClient.onPageFinished(activity.findViewById(R.id.wvPrivacyPolicy), web.lastLoadedUrl)
        assertEquals(View.GONE, activity.visibility(R.id.pbProgress))
        assertEquals(View.GONE, activity.visibility(R.id.tvErrorMsg))
    }

    @Test
    fun termsShowTheErrorWhenLoadingFails() {
        // Type 2 switches the same screen to the terms page.
        val activity = open(PrivacyPolicyActivity::class.java, type = 2)
        assertEquals("Terms and conditions", activity.title())
        val view = activity.findViewById<WebView>(R.id.wvPrivacyPolicy)
        assertEquals("https://policies.example/app/terms", shadowOf(view).lastLoadedUrl)
        // The failure callback hides both spinner and page and shows only the error text.
        @Suppress("DEPRECATION")
        shadowOf(view).webViewClient.onReceivedError(view, -2, "offline", shadowOf(view).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.visibility(R.id.tvErrorMsg))
        assertEquals(View.GONE, activity.visibility(R.id.wvPrivacyPolicy))
        assertEquals(View.GONE, activity.visibility(R.id.pbProgress))
    }

    @Test
    fun offlineShowsOnlyTheError() {
        // Clearing the active network makes the screen skip loading entirely, so no URL was ever
        // given to the web view.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val activity = open(PrivacyPolicyActivity::class.java)
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.wvPrivacyPolicy)).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.visibility(R.id.tvErrorMsg))
        assertEquals(View.GONE, activity.visibility(R.id.pbProgress))
        assertEquals(View.GONE, activity.visibility(R.id.wvPrivacyPolicy))
    }

    @Test
    fun feedbackIsSentByEmailOnlyWithText() {
        val activity = open(FeedbackActivity::class.java)
        val input = activity.findViewById<EditText>(R.id.etInput)
        val types = activity.findViewById<Spinner>(R.id.spnIssueType)
        // Two issue types; position 1 moves the hint to the issue-report text.
        assertEquals(2, types.count)
        types.setSelection(1)
        idle()
        assertEquals("Describe the issue", input.hint.toString())

        // Empty input must set the field error and start nothing.
        activity.findViewById<View>(R.id.fabSend).performClick()
        assertEquals("Please write something first", input.error.toString())
        assertNull(nextStarted())

        input.setText("The app crashes")
        activity.findViewById<View>(R.id.fabSend).performClick()
        // With text, the intent carries a mailto address, a subject of app name plus selected
        // type, and the typed text as body.
        val email = nextStarted()!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:feedback@example.com", email.dataString)
        assertEquals("Gaming Mode: Issue report", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("The app crashes", email.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun OtherActivity.rowTitles(): List<String> {
        val list = findViewById<RecyclerView>(R.id.rvOthers)
        // Measuring and laying out a tall list binds every row, so no view holder lookup returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString()
        }
    }

    @Test
    fun infoListsShowTheirRows() {
        val why = open(OtherActivity::class.java)
        assertEquals("Why gaming mode", why.title())
        // The default list hides the info text above the rows; the permissions list shows it.
        assertEquals(View.GONE, why.visibility(R.id.tvInfo))
        assertEquals(listOf("Why we made it", "How it is different", "My phone has a gaming mode"), why.rowTitles())

        val permissions = open(OtherActivity::class.java, type = OtherActivity.TYPE_PERMISSIONS)
        assertEquals("Permissions explained", permissions.title())
        assertEquals(View.VISIBLE, permissions.visibility(R.id.tvInfo))
        // Reads the rows twice, laying the list out each time; the permissions list has seven rows
        // ending with the internet one.
        assertEquals(7, permissions.rowTitles().size)
        assertEquals("Internet", permissions.rowTitles().last())
    }

    @Test
    fun dialerClosesAtOnce() {
        // The dialer screen finishes during creation.
        assertTrue(open(DialerActivity::class.java).isFinishing)
    }

    @Test
    fun callingDisabledToastOnlyWithoutAction() {
        // Any action suppresses the toast; an intent without one shows the calling-disabled toast.
        CallBroadcastReceiver().onReceive(app, Intent("some.action"))
        assertEquals(0, ShadowToast.shownToastCount())
        CallBroadcastReceiver().onReceive(app, Intent())
        assertEquals("Calling is disabled while gaming mode is on", ShadowToast.getTextOfLatestToast())
    }
}
