/*
 * Validates the feedback text, then hands it to an email app through an ACTION_SENDTO intent.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.welrifen.gamingmode.R

/**
 * Sends the feedback text by email under the picked issue type; empty text is refused.
 */
class SendFeedbackClickListener(
    private val etInput: EditText,
    private val spnIssueType: Spinner,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Trimming makes whitespace-only input count as empty, so it gets the error and no intent
        // is started.
        val text = etInput.text.toString().trim()
        if (text.isEmpty()) {
            etInput.error = activity.getString(R.string.error_empty_feedback)
            return
        }
        // A mailto URI with SENDTO targets email apps; the subject joins the app name and the
        // selected issue type with a colon.
        activity.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + ": " + spnIssueType.selectedItem)
                .putExtra(Intent.EXTRA_TEXT, text)
        )
    }
}
