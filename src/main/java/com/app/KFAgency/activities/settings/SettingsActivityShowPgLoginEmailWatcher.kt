/*
 * Toggles the login button on each text change of its field, enabling it at full opacity only when
 * email and password are non-empty and both checkboxes are checked.
 */
package com.app.KFAgency.activities.settings

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText

internal class SettingsActivityShowPgLoginEmailWatcher(
    private val edEmail: EditText,
    private val edPass: EditText,
    private val cbRem: CheckBox,
    private val cbAccept: CheckBox,
    private val btnLogin: Button
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // isEnabled and isClickable are set together with alpha, so the faded look always matches
        // whether the button responds. This watcher runs only on text changes, never on checkbox
        // changes.
        if (edEmail.text.toString().length != 0 && edPass.text.toString().length != 0 && cbRem.isChecked
            && cbAccept.isChecked
        ) {
            btnLogin.isEnabled = true
            btnLogin.alpha = 1f
            btnLogin.isClickable = true
        } else {
            btnLogin.isEnabled = false
            btnLogin.alpha = 0.5f
            btnLogin.isClickable = false
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
