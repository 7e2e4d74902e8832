/*
 * Keeps a login button usable only while both text fields hold text and both checkboxes are
 * ticked, re-checking all four each time the text changes in whichever field this watcher is
 * attached to.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText

class PortalItemClickEmailLoginWatcher(
    private val ed_email: EditText,
    private val ed_pass: EditText,
    private val cb_rem: CheckBox,
    private val cb_accept: CheckBox,
    private val btn_login: Button
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Nothing here listens to the checkboxes, so their state is read only on a text edit; a
        // failed check also dims the button to half alpha.
        if (ed_email.text.toString().isNotEmpty() && ed_pass.text.toString().isNotEmpty() && cb_rem.isChecked && cb_accept.isChecked) {
            btn_login.isEnabled = true
            btn_login.alpha = 1.0f
            btn_login.isClickable = true
        } else {
            btn_login.isEnabled = false
            btn_login.alpha = 0.5f
            btn_login.isClickable = false
        }
    }
}
