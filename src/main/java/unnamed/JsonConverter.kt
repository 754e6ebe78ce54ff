/*
 * Wraps one reused Gson instance; text of the wrong shape throws Gson's parse exception instead of
 * giving null.
 */
package unnamed

import com.google.gson.Gson
import javax.inject.Inject

/**
 * Turns stored setting values to JSON and back; a null text reads as null.
 */
class JsonConverter @Inject constructor() {

    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)
}
