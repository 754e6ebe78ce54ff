/*
 * Robolectric tests that drive the call whitelist screen and the contact picker end to end, then
 * check both the rows on screen and what the repositories hold. Device contacts come from a fake
 * cursor registered on the shadowed content resolver, and rows are read by forcing the
 * RecyclerView to measure and lay out. Every test relies on setUpApp having run in setUp. After
 * each click a test calls idle before it asserts.
 */
package com.welrifen.gamingmode.contacts

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.app
import com.welrifen.gamingmode.contacts.view.CallWhiteListActivity
import com.welrifen.gamingmode.contacts.view.ContactsActivity
import com.welrifen.gamingmode.idle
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
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowDialog
import unnamed.ContactItem
import unnamed.ContactRepository
import unnamed.ContactsHelper
import unnamed.JsonConverter
import unnamed.SettingsRepository

@RunWith(RobolectricTestRunner::class)
class WhitelistTest {

    /**
     * Master settings id sent to the whitelist screen and used again to read the whitelist setting
     * back; it only has to be the same in both places.
     */
    private val game = 7L
    /**
     * A getter, so every use builds a new ContactRepository over the app context.
     */
    private val repository get() = ContactRepository(app, JsonConverter(), ContactsHelper(app))

    // The device's contacts, as the contacts provider answers a query for phone numbers.
    private class PhoneCursor(private val rows: List<Pair<String, String>>) : BaseCursor() {
        // Starts before the first row, so the first moveToNext lands on row 0.
        private var position = -1
        // With two rows, successive calls return true, true, false, and the position is never
        // reset.
        override fun moveToNext() = ++position < rows.size
        // Only DISPLAY_NAME (0) and NUMBER (1) are known; any other column gives -1.
        override fun getColumnIndex(columnName: String) = listOf(Phone.DISPLAY_NAME, Phone.NUMBER).indexOf(columnName)
        // Each pair becomes [name, number], so for "Ann" to "+1 555-0100", column 1 gives the
        // number.
        override fun getString(columnIndex: Int) = rows[position].toList()[columnIndex]
        override fun close() = Unit
    }

    @Before
    fun setUp() = setUpApp()

    /**
     * One cursor instance answers every query on Phone.CONTENT_URI, so a second query would start
     * where the first stopped.
     */
    private fun deviceContacts(vararg contacts: Pair<String, String>) =
        shadowOf(app.contentResolver).setCursor(Phone.CONTENT_URI, PhoneCursor(contacts.toList()))

    private fun openWhitelist(): CallWhiteListActivity {
        val intent = Intent(app, CallWhiteListActivity::class.java).putExtra("master_settings_id", game)
        // Sends the game id as "master_settings_id"; setup runs the activity through create, start
        // and resume.
        return Robolectric.buildActivity(CallWhiteListActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun Activity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        // A measure and layout at 1000 by 3000 px binds the rows; a row that falls outside this
        // height has no view holder, and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun CallWhiteListActivity.addNumber(number: String) {
        findViewById<View>(R.id.fabAddNumber).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Expects the dialog's custom panel to hold the number field as its first child.
        val content = dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!
        (content.getChildAt(0) as EditText).setText(number)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Null while the setting was never stored; a JSON string such as {"status":1} once it has
     * been.
     */
    private fun whitelistStatus() = SettingsRepository(app, JsonConverter())
        .getSetting(SettingsEnum.WHITELIST.value, game).blockingGet().value

    @Test
    fun whitelistAddsTogglesAndDeletesNumbers() {
        val activity = openWhitelist()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        activity.addNumber("+1 555 0100")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyView).visibility)
        val row = activity.rows().single()
        assertEquals("+1 555 0100", row.text(R.id.tvNumber))

        // A freshly added number is toggled once and must then be stored with status 0.
        row.findViewById<CompoundButton>(R.id.swStatus).performClick()
        idle()
        assertEquals(0, repository.getWhiteListedContacts().blockingGet().single().status)

        // Clicking fabDelete, then the row, then fabDelete again is the sequence that removes the
        // row.
        activity.findViewById<View>(R.id.fabDelete).performClick()
        activity.rows()[0].performClick()
        activity.findViewById<View>(R.id.fabDelete).performClick()
        idle()
        assertTrue(activity.rows().isEmpty())
        assertTrue(repository.getWhiteListedContacts().blockingGet().isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun pickedContactsAreSavedAndShownOnTheWhitelist() {
        deviceContacts("Ann" to "+1 555-0100", "Bob" to "+1 555-0101", "Cy" to "+1 555-0102")
        val whitelist = openWhitelist()
        whitelist.findViewById<View>(R.id.fabAddContact).performClick()
        val request = shadowOf(whitelist).nextStartedActivityForResult
        // The picker must be started for a result with request code 1001.
        assertEquals(1001, request.requestCode)

        // The picker is built from the exact intent the whitelist started.
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, request.intent).setup().get()
        idle()
        val rows = contacts.rows()
        assertEquals(3, rows.size)
        // Choosing rows 0 and 2 out of three should save Ann and Cy but not Bob.
        rows[0].findViewById<View>(R.id.swStatus).performClick()
        rows[2].findViewById<View>(R.id.swStatus).performClick()
        // Save is the menu item's action view, so the click goes to that view and not to the item.
        contacts.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuSave).actionView!!.performClick()
        idle()
        assertTrue(contacts.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).resultCode)

        // The result carries no data, so the names shown afterwards must come from what the picker
        // saved.
        shadowOf(whitelist).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(listOf("Ann", "Cy"), whitelist.rows().map { it.text(R.id.tvName) })
    }

    @Test
    fun whitelistedContactsShowPickedAndOnlyOnce() {
        // Stored without spaces as "+15550100", while the device lists "+1 555-0100".
        repository.addToWhitelist(ContactItem("Ann", "+15550100", status = 0)).blockingGet()
        deviceContacts("Ann" to "+1 555-0100", "Bob" to "+1 555-0101")
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java).setup().get()
        idle()
        val rows = contacts.rows()
        // The row shows the stored number once instead of a second device row, and Bob follows
        // with his own formatting.
        assertEquals(listOf("+15550100", "+1 555-0101"), rows.map { it.text(R.id.tvNumber) })
        // Shown as picked even though its stored status is 0.
        assertEquals(listOf(true, false), rows.map { it.findViewById<CompoundButton>(R.id.swStatus).isChecked })
    }

    @Test
    fun emptyNumberAddsNothing() {
        val activity = openWhitelist()
        // A number made only of spaces must add no row and store nothing.
        activity.addNumber("  ")
        assertTrue(activity.rows().isEmpty())
        assertTrue(repository.getWhiteListedContacts().blockingGet().isEmpty())
    }

    @Test
    fun whitelistSwitchIsStoredAndShownOnReopen() {
        val first = openWhitelist()
        val switch = first.findViewById<CompoundButton>(R.id.swWhitelist)
        // The switch starts off, and no setting exists yet.
        assertFalse(switch.isChecked)
        assertNull(whitelistStatus())
        switch.performClick()
        idle()
        assertEquals("{\"status\":1}", whitelistStatus())
        first.finish()

        // A new activity must read the stored status and show the switch on.
        assertTrue(openWhitelist().findViewById<CompoundButton>(R.id.swWhitelist).isChecked)
    }
}
