package com.app.KFAgency.activities.StraightToMarketPro

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener

import com.app.KFAgency.R

// Lets the text field scroll by keeping the parent from intercepting touches until the finger lifts
class PrivateNotesTouchListener : OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Touches on any other view return false and leave the parent's interception unchanged.
        return when (v.id) {
            R.id.et_privateNotes -> {
                // Each touch blocks the parent from taking over the gesture, so the field scrolls
                // its own text.
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false lets the text field still handle the event for scrolling and
                // cursor placement.
                false
            }
            else -> false
        }
    }
}
