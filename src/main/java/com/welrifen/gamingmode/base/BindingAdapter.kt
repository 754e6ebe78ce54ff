/*
 * Generic list adapter in which every row inflates the same data-bound layout. Binding a row hands
 * that position's item to the binding under the given variable id, so the layout must declare a
 * variable with that id for the item to show.
 */
package com.welrifen.gamingmode.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each item of the list in its own binding of layoutId, handed in as bindingVariableId.
 */
class BindingAdapter(
    private val context: Context,
    private val list: List<Any>,
    private val layoutId: Int,
    private val bindingVariableId: Int
) : RecyclerView.Adapter<BindingAdapter.Holder>() {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setVariable(bindingVariableId, list[position])
        /**
         * Runs the binding now, so a recycled row shows its new item at once instead of waiting
         * for a later rebind.
         */
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = list.size
}
