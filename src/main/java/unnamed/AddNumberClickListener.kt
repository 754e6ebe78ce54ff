/*
 * Closes the menu, then shows a dialog with a phone-keypad field. OK trims the entry and, if
 * anything is left, adds a nameless contact through the repository on an io thread, then reloads
 * the list on the main thread. The add is kept in the screen's disposable bag, so destroying the
 * screen clears it.
 */
package unnamed

import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.github.clans.fab.FloatingActionMenu
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.contacts.view.CallWhiteListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Asks for a phone number and whitelists it; an empty entry adds nothing.
 */
class AddNumberClickListener(
    private val fabMenu: FloatingActionMenu,
    private val activity: CallWhiteListActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fabMenu.close(true)
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_PHONE
        AlertDialog.Builder(activity)
            .setTitle(R.string.add_number)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val number = input.text.toString().trim()
                if (number.isNotEmpty()) {
                    // The list reloads even when the number was already whitelisted, because the
                    // repository then emits false rather than an error; errors are only printed.
                    activity.disposable.add(
                        activity.callWhitelistViewModel.contactRepository.addToWhitelist(ContactItem(null, number))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ activity.loadWhitelist() }, Throwable::printStackTrace)
                    )
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
