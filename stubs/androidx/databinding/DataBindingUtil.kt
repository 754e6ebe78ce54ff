// Stand-in for the data binding runtime: inflates a layout and hands back the binding that the
// app's DataBinderMapperImpl (generated code in a real build) names for it.
package androidx.databinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object DataBindingUtil {

    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        // This binds only the content frame's first child; the library binds all the children that
        // a merge layout adds.
        return bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0), layoutId)
    }

    @JvmStatic
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T {
        val view = inflater.inflate(layoutId, parent, false)
        if (attachToParent) parent?.addView(view)
        return bind(view, layoutId)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewDataBinding> bind(root: View, layoutId: Int): T =
        DataBinderMapperImpl.getDataBinder(root, layoutId) as T
}
