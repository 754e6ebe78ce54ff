package unnamed

import android.content.Context
import javax.inject.Inject

/**
 * The application context, for view models that load resources.
 */
class ContextHolder @Inject constructor(val context: Context)
