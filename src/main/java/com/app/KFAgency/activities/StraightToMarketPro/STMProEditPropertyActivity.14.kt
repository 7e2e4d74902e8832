package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import java.util.ArrayList

/**
 * Handles taps from STMProPortalsAdapter. For the shown portals it either toggles a selection or
 * opens a login flow.
 */
class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener, PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener,
    UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener, UnitDetailsRentAdapter.Listener, UnitDetailsRmRentAdapter.Listener,
    UnitDetailsOptionalRentAdapter.Listener, UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {
    val TAG: String = javaClass.simpleName
    /**
     * Backing list for stmProPortalsAdapter. The click handler writes dataPortals[position], so
     * the adapter position must index this list.
     */
    private val dataPortals = ArrayList<STMProGetPortalsListingSite>()
    private var dialog: Dialog?=null
    private var terms_cond:String?=null
    private lateinit var stmProPortalsAdapter: STMProPortalsAdapter

    /**
     * Ids of the currently selected portals. It stays in step with each item's isClickable flag:
     * an id is added when the flag turns true and removed when it turns false. Because it is a
     * set, adding the same id twice still leaves one entry.
     */
    private val set: MutableSet<Int> = mutableSetOf()

    /**
     * Only active portals react, and only ids 4 and 1 are handled; a tap on any other id does
     * nothing. A logged-in portal toggles its selection, and one that is not logged in opens a
     * login flow.
     */
    override fun onPortalItemClick(portalsListingItem: STMProGetPortalsListingSite, position: Int) {
        if (portalsListingItem.active){
        Log.e(TAG, "onPortalItemClick: "+portalsListingItem.id )
            // Carousell
            if (portalsListingItem.id==4){
                if (portalsListingItem.isLoggedIn) {
                    if (portalsListingItem.isClickable) {
                        // isClickable works as the "selected" flag here, so tapping a selected,
                        // logged-in portal deselects it.
                        dataPortals[position].isClickable = false

                        stmProPortalsAdapter.notifyDataSetChanged()
                        set.remove(portalsListingItem.id)

                    } else {
                        set.add(portalsListingItem.id)
                        println("portt " + set)
                        dataPortals[position].isClickable = true
                        stmProPortalsAdapter.notifyDataSetChanged()
                    }
                } else {
                    // Not logged in, so the user picks an option first. Both buttons dismiss this
                    // dialog before opening the Carousell login, so only one of the two dialogs is
                    // on screen.
                    val dialog = Dialog(this)
                    // requestWindowFeature must run before setContentView; calling it after
                    // content is added throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // A transparent window background leaves only the layout's own drawn shape
                    // visible.
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.dialog_update_carousel)
                    // Taps outside do not close the dialog, but the back key still does because
                    // cancelable is left unchanged.
                    dialog.setCanceledOnTouchOutside(false)
                    // findViewById returns null if the layout lacks the id, so the !! below throws
                    // at once rather than later.
                    val btn_premium: Button? = dialog.findViewById(R.id.btn_premium)
                    val btn_standard: Button? = dialog.findViewById(R.id.btn_standard)

                    btn_premium!!.setOnClickListener {
                        dialog.dismiss()
                        // Premium passes isUpload = false and standard passes true. showCarousell
                        // forwards this value unchanged to loginCarousell.
                        showCarousell(position, portalsListingItem.id, false)
                    }
                    btn_standard!!.setOnClickListener {
                        dialog.dismiss()
                        showCarousell(position, portalsListingItem.id, true)
                    }

                    // This is set before show() so the enter animation uses this style.
                    dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
                    dialog.show()
                }

            }
            // PropertyGuru
            if (portalsListingItem.id==1){
                if (portalsListingItem.isLoggedIn) {
                    if (portalsListingItem.isClickable) {
                        dataPortals[position].isClickable = false

                        stmProPortalsAdapter.notifyDataSetChanged()
                            set.remove(portalsListingItem.id)
                            println("new portls "+set+" "+set.size)

                        println("portt " + set)
                    } else {
                            set.add(portalsListingItem.id)
                            println("portal size "+set+" "+set.size)
                        dataPortals[position].isClickable = true
                        stmProPortalsAdapter.notifyDataSetChanged()
                    }
                } else {
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.dialog_propertyguru)
                    dialog.setCanceledOnTouchOutside(false)
                    val ed_email: EditText = dialog.findViewById(R.id.ed_email)
                    val ed_pass: EditText = dialog.findViewById(R.id.ed_pass)
                    val tv_terms: TextView = dialog.findViewById(R.id.tv_terms)
                    val cb_remember: CheckBox = dialog.findViewById(R.id.cb_remember)
                    val cb_agree: CheckBox = dialog.findViewById(R.id.cb_agree)
                    val btn_cancel: Button = dialog.findViewById(R.id.btn_cancel)
                    val btn_login: Button = dialog.findViewById(R.id.btn_login)
                    tv_terms.setOnClickListener {
                        showTerms()
                    }

                    // Fields are prefilled only while the stored flag says the user is not logged
                    // in. With a saved email, both fields are filled and both boxes ticked, so
                    // login is enabled at once. With an empty saved email, everything starts
                    // cleared and disabled. If the flag is set, the fields keep their layout
                    // defaults.
                    if (!SharedPref.getInstance(this).is_pgLogin) {
                        if (SharedPref.getInstance(this).pg_email1.equals("")) {
                            ed_email.setText("")
                            ed_pass.setText("")
                            cb_agree.setChecked(false)
                            cb_remember.setChecked(false)
                            btn_login.setEnabled(false)
                            btn_login.alpha = .5f
                            btn_login.isClickable = false
                        } else {
                            ed_email.setText(SharedPref.getInstance(this).pg_email1)
                            ed_pass.setText(SharedPref.getInstance(this).pg_pass)
                            cb_agree.setChecked(true)
                            cb_remember.setChecked(true)
                            btn_login.setEnabled(true)
                            btn_login.alpha = 1f
                            btn_login.isClickable = true

                        }
                    }



                    // Login is enabled only when email and password are non-empty and both boxes
                    // are checked. Each of the four listeners repeats this same check because each
                    // one watches a single input; changing the rule in one place but not the
                    // others leaves the button state stale.
                    ed_email.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                                    .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                            ) {
                                btn_login.isEnabled = false
                                btn_login.alpha = 0.5f
                                btn_login.isClickable = false
                            } else {
                                btn_login.isEnabled = true
                                btn_login.alpha = 1f
                                btn_login.isClickable = true
                            }
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    })
                    ed_pass.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                                    .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                            ) {
                                btn_login.isEnabled = false
                                btn_login.alpha = 0.5f
                                btn_login.isClickable = false
                            } else {
                                btn_login.isEnabled = true
                                btn_login.alpha = 1f
                                btn_login.isClickable = true
                            }
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    })

                    // Text watchers do not fire on checkbox changes, so ticking either box re-runs
                    // the rule here.
                    cb_agree.setOnCheckedChangeListener { _, _ ->
                        if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                                .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                        ) {
                            btn_login.isEnabled = false
                            btn_login.alpha = 0.5f
                            btn_login.isClickable = false
                        } else {
                            btn_login.isEnabled = true
                            btn_login.alpha = 1f
                            btn_login.isClickable = true
                        }
                    }
                    cb_remember.setOnCheckedChangeListener { _, _ ->
                        if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                                .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                        ) {
                            btn_login.isEnabled = false
                            btn_login.alpha = 0.5f
                            btn_login.isClickable = false
                        } else {
                            btn_login.isEnabled = true
                            btn_login.alpha = 1f
                            btn_login.isClickable = true
                        }
                    }



                    btn_cancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    // The click re-validates and shows a specific message for the first failing
                    // check, in this order: empty email, email format, empty password, remember,
                    // agree. Email format is checked only here, so a malformed email can enable
                    // the button but is still rejected on click.
                    btn_login.setOnClickListener {


                        if (ed_email.text.toString().isEmpty()) {
                            Toast.makeText(applicationContext, "Please enter your email-id", Toast.LENGTH_SHORT)
                                .show()
                        } else if (!checkEmail(ed_email.text.toString())) {
                            Toast.makeText(applicationContext, "Invalid email-id", Toast.LENGTH_SHORT).show()
                        }

                        else if (ed_pass.text.toString().isEmpty()) {
                            Toast.makeText(applicationContext, "Please enter password", Toast.LENGTH_SHORT).show()
                        } else if (!cb_remember.isChecked) {
                            Toast.makeText(applicationContext, "Please check remember user", Toast.LENGTH_SHORT)
                                .show()
                        } else if (!cb_agree.isChecked) {
                            Toast.makeText(
                                applicationContext,
                                "Please accept our terms & conditions",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The dialog closes only when a network is available. Without one it
                            // stays open with the entries kept, so the user can retry.
                            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                                dialog.dismiss()
                                // position and id are passed through so the login result can
                                // update this row and the selection set.
                                loginPropertyGuru(
                                    ed_email.text.toString(),
                                    ed_pass.text.toString(),
                                    position,
                                    portalsListingItem.id
                                )
                            } else {
                                Toast.makeText(
                                    applicationContext,
                                    "No internet connection",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }


                        }

                    }

                    dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
                    dialog.show()
                }

            }
        }
    }

    /**
     * Carousell login dialog. It uses the same enable rule and validation order as the
     * PropertyGuru dialog, but is keyed on is_CarousellLogin and car_email/car_pass. pos and id
     * identify the tapped row, and isUpload comes from the choice dialog.
     */
    private fun showCarousell(pos: Int, id: Int, isUpload: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_carousel)
        dialog.setCanceledOnTouchOutside(false)
        val ed_email: EditText = dialog.findViewById(R.id.ed_email)
        val ed_pass: EditText = dialog.findViewById(R.id.ed_pass)
        val tv_terms: TextView = dialog.findViewById(R.id.tv_terms)
        val cb_remember: CheckBox = dialog.findViewById(R.id.cb_remember)
        val cb_agree: CheckBox = dialog.findViewById(R.id.cb_agree)
        val btn_cancel: Button = dialog.findViewById(R.id.btn_cancel)
        val btn_login: Button = dialog.findViewById(R.id.btn_login)
        tv_terms.setOnClickListener {
            showTerms()
        }

        if (!SharedPref.getInstance(this).is_CarousellLogin) {
            if (SharedPref.getInstance(this).car_email.equals("")) {
                ed_email.setText("")
                ed_pass.setText("")
                cb_agree.setChecked(false)
                cb_remember.setChecked(false)
                btn_login.setEnabled(false)
                btn_login.alpha = .5f
                btn_login.isClickable = false
            } else {
                ed_email.setText(SharedPref.getInstance(this).car_email)
                ed_pass.setText(SharedPref.getInstance(this).car_pass)
                cb_agree.setChecked(true)
                cb_remember.setChecked(true)
                btn_login.setEnabled(true)
                btn_login.alpha = 1f
                btn_login.isClickable = true

            }
        }

        tv_terms.setOnClickListener {
            showTerms()
        }



        btn_cancel.setOnClickListener {
            dialog.dismiss()
        }

        ed_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                        .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                ) {
                    btn_login.isEnabled = false
                    btn_login.alpha = 0.5f
                    btn_login.isClickable = false
                } else {
                    btn_login.isEnabled = true
                    btn_login.alpha = 1f
                    btn_login.isClickable = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        ed_pass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                        .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
                ) {
                    btn_login.isEnabled = false
                    btn_login.alpha = 0.5f
                    btn_login.isClickable = false
                } else {
                    btn_login.isEnabled = true
                    btn_login.alpha = 1f
                    btn_login.isClickable = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        cb_agree.setOnCheckedChangeListener { _, _ ->
            if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                    .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
            ) {
                btn_login.isEnabled = false
                btn_login.alpha = 0.5f
                btn_login.isClickable = false
            } else {
                btn_login.isEnabled = true
                btn_login.alpha = 1f
                btn_login.isClickable = true
            }
        }
        cb_remember.setOnCheckedChangeListener { _, _ ->
            if (ed_email.text.toString().isEmpty() || ed_pass.text.toString()
                    .isEmpty() || !cb_remember.isChecked || !cb_agree.isChecked
            ) {
                btn_login.isEnabled = false
                btn_login.alpha = 0.5f
                btn_login.isClickable = false
            } else {
                btn_login.isEnabled = true
                btn_login.alpha = 1f
                btn_login.isClickable = true
            }
        }

        btn_login.setOnClickListener {

            if (ed_email.text.toString().isEmpty()) {
                Toast.makeText(applicationContext, "Please enter your email-id", Toast.LENGTH_SHORT)
                    .show()
            } else if (!checkEmail(ed_email.text.toString())) {
                Toast.makeText(applicationContext, "Invalid email-id", Toast.LENGTH_SHORT).show()
            }

            else if (ed_pass.text.toString().isEmpty()) {
                Toast.makeText(applicationContext, "Please enter password", Toast.LENGTH_SHORT).show()
            } else if (!cb_remember.isChecked) {
                Toast.makeText(applicationContext, "Please check remember user", Toast.LENGTH_SHORT)
                    .show()
            } else if (!cb_agree.isChecked) {
                Toast.makeText(
                    applicationContext,
                    "Please accept our terms & conditions",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                    dialog.dismiss()
                    // pos, id and isUpload are passed as received, so the caller's choice reaches
                    // loginCarousell.
                    loginCarousell(ed_email.text.toString(), ed_pass.text.toString(), pos, id, isUpload)
                } else {
                    Toast.makeText(
                        applicationContext,
                        "No internet connection",
                        Toast.LENGTH_SHORT
                    ).show()
                }


            }

        }

        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()

    }



    /**
     * Shows terms_cond read-only in its own dialog. It opens on top of the login dialog and leaves
     * that dialog open underneath.
     */
    private fun showTerms() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.layout_dialog_terms)
        dialog.setCanceledOnTouchOutside(false)

        val tv_content: TextView =
            dialog.findViewById(R.id.tv_content)
        val rl_close: RelativeLayout =
            dialog.findViewById(R.id.rl_close)



        // toString() drops the spans produced by Html.fromHtml, so tags are removed and the text
        // is shown plain, without links or styling.
        tv_content.text = Html.fromHtml(terms_cond).toString()


        rl_close.setOnClickListener {
            dialog.dismiss()
        }

        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()


    }



}
