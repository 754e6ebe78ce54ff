/*
 * Builds a feedback screen with a text input, a two-entry issue-type spinner and a send button.
 * The spinner's selection listener receives the input field and the activity. The send button's
 * listener gets the input, the spinner and the activity, so it can read both values when clicked.
 */
package com.welrifen.gamingmode.feedback.view

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import com.github.clans.fab.FloatingActionButton
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseActivity
import unnamed.IssueTypeSelectedListener
import unnamed.SendFeedbackClickListener

class FeedbackActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        setToolbarTitle(getString(R.string.nav_feedback))

        setupToolbar()

        val etInput: EditText = findViewById(R.id.etInput)
        val spnIssueType: Spinner = findViewById(R.id.spnIssueType)

        // The order of adds sets the spinner positions: position 0 is feedback and position 1 is
        // the issue report.
        val itemSet = mutableListOf<String>()
        itemSet.apply {
            add(getString(R.string.type_feedback))
            add(getString(R.string.type_issue_report))
        }
        val spinnerArrayAdapter =
            ArrayAdapter<String>(this, R.layout.spinner_item_feedback, itemSet)
        // The spinner uses one layout for the closed view and a separate one for the open
        // drop-down rows.
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        spnIssueType.adapter = spinnerArrayAdapter
        spnIssueType.onItemSelectedListener = IssueTypeSelectedListener(etInput, this)
        val fab: FloatingActionButton = findViewById(R.id.fabSend)
        fab.setOnClickListener(
            SendFeedbackClickListener(
                etInput, spnIssueType, this
            )
        )
    }
}
