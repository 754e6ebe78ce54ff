/*
 * The progress stays hidden until setViewModel runs; the list view is public for the screen to
 * fill.
 */
package unnamed

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.contacts.viewmodel.ContactsViewModel

// Binding of activity_contacts (generated in a real build): the progress shows while the view
// model's hasContent is true.
class ContactsBinding(root: View) : ViewDataBinding(root) {

    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    private val pbProgress: View = root.findViewById(R.id.pbProgress)
    private var viewModel: ContactsViewModel? = null

    fun setViewModel(viewModel: ContactsViewModel) {
        this.viewModel = viewModel
        observe(viewModel.hasContent)
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {
        // A null view model or value counts as false and hides the progress.
        pbProgress.visibility = if (viewModel?.hasContent?.get() == true) View.VISIBLE else View.GONE
    }
}
