package com.app.KFAgency.activities.calculators.calculator_types.MonthlyRepayments

import android.text.Editable
import android.text.TextWatcher

class LeadingZeroWatcher9 : TextWatcher {
    // Clears the field when its only character is a leading zero
    override fun afterTextChanged(p0: Editable?) {
        // Only a lone "0" is cleared, so "0.5" stays; clearing re-runs this with empty text, which
        // won't match.
        if (p0.toString().length == 1 && p0.toString().startsWith("0")) {
            p0?.clear()
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
