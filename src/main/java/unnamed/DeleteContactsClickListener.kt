/*
 * Works as a two-tap toggle and does nothing before the adapter exists. The first tap turns
 * selection on with a hint. The second resolves the selected positions to numbers, turns selection
 * off, removes those numbers in the background and then reloads the list.
 */
package unnamed

import android.view.View
import android.widget.Toast
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.contacts.view.CallWhiteListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The first tap makes the list selectable; the next removes the selected contacts from the
 * whitelist.
 */
class DeleteContactsClickListener(private val activity: CallWhiteListActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adapter = activity.adapter ?: return
        if (!adapter.isSelectable) {
            adapter.isSelectable = true
            Toast.makeText(activity, R.string.select_to_delete, Toast.LENGTH_SHORT).show()
            return
        }
        // Numbers are read before the selection is cleared, because the positions index the
        // activity's current contacts.
        val numbers = adapter.selection.map { activity.contacts[it].item.number }
        adapter.isSelectable = false
        adapter.selection.clear()
        activity.disposable.add(
            activity.callWhitelistViewModel.contactRepository.removeFromWhitelist(numbers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ activity.loadWhitelist() }, Throwable::printStackTrace)
        )
    }
}
