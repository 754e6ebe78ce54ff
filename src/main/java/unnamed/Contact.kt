package unnamed

/**
 * A whitelisted contact as the whitelist screen lists it.
 */
class Contact(val item: ContactItem)
