// Stand-in for the data binding runtime: the base of the app's binding classes. A binding holds
// the root view of its layout, takes its variables and pushes their values into the views.
package androidx.databinding

import android.databinding.Observable
import android.os.Looper
import android.view.View

abstract class ViewDataBinding(private val root: View) {

    fun getRoot(): View = root

    abstract fun setVariable(variableId: Int, value: Any?): Boolean

    fun executePendingBindings() = executeBindings()

    private val rebind = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = requestRebind()
    }

    // Binds again whenever one of the fields changes.
    protected fun observe(vararg fields: Observable) = fields.forEach { it.addOnPropertyChangedCallback(rebind) }

    // A field may change on a worker thread; views are only touched on the main thread.
    protected fun requestRebind() {
        // On the main thread this rebinds at once for every change; the library batches changes
        // and binds on the next frame.
        if (Looper.myLooper() == Looper.getMainLooper()) executeBindings() else root.post { executeBindings() }
    }

    protected abstract fun executeBindings()
}
