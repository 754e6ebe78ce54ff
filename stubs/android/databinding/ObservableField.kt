// Stand-in for the data binding runtime: a value that tells its callbacks when it changes.
package android.databinding

open class ObservableField<T>(private var value: T? = null) : BaseObservable() {

    fun get(): T? = value

    fun set(value: T?) {
        // This compares with equals, so an equal but distinct value notifies nobody; the library
        // compares references and notifies.
        if (value != this.value) {
            this.value = value
            notifyChange()
        }
    }
}
