/*
 * Binding copies name, number and status into each row and attaches the screen's shared switch
 * listener. While isSelectable is on, a row tap toggles that row's position in selection.
 * Selection holds list positions, so it must be cleared whenever the list changes.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrifen.gamingmode.R
import io.reactivex.subjects.PublishSubject

/**
 * The whitelisted contacts, each with its status switch. While selectable, tapping a row selects
 * it; selectionChange tells of each change.
 */
class ContactAdapter(
    private val context: Context,
    private val contacts: List<Contact>,
    private val layoutId: Int
) : RecyclerView.Adapter<ContactAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)
        val number: TextView = view.findViewById(R.id.tvNumber)
        val status: CompoundButton = view.findViewById(R.id.swStatus)
    }

    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    var isSelectable = false

    /**
     * Sorted, so positions come out ascending.
     */
    val selection = sortedSetOf<Int>()

    val selectionChange: PublishSubject<Int> = PublishSubject.create()

    fun addSelection(index: Int) {
        // Adding a position already held, or removing one not held, emits nothing.
        if (selection.add(index)) selectionChange.onNext(index)
    }

    fun removeSelection(index: Int) {
        if (selection.remove(index)) selectionChange.onNext(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = contacts[position].item
        holder.name.text = item.name
        holder.number.text = item.number
        // Detached first, so setting isChecked on a recycled row does not report a change to the
        // listener.
        holder.status.setOnCheckedChangeListener(null)
        holder.status.isChecked = item.status == 1
        // The tag carries the row position, so the shared listener can tell which contact a change
        // came from.
        holder.status.tag = position
        holder.status.setOnCheckedChangeListener(checkedChangeListener)
        holder.itemView.isActivated = position in selection
        holder.itemView.setOnClickListener {
            if (isSelectable) {
                if (position in selection) removeSelection(position) else addSelection(position)
            }
        }
    }

    override fun getItemCount() = contacts.size
}
