/*
 * Two-way binding: setViewModel stores the view model, wires the switches, both spinners and the
 * whitelist label to write into it, and requests a rebind. executeBindings copies the fields back
 * onto the switches and pro icons. The view model is never passed by variable id, and nothing is
 * bound until setViewModel has run.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.contacts.model.Minutes
import com.welrifen.gamingmode.contacts.model.NoOfTime
import com.welrifen.gamingmode.contacts.viewmodel.CallSettingsViewModel

// Binding of activity_call_settings (generated in a real build): the switches and spinners show
// the view model's fields and write the user's changes back to them.
class ActivityCallSettingsBinding(root: View) : ViewDataBinding(root) {

    private val swUnknownCalls: CompoundButton = root.findViewById(R.id.swUnknownCalls)
    private val swKnownCalls: CompoundButton = root.findViewById(R.id.swKnownCalls)
    private val swUrgentCalls: CompoundButton = root.findViewById(R.id.swUrgentCalls)
    private val swWhitelist: CompoundButton = root.findViewById(R.id.swWhitelist)
    private val spnNoOfTimes: Spinner = root.findViewById(R.id.spnNoOfTimes)
    private val spnMinutes: Spinner = root.findViewById(R.id.spnMinutes)
    private val tvWhitelist: TextView = root.findViewById(R.id.tvWhitelist)
    private val ivProUrgent: ImageView = root.findViewById(R.id.ivProUrgent)
    private val ivProWhitelist: ImageView = root.findViewById(R.id.ivProWhitelist)
    private var viewModel: CallSettingsViewModel? = null

    fun setViewModel(viewModel: CallSettingsViewModel) {
        this.viewModel = viewModel
        // These are the fields executeBindings reads; urgentNoOfTimes and urgentSeconds are only
        // written, by the spinners, so they are not passed here.
        observe(viewModel.unknownCallsEnabled, viewModel.knownCallsEnabled, viewModel.urgentCallsEnabled,
            viewModel.whitelistEnabled, viewModel.proIconDrawable)
        swUnknownCalls.setOnCheckedChangeListener { _, checked -> viewModel.unknownCallsEnabled.set(checked) }
        swKnownCalls.setOnCheckedChangeListener { _, checked -> viewModel.knownCallsEnabled.set(checked) }
        swUrgentCalls.setOnCheckedChangeListener { _, checked -> viewModel.urgentCallsEnabled.set(checked) }
        swWhitelist.setOnCheckedChangeListener { _, checked -> viewModel.whitelistEnabled.set(checked) }
        // One listener serves both spinners and picks the field by the selected item's type:
        // Minutes(300) sets urgentSeconds to 300, NoOfTime(3) sets urgentNoOfTimes to 3, and other
        // types are ignored.
        val spinnerListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                when (val item = parent.getItemAtPosition(position)) {
                    is NoOfTime -> viewModel.urgentNoOfTimes.set(item.value)
                    is Minutes -> viewModel.urgentSeconds.set(item.value)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) = Unit
        }
        spnNoOfTimes.onItemSelectedListener = spinnerListener
        spnMinutes.onItemSelectedListener = spinnerListener
        tvWhitelist.setOnClickListener { viewModel.openWhitelist() }
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {
        // Returns quietly until setViewModel has stored a view model.
        val viewModel = viewModel ?: return
        // A change to isChecked fires the listeners set in setViewModel, which write the same
        // value back into the field.
        swUnknownCalls.isChecked = viewModel.unknownCallsEnabled.get()
        swKnownCalls.isChecked = viewModel.knownCallsEnabled.get()
        swUrgentCalls.isChecked = viewModel.urgentCallsEnabled.get()
        swWhitelist.isChecked = viewModel.whitelistEnabled.get()
        val proIcon = viewModel.proIconDrawable.get()
        // Both pro badges follow one drawable: null hides them both, and anything else shows it on
        // both.
        for (icon in listOf(ivProUrgent, ivProWhitelist)) {
            icon.setImageDrawable(proIcon)
            icon.visibility = if (proIcon == null) View.GONE else View.VISIBLE
        }
    }
}
