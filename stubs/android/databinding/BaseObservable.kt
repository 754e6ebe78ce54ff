// Stand-in for the data binding runtime (not served by any registry): the observable base class
// that the view models' fields use, with the callback list that the binding classes listen on.
package android.databinding

open class BaseObservable : Observable {

    private val callbacks = mutableListOf<Observable.OnPropertyChangedCallback>()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(callbacks) { if (callback !in callbacks) callbacks.add(callback) }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(callbacks) { callbacks.remove(callback) }
    }

    /**
     * Unlike the library, there is no notifyPropertyChanged here; only whole-object changes are
     * reported, as field 0.
     */
    fun notifyChange() {
        synchronized(callbacks) { callbacks.toList() }.forEach { it.onPropertyChanged(this, 0) }
    }
}
