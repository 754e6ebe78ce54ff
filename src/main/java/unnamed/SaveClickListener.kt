/*
 * Saves the selected contacts on an io thread, then on the main thread sets RESULT_OK and closes
 * the screen.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.welrifen.gamingmode.contacts.view.ContactsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Stores the picked contacts as the whitelist and returns RESULT_OK.
 */
class SaveClickListener(private val activity: ContactsActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only the selected flags of the screen's current list count; on failure the trace is
        // printed and the screen stays open.
        activity.disposable.add(
            activity.contactsViewModel.contactRepository.saveWhitelist(activity.contacts.filter { it.selected })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }, Throwable::printStackTrace)
        )
    }
}
