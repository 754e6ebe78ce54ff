/*
 * Maps a layout resource id to the binding class for that layout, building a new binding around
 * the given inflated root each time. An id with no branch throws IllegalArgumentException naming
 * the id, so every bound layout must have a branch here.
 */
package androidx.databinding

import android.view.View
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.databinding.ActivityOtherBinding
import com.welrifen.gamingmode.databinding.LayoutOtherItemBinding
import unnamed.ActivityCallSettingsBinding
import unnamed.ActivityCallWhitelistBinding
import unnamed.ContactsBinding

// The app's binding class for each bound layout (generated in a real build).
object DataBinderMapperImpl {
    fun getDataBinder(root: View, layoutId: Int): ViewDataBinding = when (layoutId) {
        R.layout.activity_call_settings -> ActivityCallSettingsBinding(root)
        R.layout.activity_call_whitelist -> ActivityCallWhitelistBinding(root)
        R.layout.activity_contacts -> ContactsBinding(root)
        R.layout.activity_other -> ActivityOtherBinding(root)
        R.layout.layout_other_item -> LayoutOtherItemBinding(root)
        else -> throw IllegalArgumentException("No binding for layout $layoutId")
    }
}
