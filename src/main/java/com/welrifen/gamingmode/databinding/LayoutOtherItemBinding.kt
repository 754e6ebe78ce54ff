/*
 * Takes its item through setVariable: only BR.vmOthers is accepted, and the value is stored and a
 * rebind requested. executeBindings then copies title and description onto the two text views.
 */
package com.welrifen.gamingmode.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.welrifen.gamingmode.BR
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.other.view.OtherItemViewModel

// Binding of layout_other_item (generated in a real build): shows vmOthers' title and description.
class LayoutOtherItemBinding(root: View) : ViewDataBinding(root) {

    private val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    private val tvDescription: TextView = root.findViewById(R.id.tvDescription)
    private var vmOthers: OtherItemViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.vmOthers) return false
        // Any other non-null type throws ClassCastException; null is accepted and clears both
        // texts on the next bind.
        vmOthers = value as OtherItemViewModel?
        requestRebind()
        return true
    }

    override fun executeBindings() {
        tvTitle.text = vmOthers?.title
        tvDescription.text = vmOthers?.description
    }
}
