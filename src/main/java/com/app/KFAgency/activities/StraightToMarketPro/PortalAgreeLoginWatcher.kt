/*
 * Controls a login button from form state each time watched text changes. Both text fields must be
 * non-empty and both check boxes ticked. Then the button is enabled, clickable and opaque; any
 * other combination disables it and sets alpha to 0.5.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText

class PortalAgreeLoginWatcher(
    private val edEmail: EditText,
    private val edPass: EditText,
    private val cbRem: CheckBox,
    private val cbAccept: CheckBox,
    private val btnLogin: Button
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Current text comes from the fields, not from s. An empty email with a filled password
     * therefore disables the button, whichever field changed.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (edEmail.text.toString().length != 0 && edPass.text.toString().length != 0) {
            if (cbRem.isChecked && cbAccept.isChecked) {
                btnLogin.isEnabled = true
                btnLogin.alpha = 1f
                btnLogin.isClickable = true
            } else {
                btnLogin.isEnabled = false
                btnLogin.alpha = .5f
                btnLogin.isClickable = false
            }
        } else {
            btnLogin.isEnabled = false
            btnLogin.alpha = .5f
            btnLogin.isClickable = false
        }
    }

    override fun afterTextChanged(s: Editable?) {}

}
