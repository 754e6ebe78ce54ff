/*
 * Shows a long toast with the calling-disabled message when a broadcast arrives without an action.
 */
package com.welrifen.gamingmode.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.welrifen.gamingmode.R

class CallBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // A null intent also counts, because the safe call yields null. Broadcasts that carry any
        // action are ignored.
        if (intent?.action.isNullOrEmpty()) {
            Toast.makeText(context, context?.getString(R.string.calling_disabled_toast), Toast.LENGTH_LONG).show()
        }
    }
}
