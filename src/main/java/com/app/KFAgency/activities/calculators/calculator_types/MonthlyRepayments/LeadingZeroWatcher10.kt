/*
 * Empties the field when a single 0 is its whole content, so a lone zero is never kept. The
 * before-change and on-change hooks do nothing.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MonthlyRepayments

import android.text.Editable
import android.text.TextWatcher

class LeadingZeroWatcher10 : TextWatcher {
    // Clears the field when its only character is a leading zero
    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the string "null" and fails the check. Text such as "05" that is
        // pasted in one edit is also left alone.
        if (s.toString().length == 1 && s.toString().startsWith("0")) {
            s?.clear()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
