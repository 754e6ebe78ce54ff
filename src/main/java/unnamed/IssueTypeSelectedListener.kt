/*
 * Swaps the input's hint whenever the spinner selection changes, reading the strings from the
 * given Context.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import com.welrifen.gamingmode.R

/**
 * Sets the feedback text's hint for the picked issue type: 0 feedback, 1 issue report.
 */
class IssueTypeSelectedListener(private val etInput: EditText, private val context: Context) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Any position other than 0 picks the issue-report hint, so a third type would share it.
        etInput.hint = context.getString(if (position == 0) R.string.hint_feedback else R.string.hint_issue_report)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
