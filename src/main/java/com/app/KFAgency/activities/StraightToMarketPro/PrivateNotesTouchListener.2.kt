package com.app.KFAgency.activities.StraightToMarketPro

import android.view.MotionEvent
import android.view.View
import com.app.KFAgency.R

class PrivateNotesTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view.id == R.id.et_privateNotes) {
            // While the private notes field is touched, the parent may not intercept, so the field
            // scrolls itself.
            view.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false lets the field still handle the event normally.
        return false
    }

}
