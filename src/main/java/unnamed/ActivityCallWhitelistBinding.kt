/*
 * The list, empty view and floating buttons are public so the activity can drive them. Only the
 * whitelist switch is bound, both ways, once setViewModel has stored the view model and requested
 * a rebind.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.contacts.viewmodel.CallWhiteListViewModel

// Binding of activity_call_whitelist (generated in a real build): the whitelist switch shows the
// view model's field and writes the user's changes back to it.
class ActivityCallWhitelistBinding(root: View) : ViewDataBinding(root) {

    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val emptyView: View = root.findViewById(R.id.emptyView)
    val fabMenu: FloatingActionMenu = root.findViewById(R.id.fabMenu)
    val fabAddContact: FloatingActionButton = root.findViewById(R.id.fabAddContact)
    val fabAddNumber: FloatingActionButton = root.findViewById(R.id.fabAddNumber)
    val fabDelete: FloatingActionButton = root.findViewById(R.id.fabDelete)
    private val swWhitelist: CompoundButton = root.findViewById(R.id.swWhitelist)
    private var viewModel: CallWhiteListViewModel? = null

    fun setViewModel(viewModel: CallWhiteListViewModel) {
        this.viewModel = viewModel
        observe(viewModel.whitelistEnabled)
        swWhitelist.setOnCheckedChangeListener { _, checked -> viewModel.whitelistEnabled.set(checked) }
        requestRebind()
    }

    /**
     * The view model comes only through setViewModel, so no variable id is accepted.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {
        // With no view model, or a null value, the switch shows off.
        swWhitelist.isChecked = viewModel?.whitelistEnabled?.get() ?: false
    }
}
