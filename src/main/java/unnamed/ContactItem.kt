package unnamed

/**
 * A contact by name and number. status is its whitelist switch (1 on); selected marks it picked
 * on the contacts screen and is not stored.
 */
data class ContactItem(
    val name: String?,
    val number: String,
    var status: Int = 1,
    @Transient var selected: Boolean = false
)
