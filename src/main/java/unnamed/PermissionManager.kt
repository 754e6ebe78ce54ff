/*
 * Maps each call setting to the Android runtime permissions it needs, asks for the missing ones on
 * the injected Activity and turns the answer into a Single. The Activity must forward
 * onRequestPermissionsResult here; the pending subject links that callback to the earlier
 * requestPermission call.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.welrifen.gamingmode.settings.model.SettingsEnum
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject

/**
 * The runtime permissions each call setting needs, asked for on the current screen.
 */
class PermissionManager @Inject constructor(private val activity: Activity) {

    /**
     * Holds one outstanding request only; a second requestPermission replaces it, and the earlier
     * Single then gets no answer here.
     */
    private var pending: SingleSubject<Boolean>? = null

    fun hasPermission(setting: SettingsEnum) = missing(setting).isEmpty()

    /**
     * Asks for what the setting lacks; the Single gives whether all was granted. Null when
     * nothing is missing.
     */
    fun requestPermission(setting: SettingsEnum): Single<Boolean>? {
        val missing = missing(setting)
        if (missing.isEmpty()) return null
        val request = SingleSubject.create<Boolean>()
        pending = request
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        return request
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for other request codes are ignored, as is a result arriving with no pending
        // request.
        if (requestCode != REQUEST_CODE) return
        val request = pending ?: return
        pending = null
        // An empty result, as when the request is interrupted, counts as denied; grants of GRANTED
        // and DENIED give false.
        request.onSuccess(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    private fun missing(setting: SettingsEnum) = permissions(setting).filter {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }

    private fun permissions(setting: SettingsEnum): List<String> {
        val phone = listOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ANSWER_PHONE_CALLS
        )
        // The when has no else, so adding a SettingsEnum entry forces a case here.
        return when (setting) {
            SettingsEnum.KNOWN_CALLS, SettingsEnum.WHITELIST -> phone + Manifest.permission.READ_CONTACTS
            SettingsEnum.UNKNOWN_CALLS, SettingsEnum.URGENT_CALLS -> phone
        }
    }

    companion object {
        private const val REQUEST_CODE = 2001
    }
}
