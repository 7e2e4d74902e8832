/*
 * Runs a loan eligibility calculator: the user picks a property type, fills in between one and ten
 * borrower rows, and the server returns the eligibility figures and a report file. onCreate reads
 * the image, title and max_type extras, then selectType builds a fresh two-row list held in
 * dataList and shown by MaxLoanEligibilityAdapter. Calculate checks the rows, turns them into
 * borrowerRequest and posts it with a property type string. A 200 reply opens the details screen
 * directly when it carries a pdf_file, otherwise only after a second request for the report, while
 * 601 clears the session and opens login. The loading overlay shown before the first request is
 * hidden on each path that ends the flow.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MaxLoanEligibilityTdsr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.calculators.calculator_types.MaxLoanEligibilityTdsr.Adapter.MaxLoanEligibilityAdapter
import com.app.KFAgency.models.CalculateMaxLoanEligibilityRequest
import com.app.KFAgency.models.CalculateMaxLoanEligilibiltyResponse
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.MaxEligibiltyTdsr.GenerateTdsrPdfResponse
import com.app.KFAgency.models.MaxLoanEligibilityResult
import com.app.KFAgency.models.MaxLoanEligibilityTdsrModel
import com.app.KFAgency.models.MaxLoanRequest
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Max loan eligibility (TDSR) calculator: up to 10 borrowers with their incomes and monthly
 * commitments, for a private residential (max_type 1), HDB (2) or commercial/industrial (3)
 * property. The server computes the eligibility and the report, and the details screen shows them.
 */
class MaxLoanEligibilityTdsrActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set to this in onCreate before selectType runs, because setupList builds its layout manager
     * and the toasts use this context.
     */
    var mContext: Context? = null
    /**
     * Created in onCreate; the calculation builds its service with sendHeader and the report
     * request with sendHeadernew.
     */
    lateinit var apiClient: ApiClient
    /**
     * Replaced on every setupList; the add-borrower handler scrolls through whichever instance is
     * current.
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Rebuilt in setupList; the !! uses in the click handlers rely on selectType having run once
     * in onCreate.
     */
    private var maxLoanEligibilityAdapter: MaxLoanEligibilityAdapter? = null

    /**
     * kotterknife resolves these on first access, so none may be read before setContentView.
     */
    val ic_back: ImageView by bindView(R.id.ic_back)
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    val tv_project_title: TextView by bindView(R.id.tv_project_title)
    val rv: RecyclerView by bindView(R.id.rv)
    val ll_addAddtionalBorrower: LinearLayout by bindView(R.id.ll_addAddtionalBorrower)
    val ll_remove_borrower: LinearLayout by bindView(R.id.ll_remove_borrower)
    val ll_calculate: LinearLayout by bindView(R.id.ll_calculate)
    val ll_reset1: LinearLayout by bindView(R.id.ll_reset1)

    val ll_pteResi: LinearLayout by bindView(R.id.ll_pteResi)
    val ll_HDB: LinearLayout by bindView(R.id.ll_HDB)
    val ll_commInd: LinearLayout by bindView(R.id.ll_commInd)

    val tv_pteResi: TextView by bindView(R.id.tv_pteResi)
    val tv_HDB: TextView by bindView(R.id.tv_HDB)
    val tv_commInd: TextView by bindView(R.id.tv_commInd)

    /**
     * The overlay and spinner are shown together while a request is in flight and hidden together
     * by hideLoader.
     */
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    val avi: AVLoadingIndicatorView by bindView(R.id.avl)

    /**
     * Passed by reference to the adapter's constructor; the activity adds and removes rows here
     * and then notifies the adapter.
     */
    val dataList = ArrayList<MaxLoanEligibilityTdsrModel>()

    /**
     * 1, 2 and 3 select private residential, HDB and commercial/industrial.
     */
    var max_type: Int = 1
    /**
     * Cleared and refilled on each calculate; the same list goes both into the request and into
     * the details intent, so it always matches the last calculation sent.
     */
    var borrowerRequest = ArrayList<MaxLoanRequest>()

    /**
     * An empty value means no background is loaded; either way it is forwarded to the details
     * screen.
     */
    var bgImage: String = ""
    var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the status bar.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_max_loan_eligibility_tdsr)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A light status bar makes the status icons dark on the light background.
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        val ll_parent = findViewById<View>(R.id.ll_body)
        // Tapping the body walks the view tree again, so views added since the first walk also get
        // the keyboard-hiding touch listener.
        ll_parent.setOnClickListener {
            setupUI(ll_parent)
        }
        setupUI(ll_parent)
        mContext = this
        apiClient = ApiClient()

        if (intent.extras != null) {
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")
            tv_project_title.text = title
            if (bgImage != "") {
                Glide.with(this).load(Uri.parse(bgImage)).into(backGroundImage)
            }
            // A missing max_type defaults to 1, and selectType maps any value outside 1..3 to 1.
            max_type = intent.extras!!.getInt("max_type", 1)
        }
        // Called whatever the extras, so the list and adapter exist before any click handler can
        // use them.
        selectType(max_type)

        ic_back.setOnClickListener(this)
        ll_addAddtionalBorrower.setOnClickListener(this)
        ll_remove_borrower.setOnClickListener(this)
        ll_pteResi.setOnClickListener(this)
        ll_HDB.setOnClickListener(this)
        ll_commInd.setOnClickListener(this)
        ll_calculate.setOnClickListener(this)
        // Restarts the screen with the intent it came with, keeping the chosen property type.
        ll_reset1.setOnClickListener {
            finish()
            intent.putExtra("max_type", max_type)
            startActivity(intent)
            // No transition animation, so the restart looks like an in-place reset.
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Highlights the tab of the given property type and starts its borrower list afresh.
     */
    private fun selectType(type: Int) {
        // For example, an extra of 5 selects type 1 (private residential).
        max_type = if (type in 1..3) type else 1
        val tabs = arrayOf(ll_pteResi, ll_HDB, ll_commInd)
        val texts = arrayOf(tv_pteResi, tv_HDB, tv_commInd)
        for (i in tabs.indices) {
            // The tab index is max_type - 1: type 2 highlights index 1, the HDB tab, and the other
            // two get the border style.
            val selected = i == max_type - 1
            tabs[i].background = resources.getDrawable(if (selected) R.drawable.btn_background else R.drawable.btn_border_background)
            texts[i].setTextColor(resources.getColor(if (selected) R.color.white else R.color.defaultTextColor))
        }
        // Switching type therefore discards every borrower already entered.
        setupList()
    }

    /**
     * Rebuilds the borrower list with two empty borrowers, as the sibling calculators do.
     */
    private fun setupList() {
        dataList.clear()
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = layoutManager
        maxLoanEligibilityAdapter = MaxLoanEligibilityAdapter(dataList, this)
        rv.adapter = maxLoanEligibilityAdapter
        // The rows hand their age layout and linear layout back here so touches inside rows also
        // hide the keyboard.
        maxLoanEligibilityAdapter?.setAdapterListener(object : MaxLoanEligibilityAdapter.MaxLoanEligibilityAdapterListener {
            override fun onLayoutClick(rlAge: RelativeLayout) {
                setupUI(rlAge)
            }

            override fun onLayoutClick1(linearLayout: LinearLayout) {
                setupUI(linearLayout)
            }
        })
        // Rows are numbered 1 and 2 with age 0 and every amount "0"; age 0 fails isDataValidate
        // until the user sets an age.
        dataList.add(MaxLoanEligibilityTdsrModel(1, 0, "0", "0", "0", "0", "0", "0"))
        dataList.add(MaxLoanEligibilityTdsrModel(2, 0, "0", "0", "0", "0", "0", "0"))
        maxLoanEligibilityAdapter!!.notifyDataSetChanged()
        ll_remove_borrower.visibility = View.VISIBLE
        maxLoanEligibilityAdapter!!.validateUI1(false)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ic_back -> finish()
            // Tapping the tab already selected does nothing, so its entries are kept.
            R.id.ll_pteResi -> if (max_type != 1) selectType(1)
            R.id.ll_HDB -> if (max_type != 2) selectType(2)
            R.id.ll_commInd -> if (max_type != 3) selectType(3)
            R.id.ll_addAddtionalBorrower -> {
                // With 10 rows the add is refused; with 3 rows the new row is numbered 4, inserted
                // at index 3 and scrolled into view 20 pixels from the top.
                if (dataList.size >= 10) {
                    Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                } else {
                    dataList.add(MaxLoanEligibilityTdsrModel(dataList.size + 1, 0, "0", "0", "0", "0", "0", "0"))
                    maxLoanEligibilityAdapter!!.notifyItemInserted(dataList.size - 1)
                    layoutManager.scrollToPositionWithOffset(dataList.size - 1, 20)
                    // After an add the list has at least two rows, so the remove button is shown.
                    if (dataList.size > 1) {
                        ll_remove_borrower.visibility = View.VISIBLE
                    }
                    maxLoanEligibilityAdapter!!.validateUI1(false)
                }
            }
            R.id.ll_remove_borrower -> {
                // The last remaining row is never removed: going from 2 rows to 1 also hides the
                // button, so the list cannot become empty.
                if (dataList.size > 1) {
                    dataList.removeAt(dataList.size - 1)
                    maxLoanEligibilityAdapter!!.notifyDataSetChanged()
                }
                if (dataList.size < 2) {
                    ll_remove_borrower.visibility = View.GONE
                }
            }
            R.id.ll_calculate -> {
                maxLoanEligibilityAdapter!!.validateUI(true)
                if (isDataValidate()) {
                    borrowerRequest.clear()
                    // Reads rows through the adapter's getAllList, the same source isDataValidate
                    // checks.
                    for (item in maxLoanEligibilityAdapter!!.getAllList()) {
                        borrowerRequest.add(
                            MaxLoanRequest(
                                item.age.toString(),
                                amount(item.carLoan),
                                amount(item.creditCard),
                                amount(item.fixedIncome),
                                amount(item.homeLoan),
                                amount(item.variable),
                                amount(item.otherCoomits)
                            )
                        )
                    }
                    // Type 2 is sent as "hdb", type 3 as "ci" and anything else as
                    // "pte_residential".
                    if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                        calculateMaxLoanEligibility(
                            borrowerRequest,
                            when (max_type) { 2 -> "hdb"; 3 -> "ci"; else -> "pte_residential" }
                        )
                    } else {
                        Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * "$12,500" is sent as "12500"; an empty field as "0".
     */
    private fun amount(value: String): String {
        // For example, " $1,200 " becomes "1200", and a field holding only "$" becomes "" and then
        // "0".
        return value.replace("$", "").replace(",", "").trim().ifEmpty { "0" }
    }

    /**
     * Every borrower needs an age and at least one income.
     */
    fun isDataValidate(): Boolean {
        for (item in maxLoanEligibilityAdapter!!.getAllList()) {
            // An age of 0 stands for an age not yet entered.
            if (item.age == 0) {
                return false
            }
            val fixed = item.fixedIncome
            val variable = item.variable
            // A field of "", "$" or "0" counts as no income: fixed "$" with variable "0" fails,
            // while fixed "$5,000" passes whatever variable holds.
            if ((fixed == "" || fixed == "$" || fixed == "0") && (variable == "" || variable == "$" || variable == "0")) {
                return false
            }
        }
        return true
    }

    fun calculateMaxLoanEligibility(borrowerRequest: ArrayList<MaxLoanRequest>, typeOfProperty: String) {
        // The overlay stays up through a follow-up generatePdf call, which hides it when that call
        // ends.
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.calculateMaxLoanEligility(CalculateMaxLoanEligibilityRequest(borrowerRequest, typeOfProperty))
                .enqueue(object : Callback<CalculateMaxLoanEligilibiltyResponse> {
                    override fun onResponse(call: Call<CalculateMaxLoanEligilibiltyResponse>, response: Response<CalculateMaxLoanEligilibiltyResponse>) {
                        // A null body, as for an unsuccessful HTTP reply, falls to the last
                        // branch, which hides the loader and shows no message.
                        val result = response.body()
                        if (result != null && result.serverResponse.code == 200) {
                            // A report already in the reply opens the details screen at once;
                            // otherwise a second request fetches it, provided the network is still
                            // available.
                            if (!result.result.pdf_file.isNullOrEmpty()) {
                                hideLoader()
                                openDetails(result.result, result.result.pdf_file)
                            } else if (NetworkHelper.getInstance().isNetworkAvailable(this@MaxLoanEligibilityTdsrActivity)) {
                                generatePdf(result.result)
                            } else {
                                hideLoader()
                                Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
                            }
                        } else if (result != null && result.serverResponse.code == 601) {
                            hideLoader()
                            // Resets the BD screen's shared counter and id list and clears stored
                            // preferences before sending the user to login.
                            BDActivity.newCount = 0
                            BDActivity.oldBDIds_list.clear()
                            SharedPref.getInstance(this@MaxLoanEligibilityTdsrActivity).clearAll()
                            Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                            startActivity(Intent(this@MaxLoanEligibilityTdsrActivity, LoginActivity::class.java))
                        } else {
                            hideLoader()
                            if (result != null) {
                                Toast.makeText(applicationContext, result.serverResponse.message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    override fun onFailure(call: Call<CalculateMaxLoanEligilibiltyResponse>, t: Throwable) {
                        hideLoader()
                        Toast.makeText(this@MaxLoanEligibilityTdsrActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    /**
     * Asks for the report of this calculation, then opens the details screen on any HTTP reply.
     */
    fun generatePdf(result: MaxLoanEligibilityResult) {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            apiService.generateTdsrPdf(GeneratePdfRequest(result.log_id.toString())).enqueue(object : Callback<GenerateTdsrPdfResponse> {
                override fun onResponse(call: Call<GenerateTdsrPdfResponse>, response: Response<GenerateTdsrPdfResponse>) {
                    hideLoader()
                    // Any reply opens the details screen; a null body or a missing file leaves the
                    // pdf_file extra empty.
                    openDetails(result, response.body()?.result?.pdf_file ?: "")
                }

                override fun onFailure(call: Call<GenerateTdsrPdfResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@MaxLoanEligibilityTdsrActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoader()
        }
    }

    private fun openDetails(result: MaxLoanEligibilityResult, pdfFile: String) {
        // Numeric results are sent as strings, max_type as an Int and the borrowers as a
        // parcelable list.
        val intent = Intent(this, MaxLoanEligibilityTdsrDetailsActivity::class.java)
        intent.putExtra("image", bgImage)
        intent.putExtra("title", title)
        intent.putExtra("iwaa", result.iwaa.toString())
        intent.putExtra("mas_per_bank_loan_tenure_cap", result.mas_per_bank_loan_tenure_cap)
        intent.putExtra("max_loan_tenure", result.max_loan_tenure.toString())
        intent.putExtra("tdsr_limit", result.tdsr_limit)
        intent.putExtra("max_loan_eligi", result.maxloanEligibility.toString())
        intent.putExtra("max_type", max_type)
        intent.putExtra("log_id", result.log_id.toString())
        intent.putExtra("pdf_file", pdfFile)
        // putParcelableArrayListExtra requires MaxLoanRequest to be Parcelable.
        intent.putParcelableArrayListExtra("borrow_list", borrowerRequest)
        startActivity(intent)
    }

    private fun hideLoader() {
        // Undoes the three steps that calculateMaxLoanEligibility takes to show the loader.
        rl_transparent.visibility = View.GONE
        avi.hide()
        avi.visibility = View.GONE
    }

    /**
     * Every view but a text field hides the keyboard when touched.
     */
    fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    hideSoftKeyboard(this@MaxLoanEligibilityTdsrActivity)
                    // Returning false leaves the touch unconsumed, so the view's own click
                    // handling still runs.
                    return false
                }
            })
        }
        // Recurses through every descendant, so one call at the root covers the whole tree.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setupUI(view.getChildAt(i))
            }
        }
    }

    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the focused view's window token; with no focused view the token passed is null.
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }
}
