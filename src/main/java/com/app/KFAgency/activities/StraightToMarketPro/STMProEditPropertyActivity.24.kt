package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.models.GetSTMProPortalsResponse
import com.app.KFAgency.models.GetSTMProPortalsResponsePortal
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.table.PGListingBean
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class STMProEditPropertyActivity : AppCompatActivity(), View.OnClickListener,
    STMProPortalsAdapter.STMProPortalsAdapterListener, PropertyTypeAdapter.PropertyTypeAdapterListener,
    UnitDetailsAdapter.UnitDetailsAdapterListener, UnitDetailsOptionalAdapter.UnitDetailsOptionalAdapterListener,
    PropertyFeaturesAdapter.PropertyFeaturesAdapterListener, UnitDetailsRentAdapter.Listener,
    UnitDetailsRmRentAdapter.Listener, UnitDetailsOptionalRentAdapter.Listener,
    UnitDetailsOptionalRmRentAdapter.Listener, ActiveListingListedOnAdapter.Listener {

    var mDb: AppDatabase? = null

    private var pgListingBean: PGListingBean? = null

    val TAG: String = STMProEditPropertyActivity::class.java.simpleName
    private var id_2 = 0

    var portalsListedOn: ArrayList<GetSTMProPortalsResponsePortal>? = null
    private lateinit var activeListingListedOnAdapter: ActiveListingListedOnAdapter


    // Capitalises the first letter of each word and lowercases the rest.
    fun convert(str: String): String {
        val ch = str.toCharArray()
        for (i in str.indices) {
            // The i == 0 test comes first, so at index 0 the check short-circuits and ch[i - 1] is
            // never read. Example: "hELLO wORLD" becomes "Hello World", and an empty string comes
            // back empty.
            if (i == 0 && ch[i] != ' ' ||
                ch[i] != ' ' && ch[i - 1] == ' '
            ) {
                if (ch[i] in 'a'..'z') {
                    // Only ASCII letters are shifted, by the fixed distance between the two cases.
                    // Accented and other characters are left as they are.
                    ch[i] = ch[i] - 'a'.toInt() + 'A'.toInt()
                }
            } else if (ch[i] in 'A'..'Z') {
                ch[i] = ch[i] + 'a'.toInt() - 'A'.toInt() // Or += 32
            }
        }
        return String(ch)
    }

    // Hides the keyboard when a touch lands outside the focused EditText.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // The same outside-the-field check runs on down, up and outside events, so a single tap
        // may clear focus twice. The second pass finds no focused EditText and does nothing.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus

            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {

                    Log.d("focus", "touchevent")
                    v.clearFocus()
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

        if (event.action == MotionEvent.ACTION_UP){
            val v = currentFocus

            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {

                    Log.d("focus", "touchevent")
                    v.clearFocus()
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

        if(event.action == MotionEvent.ACTION_OUTSIDE) {
                val v = currentFocus

                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {

                        Log.d("focus", "touchevent")
                        v.clearFocus()
                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
            // This is reached for every action, so the touched view still gets the event after the
            // keyboard is hidden.
            return super.dispatchTouchEvent(event)
        }

    private fun getListedOnPortals(formId: Int) {

        val ser: ApiService = apiClient.sendHeader(this).create(ApiService::class.java)

        rl_transparent!!.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl!!.show()

        try {
            val call: Call<GetSTMProPortalsResponse> = ser.getListedOnSTMProPortals(formId)
            call!!.enqueue(object : Callback<GetSTMProPortalsResponse> {
                override fun onResponse(
                    call: Call<GetSTMProPortalsResponse>,
                    response: Response<GetSTMProPortalsResponse>
                ) {
                    var resource: GetSTMProPortalsResponse?
                    resource = response.body()
                    if (resource != null) {
                        // Both the success flag and code 200 must hold. Any other code except 601
                        // just hides the loading overlay.
                        if (resource.serverResponse.isSuccess && resource.serverResponse.code == 200) {
                            if (resource.result.portals.isNotEmpty()) {
                                // New portals are added to whatever portalsListedOn already holds.
                                // An empty result leaves the list and adapter untouched.
                                portalsListedOn!!.addAll(resource.result.portals)
                                activeListingListedOnAdapter.notifyDataSetChanged()
                                Log.e(TAG, "onResponse: portalsListedOn " + portalsListedOn!!.size)
                            }
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE
                        } else if (resource.serverResponse.code == 601) {
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE
                            SharedPref.getInstance(this@STMProEditPropertyActivity).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val i = Intent(this@STMProEditPropertyActivity, LoginActivity::class.java)
                            startActivity(i)
                        } else {
                            rl_transparent!!.visibility = View.GONE
                            avl!!.hide()
                            avl!!.visibility = View.GONE
                        }
                        // This logs the server message for every non-null body, whatever its code.
                        Log.d("MainActivity", "response " + resource.serverResponse.message)
                    }
                }

                // A network or conversion failure lands here rather than in onResponse. The
                // overlay is hidden and a short message is shown.
                override fun onFailure(call: Call<GetSTMProPortalsResponse>, t: Throwable) {
                    rl_transparent!!.visibility = View.GONE
                    avl!!.hide()
                    avl!!.visibility = View.GONE
                    Toast.makeText(
                        this@STMProEditPropertyActivity,
                        "Your Internet is too weak", Toast.LENGTH_SHORT
                    ).show()

                }
            })
        } catch (e: Exception) {
            // This covers exceptions thrown while building or enqueuing the call, not failures of
            // the request itself.
            rl_transparent!!.visibility = View.GONE
            avl!!.hide()
            avl!!.visibility = View.GONE
            e.printStackTrace()
        }
    }

    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale?): BigDecimal {
        val currencyFormat: NumberFormat = NumberFormat.getNumberInstance(locale)
        if (currencyFormat is DecimalFormat) {
            // Turning this on makes DecimalFormat return a BigDecimal, which the cast below relies
            // on. It also keeps the decimal digits exact.
            currencyFormat.isParseBigDecimal = true
        }
        // Everything except digits, dots and commas is dropped before parsing, so with Locale.US
        // "$1,234.50" parses as 1234.50. An input with nothing left to parse throws
        // ParseException.
        return currencyFormat.parse(amount.replace("[^\\d.,]".toRegex(), "")) as BigDecimal
    }

    fun isNumeric(str: String): Boolean {
        return try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    private fun showAlertDialog(header: String, body: String) {

        val dialog = Dialog(this)
        // The title bar is removed and the window background made transparent, so only the
        // information_dialog layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog.setContentView(R.layout.information_dialog)
        // Touching outside does not close the dialog. The ok button dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        val close_btn = dialog.findViewById<Button>(R.id.ok)
        val header_txt = dialog.findViewById<TextView>(R.id.alert_heading)
        val body_txt = dialog.findViewById<TextView>(R.id.tv_update_text)
        header_txt.text = header
        body_txt.text = body
        close_btn.setOnClickListener { dialog.dismiss() }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()


    }

    // Updates the stored listing details, then opens the next step on the UI thread.
    private fun saveUserDetailsAndNext(userDetails: PGListingBean, thiz: STMProEditPropertyActivity) {

        // An id of 0 means the listing has no stored row, so nothing is written, but the next
        // screen still opens.
        if (userDetails.id != 0) {
            thiz.mDb!!.personDao()?.updatePgUserDetails(userDetails)
            Log.e("TAG", "onClick: updateUserDetails userDetails.id " + userDetails.id)
        }

        // The toast and startActivity must run on the main thread. The database update above runs
        // on the calling thread.
        thiz.runOnUiThread {

            Toast.makeText(thiz, "Saved", Toast.LENGTH_SHORT).show()
            val i = Intent(thiz, STMProEditProperty2Activity::class.java);
            i.putExtra("formId", thiz.id_2);
            i.putExtra("fetchFromDB", 1);
            // This passes the activity's pgListingBean field, not the userDetails argument.
            i.putExtra("pgListingBean", thiz.pgListingBean)
            thiz.startActivity(i)
        }
    }

    /**
     * These listener methods are required by the adapter interfaces and do nothing on this screen.
     */
    override fun onItemPortalsListedOnClick(
        portalsListedOnArrayList: ArrayList<GetSTMProPortalsResponsePortal>?,
        position: Int
    ) {
    }

    override fun onPortalItemLongClick(portalsListingItem: STMProGetPortalsListingSite, position: Int) {

    }

    override fun datePickerCondition(condition: String) {

    }

    override fun onPropertyFeaturesItemClick(
        propertyFeaturesBean: PropertyFeaturesBean,
        position: Int
    ) {

    }

    inner class someTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {

        override fun onPreExecute() {
            super.onPreExecute()
            rl_transparent!!.visibility = View.VISIBLE
            avl!!.visibility = View.VISIBLE
            avl!!.show()

        }

        override fun doInBackground(vararg params: Void?): ArrayList<ListEvents>? {
            // Events are appended to eventList1 rather than a fresh list, so any earlier entries
            // are kept.
            eventList1!!.addAll(readEvents())
            return eventList1!!
        }

        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            Log.d("new list size", eventList1!!.size.toString())
            rl_transparent!!.visibility = View.GONE
            avl!!.hide()
            avl!!.visibility = View.GONE
            val intent1 = Intent(this@STMProEditPropertyActivity, CalendarActivity::class.java)
            // The shared eventList1 is sent, not the result parameter. Both point to the same list
            // returned by doInBackground.
            intent1.putParcelableArrayListExtra("events_date", eventList1!!)
            startActivity(intent1)
        }
    }
}
