// Stand-in for the data binding runtime: a boolean that tells its callbacks when it changes.
package android.databinding

class ObservableBoolean(private var value: Boolean = false) : BaseObservable() {

    fun get(): Boolean = value

    fun set(value: Boolean) {
        if (value != this.value) {
            this.value = value
            notifyChange()
        }
    }
}
