/*
 * Only exposes the info text and list views of its layout. It accepts no variable ids and binds
 * nothing, so the screen sets all content directly.
 */
package com.welrifen.gamingmode.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.welrifen.gamingmode.R

// Binding of activity_other (generated in a real build); the layout has no variables.
class ActivityOtherBinding(root: View) : ViewDataBinding(root) {

    val tvInfo: TextView = root.findViewById(R.id.tvInfo)
    val rvOthers: RecyclerView = root.findViewById(R.id.rvOthers)

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() = Unit
}
