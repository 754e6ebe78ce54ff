/*
 * Picker rows reuse ContactAdapter.Holder, so the layout needs the same three view ids. Each row's
 * switch writes straight into its ContactItem's selected flag.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The contacts to pick from; each row's switch picks it. numberTextSize is in sp.
 */
class ContactsAdapter(
    private val context: Context,
    private val contacts: List<ContactItem>,
    private val layoutId: Int,
    private val numberTextSize: Int
) : RecyclerView.Adapter<ContactAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContactAdapter.Holder(LayoutInflater.from(context).inflate(layoutId, parent, false)).apply {
            // Set once at creation, since every row uses the same number size.
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberTextSize.toFloat())
        }

    override fun onBindViewHolder(holder: ContactAdapter.Holder, position: Int) {
        val item = contacts[position]
        holder.name.text = item.name
        holder.number.text = item.number
        // Cleared first, so a recycled row's old listener does not flip the previous item's flag
        // when isChecked changes.
        holder.status.setOnCheckedChangeListener(null)
        holder.status.isChecked = item.selected
        holder.status.setOnCheckedChangeListener { _, isChecked -> item.selected = isChecked }
    }

    override fun getItemCount() = contacts.size
}
