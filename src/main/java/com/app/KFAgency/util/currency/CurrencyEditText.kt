package com.app.KFAgency.util.currency

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.math.BigInteger
import java.text.NumberFormat
import java.util.Locale

/**
 * An EditText for dollar amounts: whatever is typed or set is shown as "$1,234" (or "$1,234.5"
 * with up to two decimals). Cleared of its digits it shows "$"; an empty text stays empty.
 */
class CurrencyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var formatting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (formatting || s == null) {
                    return
                }
                val formatted = format(s.toString())
                if (formatted != s.toString()) {
                    formatting = true
                    s.replace(0, s.length, formatted)
                    formatting = false
                    setSelection(length())
                }
            }
        })
    }

    private fun format(raw: String): String {
        if (raw.isEmpty()) {
            return raw
        }
        val digits = StringBuilder()
        var dot = -1
        for (c in raw) {
            if (c.isDigit()) {
                digits.append(c)
            } else if (c == '.' && dot < 0) {
                dot = digits.length
            }
        }
        val whole = if (dot < 0) digits.toString() else digits.substring(0, dot)
        val fraction = if (dot < 0) null else digits.substring(dot).take(2)
        if (whole.isEmpty() && fraction == null) {
            return CURRENCY
        }
        val grouped = NumberFormat.getIntegerInstance(Locale.US)
            .format(if (whole.isEmpty()) BigInteger.ZERO else BigInteger(whole))
        return if (fraction == null) CURRENCY + grouped else "$CURRENCY$grouped.$fraction"
    }

    companion object {
        private const val CURRENCY = "$"
    }
}
