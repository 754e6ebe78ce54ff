/*
 * Drives the call settings screen for master id 7 and checks what it writes through the real
 * SettingsRepository: switch states, permission prompts, pro gating through the premium screen,
 * urgent call count and window, rotation and the whitelist link. Settings are stored only when the
 * screen has a master id.
 */
package com.welrifen.gamingmode.contacts

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.app
import com.welrifen.gamingmode.contacts.model.CallSettingsValue
import com.welrifen.gamingmode.contacts.model.Minutes
import com.welrifen.gamingmode.contacts.model.NoOfTime
import com.welrifen.gamingmode.contacts.view.CallSettingsActivity
import com.welrifen.gamingmode.contacts.view.CallWhiteListActivity
import com.welrifen.gamingmode.contacts.viewmodel.CallSettingsViewModel.SettingSelection
import com.welrifen.gamingmode.idle
import com.welrifen.gamingmode.nextStarted
import com.welrifen.gamingmode.settings.model.SettingValue
import com.welrifen.gamingmode.settings.model.SettingsEnum
import com.welrifen.gamingmode.setUpApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.JsonConverter
import unnamed.SettingsRepository

@RunWith(RobolectricTestRunner::class)
class CallSettingsTest {

    private val game = 7L
    /**
     * The four permissions PermissionManager asks for the contact-based settings, a superset of
     * the rest, so granting them covers every switch.
     */
    private val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
        Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS)
    private val json = JsonConverter()

    @Before
    fun setUp() = setUpApp()

    /**
     * A null id leaves out the extra, as for a screen opened without a game; 500 ms of idling lets
     * the initial loads settle.
     */
    private fun open(id: Long? = game): CallSettingsActivity {
        val intent = Intent(app, CallSettingsActivity::class.java)
        id?.let { intent.putExtra("master_settings_id", it) }
        val activity = Robolectric.buildActivity(CallSettingsActivity::class.java, intent).setup().get()
        idle(500)
        return activity
    }

    private fun CallSettingsActivity.switch(id: Int) = findViewById<CompoundButton>(id)

    /**
     * A fresh repository reads the same preferences file; a never-stored setting gives a null
     * value.
     */
    private fun stored(setting: SettingsEnum) =
        SettingsRepository(app, json).getSetting(setting.value, game).blockingGet().value

    /**
     * Null when nothing was stored for the setting.
     */
    private fun status(setting: SettingsEnum) = json.fromJson(stored(setting), SettingValue::class.java)?.status

    /**
     * Throws when urgent calls were never stored.
     */
    private fun urgent() = json.fromJson(stored(SettingsEnum.URGENT_CALLS), CallSettingsValue::class.java)!!

    private fun CallSettingsActivity.pick(spinner: Int, position: Int) {
        // Spinner selection reaches its listener through posted work, so idling follows each pick.
        findViewById<Spinner>(spinner).setSelection(position)
        idle()
    }

    @Test
    fun toggledSettingsAreStoredAndShownOnReopen() {
        shadowOf(app).grantPermissions(*permissions)
        val first = open()
        // Switches start off for a game with nothing stored; one click turns a setting on, stored
        // as status 1, and a second click stores 0.
        assertFalse(first.switch(R.id.swUnknownCalls).isChecked)
        first.switch(R.id.swUnknownCalls).performClick()
        first.switch(R.id.swKnownCalls).performClick()
        idle()
        assertEquals(1, status(SettingsEnum.UNKNOWN_CALLS))
        assertEquals(1, status(SettingsEnum.KNOWN_CALLS))
        first.switch(R.id.swKnownCalls).performClick()
        idle()
        assertEquals(0, status(SettingsEnum.KNOWN_CALLS))
        first.finish()

        // A fresh screen for the same game restores the stored switch states.
        val second = open()
        assertTrue(second.switch(R.id.swUnknownCalls).isChecked)
        assertFalse(second.switch(R.id.swKnownCalls).isChecked)
    }

    @Test
    fun proFeaturesNeedAPurchase() {
        shadowOf(app).grantPermissions(*permissions)
        val activity = open()
        val proIcon = activity.findViewById<View>(R.id.ivProWhitelist)
        assertEquals(View.VISIBLE, proIcon.visibility)
        // Without a purchase the whitelist click opens the premium screen, which reports no
        // purchase, so the switch reverts, status 0 is stored and an error dialog appears.
        activity.switch(R.id.swWhitelist).performClick()
        idle()
        assertEquals(RelaunchPremiumActivity::class.java.name, nextStarted()!!.component!!.className)
        assertFalse(activity.switch(R.id.swWhitelist).isChecked)
        assertEquals(0, status(SettingsEnum.WHITELIST))
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals("Something went wrong while purchasing!", message.toString())

        // Once the library reports a purchase, the same click stores 1 and hides the pro icon.
        PremiumHelper.setPaidForTest(true)
        activity.switch(R.id.swWhitelist).performClick()
        idle()
        assertTrue(activity.switch(R.id.swWhitelist).isChecked)
        assertEquals(1, status(SettingsEnum.WHITELIST))
        assertEquals(View.GONE, proIcon.visibility)
    }

    // The answer to the screen's last permission request, as the system gives it.
    private fun CallSettingsActivity.answer(granted: Boolean) {
        // The request the screen made last, carrying its own code and permission list.
        val request = shadowOf(this).lastRequestedPermission
        // Granting in the shadow too keeps later permission checks consistent with the answer.
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        // One result per requested permission, all granted or all denied.
        val results = IntArray(request.requestedPermissions.size) {
            if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        idle()
    }

    @Test
    fun permissionIsAskedForFirst() {
        // No permissions granted: the click only starts a request and stores nothing until
        // answered.
        val denied = open()
        denied.switch(R.id.swUnknownCalls).performClick()
        idle()
        assertNull(stored(SettingsEnum.UNKNOWN_CALLS))
        // Denial unchecks the switch and stores status 0; granting on a fresh screen stores 1.
        denied.answer(granted = false)
        assertFalse(denied.switch(R.id.swUnknownCalls).isChecked)
        assertEquals(0, status(SettingsEnum.UNKNOWN_CALLS))
        denied.finish()

        val granted = open()
        granted.switch(R.id.swUnknownCalls).performClick()
        idle()
        granted.answer(granted = true)
        assertTrue(granted.switch(R.id.swUnknownCalls).isChecked)
        assertEquals(1, status(SettingsEnum.UNKNOWN_CALLS))
    }

    @Test
    fun nothingIsStoredWithoutAGame() {
        shadowOf(app).grantPermissions(*permissions)
        // Without a game the switch still toggles on screen, but the preferences file stays empty,
        // even after a spinner pick.
        val activity = open(id = null)
        activity.switch(R.id.swUnknownCalls).performClick()
        activity.pick(R.id.spnNoOfTimes, 3)
        idle()
        assertTrue(activity.switch(R.id.swUnknownCalls).isChecked)
        assertTrue(app.getSharedPreferences("game_settings", Context.MODE_PRIVATE).all.isEmpty())
    }

    @Test
    fun urgentCallsStoreCountAndWindow() {
        setUpApp(paid = true)
        shadowOf(app).grantPermissions(*permissions)
        val first = open()
        // The defaults are a count of 2 and a window of Minutes(60), and nothing is stored before
        // the switch is turned on.
        assertEquals(NoOfTime(2), first.findViewById<Spinner>(R.id.spnNoOfTimes).selectedItem)
        assertEquals(Minutes(60), first.findViewById<Spinner>(R.id.spnMinutes).selectedItem)
        assertNull(stored(SettingsEnum.URGENT_CALLS))
        first.switch(R.id.swUrgentCalls).performClick()
        idle()
        // Stored as status, count and seconds; Minutes(60) lands in seconds as 60.
        assertEquals(listOf<Any?>(1, 2, 60L), urgent().run { listOf(status, noOfTimes, seconds) })
        // Position 2 of the count spinner is 4 and position 3 of the window spinner is
        // Minutes(300); each pick rewrites the stored value.
        first.pick(R.id.spnNoOfTimes, 2)
        first.pick(R.id.spnMinutes, 3)
        assertEquals(listOf<Any?>(1, 4, 300L), urgent().run { listOf(status, noOfTimes, seconds) })
        first.finish()

        // Reopening selects the stored count and window again.
        val second = open()
        assertTrue(second.switch(R.id.swUrgentCalls).isChecked)
        assertEquals(NoOfTime(4), second.findViewById<Spinner>(R.id.spnNoOfTimes).selectedItem)
        assertEquals(Minutes(300), second.findViewById<Spinner>(R.id.spnMinutes).selectedItem)
        // Setting the window after the spinners are filled still moves the selection to the
        // matching item.
        second.callSettingsViewModel.urgentSeconds.set(120L) // a load that ends after the lists
        idle()
        assertEquals(Minutes(120), second.findViewById<Spinner>(R.id.spnMinutes).selectedItem)
    }

    @Test
    fun selectionAfterRotationIsHandledOnce() {
        val intent = Intent(app, CallSettingsActivity::class.java).putExtra("master_settings_id", game)
        val controller = Robolectric.buildActivity(CallSettingsActivity::class.java, intent).setup()
        idle(500)
        // Recreating gives a second screen instance; one selection event must start the premium
        // screen exactly once, which the second, empty nextStarted shows.
        controller.recreate()
        idle(500)
        controller.get().callSettingsViewModel.settingSelection.set(SettingSelection(SettingsEnum.WHITELIST, 1))
        assertEquals(RelaunchPremiumActivity::class.java.name, nextStarted()!!.component!!.className)
        assertNull(nextStarted())
    }

    @Test
    fun whitelistRowOpensWhitelistOfTheSameGame() {
        // The whitelist row forwards the screen's own master id.
        open().findViewById<View>(R.id.tvWhitelist).performClick()
        val next = nextStarted()!!
        assertEquals(CallWhiteListActivity::class.java.name, next.component!!.className)
        assertEquals(game, next.getLongExtra("master_settings_id", -1))
    }
}
