/*
 * Collects age and income for one to ten borrowers in a RecyclerView, validates the rows, and
 * sends them to a server calculation. On success it requests a PDF for the returned log id and
 * opens IncomeAverageDetailsActivity with the results. dataList backs the adapter, so each change
 * to it here is followed by an adapter notify call. calculateIncome shows the rl_transparent/avi
 * overlay, and on a 200 response it hands off to generatePdf, which hides the overlay when its own
 * call finishes. bgImage and title come from the launching intent and are passed on to the details
 * screen.
 */
package com.app.KFAgency.activities.calculators.calculator_types.IncomeWgtdAverageAge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.CalculateIncomeWeightRequest
import com.app.KFAgency.models.CalculateIncomeWeightedResponse
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.IncomeRequest
import com.app.KFAgency.models.IncomeWeightedAverageAgeModel
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_income_wgtd_average_age.*

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IncomeWgtdAverageAgeActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * kotterknife binds these views lazily by id, so they can only be read after setContentView in
     * onCreate.
     */
    val ic_back: ImageView by bindView(R.id.ic_back)

    val ll_addAddtionalBorrower: LinearLayout by bindView(R.id.ll_addAddtionalBorrower)
    val ll_remove_borrower: LinearLayout by bindView(R.id.ll_remove_borrower)

    var mContext: Context? = null
    private lateinit var incomeWgtdAverageAgeAdapter: IncomeWgtdAverageAgeAdapter
    lateinit var layoutManager: LinearLayoutManager
    lateinit var apiClient: ApiClient
    /**
     * The adapter is built on this same list, so rows added or removed here show up only after the
     * matching notify call. onCreate seeds it with two rows, and onClick keeps it at no more than
     * ten.
     */
    val dataList = ArrayList<IncomeWeightedAverageAgeModel>()

    val rv_borrowerDetails: RecyclerView by bindView(R.id.rv_borrowerDetails)

    /**
     * Image URI from the "image" extra, loaded into the background and forwarded unchanged to the
     * details screen.
     */
    var bgImage: String = ""

    /**
     * Rebuilt from the adapter's rows on every Calculate tap and passed to both network calls.
     */
    var borrowerRequest: ArrayList<IncomeRequest> = ArrayList()
    /**
     * Set from the "title" extra and read through getTitle_2 when the details screen is launched.
     */
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Colours the status bar and sets FLAG_LAYOUT_NO_LIMITS so the layout can draw under the
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        setContentView(R.layout.activity_income_wgtd_average_age)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light-status-bar mode makes the status bar icons dark, so they stay visible against
            // the chosen colour.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        mContext = this
        apiClient = ApiClient()

        // The keyboard-hiding listeners go on during creation, and again whenever ll_body is
        // clicked.
        ll_body.setOnClickListener {
            setupUI(ll_body)
        }
        // Walks ll_body's view tree once at start-up, so touching anywhere except an EditText
        // hides the keyboard.
        setupUI(ll_body)


        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image","")
            title = intent.extras!!.getString("title","")
            tv_project_title.text = title
            // The background image is loaded only when the extra is non-empty; a missing extra
            // falls back to "".
            if (!bgImage.equals("") && !bgImage.equals("")) {
                Glide.with(this).load(Uri.parse(bgImage))
                    .into(backGroundImage!!);
            }
        }

        ic_back.setOnClickListener(this)
        ll_addAddtionalBorrower.setOnClickListener(this)
        ll_remove_borrower.setOnClickListener(this)

        // Vertical, non-reversed list; the same layoutManager is used later to scroll to newly
        // added rows.
        layoutManager = LinearLayoutManager(mContext, LinearLayout.VERTICAL, false)
        rv_borrowerDetails.layoutManager = layoutManager
        incomeWgtdAverageAgeAdapter = IncomeWgtdAverageAgeAdapter(dataList, this@IncomeWgtdAverageAgeActivity)
        rv_borrowerDetails.adapter = incomeWgtdAverageAgeAdapter
        // Rows are numbered from 1 and start with placeholder values. isDataValidate rejects any
        // row whose age is still 0, so the user must fill these in.
        dataList.add(IncomeWeightedAverageAgeModel(1,0,"0","0"))
        layoutManager.scrollToPositionWithOffset(1, 20)

        if (dataList.size == 1) {
            incomeWgtdAverageAgeAdapter.notifyItemInserted(1)
            incomeWgtdAverageAgeAdapter.notifyItemChanged(1)

        }

        // A second row is added, so the screen opens with two borrowers.
        dataList.add(IncomeWeightedAverageAgeModel(2,0,"0","0"))

        if (dataList.size == 2) {
            incomeWgtdAverageAgeAdapter.notifyItemInserted(2)
            incomeWgtdAverageAgeAdapter.notifyItemChanged(2)

        }

        incomeWgtdAverageAgeAdapter.setAdapterListener(object : IncomeWgtdAverageAgeAdapter.IncomeWgtdAverageAgeInterface {
            override fun onItemClick(position: Int) {
                Log.e("TAG", "onItemClick: " + position)
            }

            override fun onLayoutClick(rlAge: RelativeLayout) {
                setupUI(rlAge);
            }

            override fun onLayoutClick1(linearLayout: LinearLayout) {
                setupUI(linearLayout);
            }


        })

        // Also called after every added row in onClick.
        incomeWgtdAverageAgeAdapter.validateUI1(false)

        ll_calculate.setOnClickListener {
            // The adapter is told to validate before the local check, and the request is sent only
            // if isDataValidate passes.
            incomeWgtdAverageAgeAdapter.validateUI(true)

            System.out.println("data validate "+isDataValidate())
            if (isDataValidate()) {
                borrowerRequest.clear()
                // The income strings are stripped of "$" and "," before sending; for example,
                // "$12,500" becomes "12500". Age is passed through as is.
                for (i in 0..incomeWgtdAverageAgeAdapter.getAllList().size-1) {
                    borrowerRequest.add(
                        IncomeRequest(
                            incomeWgtdAverageAgeAdapter.getAllList()[i].age,
                            incomeWgtdAverageAgeAdapter.getAllList()[i].grossMonthlyIncome.replace("$","").replace(",",""),
                            incomeWgtdAverageAgeAdapter.getAllList()[i].variable_income.replace("$","").replace(",", "")
                        )
                    )
                }

                calculateIncome(borrowerRequest)
            }
        }

        // Resets the form by restarting this activity with its original intent and no transition
        // animation, so all entries are lost and the two starting rows come back.
        ll_reset1.setOnClickListener {
            finish()
            startActivity(getIntent())
            overridePendingTransition(0, 0)
        }


    }

    /**
     * Checks a copy of the adapter's rows and returns false at the first row whose age is 0, or
     * whose gross and variable income are both "", both "$", or both "0". A single filled income
     * field is enough; for example, gross "$5,000" with variable "0" passes. An empty list returns
     * true.
     */
    fun isDataValidate(): Boolean {

        var allList = ArrayList<IncomeWeightedAverageAgeModel>()
        allList.addAll(incomeWgtdAverageAgeAdapter.getAllList())

        for (i in 0..allList.size - 1) {
            System.out.println("all notify data " + allList.get(i))
            if (allList.get(i).age==0) {
                return false
            } else if (allList.get(i).grossMonthlyIncome == "" && allList.get(i).variable_income == "") {
                return false
            } else if (allList.get(i).grossMonthlyIncome == "$" && allList.get(i).variable_income == "$") {
                return false
            } else if (allList.get(i).grossMonthlyIncome == "0" && allList.get(i).variable_income == "0") {
                return false
            }
        }
        return true
    }


    /**
     * ORs bits into the window flags or clears them with AND-NOT, then writes the attributes back.
     * For example, flags 0b0101 with bits 0b0100 and on = false gives 0b0001.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Handles the back button and the add and remove borrower buttons, which are registered in
     * onCreate.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ic_back-> {
                finish()
            }
            R.id.ll_remove_borrower-> {
                // Drops the last row and rebinds the whole list. The remove button is hidden once
                // fewer than two rows remain.
                dataList.removeAt(dataList.size - 1);
                incomeWgtdAverageAgeAdapter.notifyDataSetChanged()

                if(dataList.size < 2){
                    ll_remove_borrower.visibility = View.GONE
                }


            }

            R.id.ll_addAddtionalBorrower -> {
                // Caps the list at ten rows. Each branch appends a row numbered size + 1 and
                // scrolls toward it; for example, from 3 rows it adds row 4.
                if (dataList.size >= 10) {
                    Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                    return
                } else if (dataList.size == 1) {
                    dataList.add(IncomeWeightedAverageAgeModel(2,0,"0","0"))
                    layoutManager.scrollToPositionWithOffset(2, 20)
                } else if (dataList.size == 2) {
                    dataList.add(IncomeWeightedAverageAgeModel(3,0,"0","0"))
                    layoutManager.scrollToPositionWithOffset(3, 20)
                } else if (dataList.size == 3) {
                    dataList.add(IncomeWeightedAverageAgeModel(4,0,"0","0"))
                    layoutManager.scrollToPositionWithOffset(4, 20)
                } else if (dataList.size == 4) {
                    dataList.add(IncomeWeightedAverageAgeModel(5,0,"0","0"))
                    layoutManager.scrollToPositionWithOffset(5, 20)
                } else if (dataList.size == 5) {
                    dataList.add(IncomeWeightedAverageAgeModel(6,0,"0","0"))
                    layoutManager.scrollToPositionWithOffset(6, 20)
                } else if (dataList.size == 6) {
                    dataList.add(IncomeWeightedAverageAgeModel(7,0,"0","0"))
                    layoutManager.scrollToPositionWithOffset(7, 20)
                } else if (dataList.size == 7) {
                    dataList.add(IncomeWeightedAverageAgeModel(8,0,"0","0"))
                    layoutManager.scrollToPositionWithOffset(8, 20)
                }else if (dataList.size == 8) {
                    dataList.add(IncomeWeightedAverageAgeModel(9,0,"0","0"))
                    layoutManager.scrollToPositionWithOffset(9, 20)
                }else if (dataList.size == 9) {
                    dataList.add(IncomeWeightedAverageAgeModel(10,0,"0","0"))
                    layoutManager.scrollToPositionWithOffset(10, 20)
                }

                // Notifies the index of the row just appended, which is size - 1 after the add;
                // for example, size 4 notifies position 3.
                if (dataList.size == 2) {
                    incomeWgtdAverageAgeAdapter.notifyItemInserted(1)
                    incomeWgtdAverageAgeAdapter.notifyItemChanged(1)
                } else if (dataList.size == 3) {
                    incomeWgtdAverageAgeAdapter.notifyItemInserted(2)
                    incomeWgtdAverageAgeAdapter.notifyItemChanged(2)
                } else if (dataList.size == 4) {
                    incomeWgtdAverageAgeAdapter.notifyItemInserted(3)
                    incomeWgtdAverageAgeAdapter.notifyItemChanged(3)
                } else if (dataList.size == 5) {
                    incomeWgtdAverageAgeAdapter.notifyItemInserted(4)
                    incomeWgtdAverageAgeAdapter.notifyItemChanged(4)
                } else if (dataList.size == 6) {
                    incomeWgtdAverageAgeAdapter.notifyItemInserted(5)
                    incomeWgtdAverageAgeAdapter.notifyItemChanged(5)
                } else if (dataList.size == 7) {
                    incomeWgtdAverageAgeAdapter.notifyItemInserted(6)
                    incomeWgtdAverageAgeAdapter.notifyItemChanged(6)
                }else if (dataList.size == 8) {
                    incomeWgtdAverageAgeAdapter.notifyItemInserted(7)
                    incomeWgtdAverageAgeAdapter.notifyItemChanged(7)
                }else if (dataList.size == 9) {
                    incomeWgtdAverageAgeAdapter.notifyItemInserted(8)
                    incomeWgtdAverageAgeAdapter.notifyItemChanged(8)
                }else if (dataList.size == 10) {
                    incomeWgtdAverageAgeAdapter.notifyItemInserted(9)
                    incomeWgtdAverageAgeAdapter.notifyItemChanged(9)
                }

                // The remove button reappears as soon as there is more than one row.
                if(dataList.size > 1){
                    ll_remove_borrower.visibility = View.VISIBLE
                }

                incomeWgtdAverageAgeAdapter.validateUI1(false)
            }
        }

    }

    /**
     * Starts the overlay and spinner, then sends the borrower rows asynchronously through a client
     * built by apiClient.sendHeader. The outcome depends on the server's code: 200 moves on to
     * generatePdf, 601 logs the user out, 602 shows the server's first borrower error, and any
     * other code or a null body just hides the overlay.
     */
    fun calculateIncome(borrowerRequest: ArrayList<IncomeRequest>) {

        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService = apiClient.sendHeader(this)!!.create(ApiService::class.java)
        try {
            val call: Call<CalculateIncomeWeightedResponse> =
                apiService.calculateIncomeWeighted(CalculateIncomeWeightRequest(borrowerRequest))
            call.enqueue(object : Callback<CalculateIncomeWeightedResponse?> {

                override fun onResponse(
                    call: Call<CalculateIncomeWeightedResponse?>,
                    response: Response<CalculateIncomeWeightedResponse?>
                ) {
                    val result = response.body()
                    if (result != null && result.serverResponse.code == 200) {

                        Log.d("GST", "result $result")
                        // Connectivity is checked again before the second call. If there is no
                        // connection, the overlay is hidden here because generatePdf will not run
                        // to hide it.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@IncomeWgtdAverageAgeActivity)) {

                            // The overlay is left showing on purpose; generatePdf hides it in both
                            // of its callbacks.
                            generatePdf(result.result.log_id.toString(), result.result.iwaa.toString(), borrowerRequest)

                        } else {
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE

                            Toast.makeText(
                                applicationContext,
                                "No internet connection",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else if (result?.serverResponse?.code == 601) {
                        BDActivity.newCount = 0
                        BDActivity.oldBDIds_list.clear()

                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE

                        SharedPref.getInstance(this@IncomeWgtdAverageAgeActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@IncomeWgtdAverageAgeActivity, LoginActivity::class.java)
                        startActivity(intent)

                    } else if (result != null && result.serverResponse.code == 602) {
                        // Shows only the first entry of the server's brrowers error list.
                        Toast.makeText(
                            applicationContext,
                            result.result.error!!.brrowers!!.get(0),
                            Toast.LENGTH_SHORT
                        ).show()

                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE

                    }else{
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }

                // Called for transport-level failures, such as no response or a failed request,
                // not for non-200 codes in a parsed body.
                override fun onFailure(call: Call<CalculateIncomeWeightedResponse?>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@IncomeWgtdAverageAgeActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })

        } catch (e: java.lang.Exception) {
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Requests a PDF for logId using a client built by sendHeadernew. Any response, successful or
     * not, opens the details screen. pdf_file is null there when the body or its result is null.
     */
    fun generatePdf(logId: String, iwaa: String, borrowerRequest: ArrayList<IncomeRequest>) {

        val apiService = apiClient.sendHeadernew(this)!!.create(ApiService::class.java)

        try {

            val call: Call<GeneratePdfResponse> =
                apiService.generatePdf(GeneratePdfRequest(logId))

            call.enqueue(object : Callback<GeneratePdfResponse?> {
                override fun onResponse(
                    call: Call<GeneratePdfResponse?>,
                    response: Response<GeneratePdfResponse?>
                ) {
                    val result = response.body()

                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE

                    val intent = Intent(this@IncomeWgtdAverageAgeActivity, IncomeAverageDetailsActivity::class.java)
                    intent.putExtra("image", bgImage)
                    intent.putExtra("iwaa", iwaa)
                    intent.putExtra("log_id", logId)
                    intent.putExtra("pdf_file", result?.result?.pdf_file)
                    intent.putExtra("title", getTitle_2())
                    // putParcelableArrayListExtra requires IncomeRequest to be Parcelable; the
                    // details screen reads this list under "borrow_list".
                    intent.putParcelableArrayListExtra("borrow_list", borrowerRequest)
                    startActivity(intent)

                }

                override fun onFailure(call: Call<GeneratePdfResponse?>, t: Throwable) {

                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE

                    Toast.makeText(
                        this@IncomeWgtdAverageAgeActivity,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()

            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE

        }
    }

    /**
     * Recursively gives every non-EditText view under view a touch listener that hides the
     * keyboard. The listener returns false, so the touch still reaches the view's own click
     * handling. EditTexts are skipped so tapping a field does not close its keyboard.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    hideSoftKeyboard(this@IncomeWgtdAverageAgeActivity)
                    return false
                }
            })
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }
    /**
     * Hides the keyboard using the window token of the focused view; the token is null when
     * nothing has focus.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

    /**
     * Returns the stored title field, not Activity.getTitle().
     */
    fun getTitle_2(): String {
        return title
    }

    /**
     * Kotlin resolves String arguments to this overload rather than
     * Activity.setTitle(CharSequence). It only stores the value and does not update
     * tv_project_title.
     */
    fun setTitle(title: String) {
        this.title = title
    }
}
