/*
 * Collects income rows for up to ten borrowers under one of three property types, checks them, and
 * sends them to a tenure calculation service. A result with code 200 is then passed to a PDF
 * service, and a details screen opens with the results. The field max_type picks which of three
 * parallel sets of list, adapter and RecyclerView is live. Setup builds that set, the add and
 * remove buttons edit its list, and the calculate button reads it back through the adapter. One
 * layoutManager field is reassigned by every setup. The two network calls are chained, and the
 * loading overlay raised by the first stays up until the second one answers.
 */
package com.app.KFAgency.activities.calculators.calculator_types.MaxLoanTenure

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
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.CalculateMaxTenureRequest
import com.app.KFAgency.models.CalculateMaxTenureResponse
import com.app.KFAgency.models.GeneratePdfRequest
import com.app.KFAgency.models.GeneratePdfResponse
import com.app.KFAgency.models.IncomeRequest
import com.app.KFAgency.models.MaxLoanTenureModel
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_max_loan_tenure.*

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the click listener for the back button, the three add and three remove buttons, and
 * the three property-type tabs; onClick dispatches on the view id. Calculate and reset use their
 * own lambdas instead.
 */
class MaxLoanTenureActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned to this activity in onCreate before any setup method runs; the layout managers and
     * the toasts read it, so it must be set before setupPte, setupHDB or setupComm is called.
     */
    var mContext: Context? = null
    /**
     * Created once in onCreate; calculateMaxTenure builds its service through sendHeader and
     * generatePdf through sendHeadernew.
     */
    lateinit var apiClient: ApiClient
    /**
     * Shared by all three lists: each setup method replaces it with a fresh vertical manager for
     * its own RecyclerView, and the add-row branches in onClick scroll through whichever manager
     * was assigned last. Switching type always reruns setup, so that is the list currently on
     * screen.
     */
    lateinit var layoutManager: LinearLayoutManager


    /**
     * One adapter per property type, null until the matching setup method runs. Calculate,
     * validation and the add and remove handlers all dereference them with !!, so each relies on
     * its setup having happened first.
     */
    private var maxLoanTenureAdapter1: MaxLoanTenureAdapter? = null
    private var maxLoanTenureAdapter2: MaxLoanTenureAdapter? = null
    private var maxLoanTenureAdapter3: MaxLoanTenureAdapter? = null

    /**
     * Views bound by id through kotterknife's delegate, which resolves each one on first access;
     * all accesses in this class come after setContentView in onCreate.
     */
    val ic_back: ImageView by bindView(R.id.ic_back)
    val rv_borrowerDetails1: RecyclerView by bindView(R.id.rv_borrowerDetails1)
    val rv_borrowerDetails2: RecyclerView by bindView(R.id.rv_borrowerDetails2)
    val rv_borrowerDetails3: RecyclerView by bindView(R.id.rv_borrowerDetails3)
    val ll_addAddtionalBorrower1: LinearLayout by bindView(R.id.ll_addAddtionalBorrower1)
    val ll_remove_borrower1: LinearLayout by bindView(R.id.ll_remove_borrower1)
    val ll_addAddtionalBorrower2: LinearLayout by bindView(R.id.ll_addAddtionalBorrower2)
    val ll_remove_borrower2: LinearLayout by bindView(R.id.ll_remove_borrower2)
    val ll_addAddtionalBorrower3: LinearLayout by bindView(R.id.ll_addAddtionalBorrower3)
    val ll_remove_borrower3: LinearLayout by bindView(R.id.ll_remove_borrower3)


    /**
     * The three property-type tabs and their labels. The selected tab gets the filled background
     * and white text, and the other two get the bordered background and the default text colour.
     */
    val ll_pteResi: LinearLayout by bindView(R.id.ll_pteResi)
    val ll_HDB: LinearLayout by bindView(R.id.ll_HDB)
    val ll_commInd: LinearLayout by bindView(R.id.ll_commInd)

    val tv_pteResi: TextView by bindView(R.id.tv_pteResi)
    val tv_HDB: TextView by bindView(R.id.tv_HDB)
    val tv_commInd: TextView by bindView(R.id.tv_commInd)

    /**
     * Row data for the three adapters. Each list is passed to its adapter at setup, and rows are
     * added or removed here, followed by a notify call to that adapter.
     */
    val dataList1 = ArrayList<MaxLoanTenureModel>()
    val dataList2 = ArrayList<MaxLoanTenureModel>()
    val dataList3 = ArrayList<MaxLoanTenureModel>()


    /**
     * Selected property type: 1, 2 or 3, sent to the server as pte_residential, hdb or ci. It
     * starts at 1, is overwritten from the intent extras, is written back into the intent on reset
     * and is forwarded to the details screen.
     */
    var max_type : Int = 1
    /**
     * Reused across calculations: cleared and refilled from the active adapter each time calculate
     * passes validation, then passed to both network calls and on to the details screen.
     */
    var borrowerRequest = ArrayList<IncomeRequest>()

    /**
     * Both come from the launching intent's extras, default to empty, and are forwarded unchanged
     * to the details screen.
     */
    var bgImage: String = ""
    var title: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colours the status bar and lets the layout extend under the system bars. On API 23 and
        // up, the light-status-bar flag set below switches the status bar icons to the dark style.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            val w = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_max_loan_tenure)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // The keyboard-hiding listeners are attached at creation, and again each time the body is
        // clicked.
        val ll_parent=findViewById<View>(R.id.ll_body) as RelativeLayout
        ll_parent.setOnClickListener {
            setupUI(ll_parent)
        }
        // This first pass runs before any list rows exist; row layouts are wired later through the
        // adapter listeners installed in each setup method.
        setupUI(ll_parent)
        mContext=this
        apiClient = ApiClient()

        // List setup runs only inside this block, so the screen expects to be started with extras;
        // without them every adapter stays null.
        if (intent.extras!=null){
            bgImage = intent.extras!!.getString("image", "")
            title = intent.extras!!.getString("title", "")

            tv_project_title.text = title

            if (!bgImage.equals("") && !bgImage.equals("")){
                Glide.with(this).load(Uri.parse(bgImage))
                    .into(backGroundImage)
            }
            // getInt returns 0 when the key is absent, and 0 matches no branch below, so no list
            // would be built.
            max_type = intent.extras!!.getInt("max_type")

            // Type 1 only builds its list and keeps the tab styling and section visibility the
            // layout declares. Types 2 and 3 restyle the tabs and swap sections exactly as the tab
            // handlers in onClick do, then build their list.
            when(max_type){
                1 -> {
                    setupPte()
                }
                2 -> {
                    ll_pteResi.background =resources.getDrawable(R.drawable.btn_border_background)
                    tv_pteResi.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_HDB.background =resources.getDrawable(R.drawable.btn_background)
                    tv_HDB.setTextColor(resources.getColor(R.color.white))
                    ll_commInd.background = resources.getDrawable(R.drawable.btn_border_background)
                    tv_commInd.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_pte.visibility = View.GONE
                    ll_hdb.visibility = View.VISIBLE
                    ll_comm.visibility = View.GONE
                    max_type = 2
                    setupHDB()
                }
                3 -> {
                    ll_pteResi.background =resources.getDrawable(R.drawable.btn_border_background)
                    tv_pteResi.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_HDB.background =resources.getDrawable(R.drawable.btn_border_background)
                    tv_HDB.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_commInd.background = resources.getDrawable(R.drawable.btn_background)
                    tv_commInd.setTextColor(resources.getColor(R.color.white))
                    ll_pte.visibility = View.GONE
                    ll_hdb.visibility = View.GONE
                    ll_comm.visibility = View.VISIBLE
                    max_type = 3
                    setupComm()
                }

            }

        }


        ic_back.setOnClickListener(this)
        ll_addAddtionalBorrower1.setOnClickListener(this)
        ll_remove_borrower1.setOnClickListener(this)
        ll_addAddtionalBorrower2.setOnClickListener(this)
        ll_remove_borrower2.setOnClickListener(this)
        ll_addAddtionalBorrower3.setOnClickListener(this)
        ll_remove_borrower3.setOnClickListener(this)
        ll_pteResi.setOnClickListener(this)
        ll_HDB.setOnClickListener(this)
        ll_commInd.setOnClickListener(this)
        // Each branch calls validateUI(true) on the active adapter and then checks the rows with
        // the matching isDataValidate. Only when every row passes does it rebuild borrowerRequest
        // and call calculateMaxTenure; invalid input sends no request.
        ll_calculate.setOnClickListener {

            when (max_type) {
                1 -> {
                    // The println on the next line also calls isDataValidate1, so the row check
                    // runs twice per tap before the if uses it.
                    maxLoanTenureAdapter1!!.validateUI(true)
                    println("data validate ${isDataValidate1()}")
                    if (isDataValidate1()) {
                        borrowerRequest.clear()
                        // Strips dollar signs and thousands separators from both income strings,
                        // so a row holding $12,500 fixed and $1,200 variable is sent as 12500 and
                        // 1200. Age is asserted non-null with !!, which throws if a row has none.
                        for(i in 0 until maxLoanTenureAdapter1?.getAllList()!!.size){
                            borrowerRequest.add(
                                IncomeRequest(
                                    maxLoanTenureAdapter1?.getAllList()!!.get(i).age!!,
                                    maxLoanTenureAdapter1?.getAllList()!!.get(i).fixedIncome!!.replace("$", "").replace(",", ""),
                                    maxLoanTenureAdapter1?.getAllList()!!.get(i).variable!!.replace("$", "").replace(",", "")
                                )
                            )
                        }
                        calculateMaxTenure(borrowerRequest, "pte_residential")
                    }
                }
                2 -> {
                    maxLoanTenureAdapter2!!.validateUI(true)
                    println("data validate ${isDataValidate2()} ${maxLoanTenureAdapter2!!.getAllList()}")
                    if (isDataValidate2()) {
                        borrowerRequest.clear()
                        for(i in 0 until maxLoanTenureAdapter2?.getAllList()!!.size){
                            borrowerRequest.add(
                                IncomeRequest(
                                    maxLoanTenureAdapter2?.getAllList()!!.get(i).age!!,
                                    maxLoanTenureAdapter2?.getAllList()!!.get(i).fixedIncome!!.replace("$", "").replace(",", ""),
                                    maxLoanTenureAdapter2?.getAllList()!!.get(i).variable!!.replace("$", "").replace(",", "")
                                )
                            )
                        }
                        calculateMaxTenure(borrowerRequest, "hdb")
                    }
                }
                3 -> {
                    maxLoanTenureAdapter3!!.validateUI(true)
                    println("data validate ${isDataValidate3()}")
                    if (isDataValidate3()) {
                        borrowerRequest.clear()
                        for(i in 0 until maxLoanTenureAdapter3?.getAllList()!!.size){
                            borrowerRequest.add(
                                IncomeRequest(
                                    maxLoanTenureAdapter3?.getAllList()!!.get(i).age!!,
                                    maxLoanTenureAdapter3?.getAllList()!!.get(i).fixedIncome!!.replace("$", "").replace(",", ""),
                                    maxLoanTenureAdapter3?.getAllList()!!.get(i).variable!!.replace("$", "").replace(",", "")
                                )
                            )
                        }
                        calculateMaxTenure(borrowerRequest, "ci")
                    }
                }
            }
        }

        // Relaunches this activity with its own intent, which still carries the image and title
        // extras, after adding the current max_type so the same tab comes back selected. The new
        // instance rebuilds its list from scratch, and the zero-duration transition hides the
        // swap.
        ll_reset1.setOnClickListener {
            finish()
            intent.putExtra("max_type", max_type)
            startActivity(intent)
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Rebuilds type 1's list from empty: a new layout manager and adapter on rv_borrowerDetails1,
     * then a listener that passes any layout the adapter hands it into setupUI so touching it
     * hides the keyboard, then two seeded rows numbered 1 and 2. Rows entered earlier in this list
     * are discarded.
     */
    fun setupPte(){
        dataList1.clear()
        layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_borrowerDetails1.layoutManager = layoutManager
        maxLoanTenureAdapter1 = MaxLoanTenureAdapter(dataList1, this)
        rv_borrowerDetails1.adapter = maxLoanTenureAdapter1
        maxLoanTenureAdapter1?.setAdapterListener(object : MaxLoanTenureAdapter.MaxLoanTenureAdapterListener{
            override fun onLayoutClick(rlAge: RelativeLayout) {
                setupUI(rlAge)
            }

            override fun onLayoutClick1(linearLayout: LinearLayout) {
                setupUI(linearLayout)
            }

        })
        // The first constructor argument follows the row's 1-based position, as in the add
        // handlers, where a list of size n gets a row numbered n+1.
        dataList1.add(MaxLoanTenureModel(1, 0, "0", "0"))
        layoutManager.scrollToPositionWithOffset(1, 20)

        // Both size checks are always true here because the list was just cleared, so each notify
        // pair simply runs once after its seeded row.
        if (dataList1.size == 1) {
            maxLoanTenureAdapter1!!.notifyItemInserted(1)
            maxLoanTenureAdapter1!!.notifyItemChanged(1)
        }
        dataList1.add(MaxLoanTenureModel(2, 0, "0", "0"))
        if (dataList1.size == 2) {
            maxLoanTenureAdapter1!!.notifyItemInserted(2)
            maxLoanTenureAdapter1!!.notifyItemChanged(2)
            layoutManager.scrollToPositionWithOffset(2, 20)
        }
        // Called with false after seeding; the add handlers repeat this call after every new row,
        // while the calculate button calls validateUI with true.
        maxLoanTenureAdapter1!!.validateUI1(false)
    }

    /**
     * Type 2 counterpart of setupPte, built on dataList2, rv_borrowerDetails2 and
     * maxLoanTenureAdapter2; it also replaces the shared layoutManager.
     */
    fun setupHDB(){
        dataList2.clear()
        layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_borrowerDetails2.layoutManager = layoutManager
        maxLoanTenureAdapter2 = MaxLoanTenureAdapter(dataList2, this)
        rv_borrowerDetails2.adapter = maxLoanTenureAdapter2
        maxLoanTenureAdapter2?.setAdapterListener(object : MaxLoanTenureAdapter.MaxLoanTenureAdapterListener{
            override fun onLayoutClick(rlAge: RelativeLayout) {
                setupUI(rlAge)
            }

            override fun onLayoutClick1(linearLayout: LinearLayout) {
                setupUI(linearLayout)
            }

        })
        dataList2.add(MaxLoanTenureModel(1, 0, "0", "0"))
        layoutManager.scrollToPositionWithOffset(1, 20)

        if (dataList2.size == 1) {
            maxLoanTenureAdapter2!!.notifyItemInserted(1)
            maxLoanTenureAdapter2!!.notifyItemChanged(1)
        }
        dataList2.add(MaxLoanTenureModel(2, 0, "0", "0"))
        if (dataList2.size == 2) {
            maxLoanTenureAdapter2!!.notifyItemInserted(2)
            maxLoanTenureAdapter2!!.notifyItemChanged(2)
            layoutManager.scrollToPositionWithOffset(2, 20)
        }
        maxLoanTenureAdapter2!!.validateUI1(false)
    }

    /**
     * Type 3 counterpart of setupPte, built on dataList3, rv_borrowerDetails3 and
     * maxLoanTenureAdapter3; it also replaces the shared layoutManager.
     */
    fun setupComm(){
        dataList3.clear()
        layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_borrowerDetails3.layoutManager = layoutManager
        maxLoanTenureAdapter3 = MaxLoanTenureAdapter(dataList3, this)
        rv_borrowerDetails3.adapter = maxLoanTenureAdapter3
        maxLoanTenureAdapter3?.setAdapterListener(object : MaxLoanTenureAdapter.MaxLoanTenureAdapterListener{
            override fun onLayoutClick(rlAge: RelativeLayout) {
                setupUI(rlAge)
            }

            override fun onLayoutClick1(linearLayout: LinearLayout) {
                setupUI(linearLayout)
            }

        })
        dataList3.add(MaxLoanTenureModel(1, 0, "0", "0"))
        layoutManager.scrollToPositionWithOffset(1, 20)

        if (dataList3.size == 1) {
            maxLoanTenureAdapter3!!.notifyItemInserted(1)
            maxLoanTenureAdapter3!!.notifyItemChanged(1)
        }
        dataList3.add(MaxLoanTenureModel(2, 0, "0", "0"))
        if (dataList3.size == 2) {
            maxLoanTenureAdapter3!!.notifyItemInserted(2)
            maxLoanTenureAdapter3!!.notifyItemChanged(2)
            layoutManager.scrollToPositionWithOffset(2, 20)
        }
        maxLoanTenureAdapter3!!.validateUI1(false)
    }

    /**
     * Sets or clears the given bits in the window's layout flags: with on, the flags are ORed with
     * bits, otherwise ANDed with their inverse. For example, flags 0b1010 with bits 0b0010 and on
     * false gives 0b1000. The attributes are reassigned so the window picks up the change.
     */
    private fun setWindowFlag( bits: Int, on: Boolean) {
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
     * Dispatches on the view id; only views registered with this listener in onCreate reach it
     * through clicks, and the !! makes a null view throw.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.ic_back -> {
                finish()
            }
            R.id.ll_addAddtionalBorrower1 -> {
                // Caps each list at ten rows. Otherwise the first when appends a row numbered
                // size+1 and scrolls to that position, and the second when, now seeing the new
                // size, notifies the adapter at index size-1. Growing from 3 to 4 rows adds row 4,
                // scrolls to position 4 and notifies index 3. A size of 0 matches no branch, so
                // nothing is added.
                if (dataList1.size >= 10) {
                    Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                } else {
                    when {
                        dataList1.size == 1 -> {
                            dataList1.add(MaxLoanTenureModel(2, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(2, 20)
                        }
                        dataList1.size == 2 -> {
                            dataList1.add(MaxLoanTenureModel(3, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(3, 20)
                        }
                        dataList1.size == 3 -> {
                            dataList1.add(MaxLoanTenureModel(4, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(4, 20)
                        }
                        dataList1.size == 4 -> {
                            dataList1.add(MaxLoanTenureModel(5, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(5, 20)
                        }
                        dataList1.size == 5 -> {
                            dataList1.add(MaxLoanTenureModel(6, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(6, 20)
                        }
                        dataList1.size == 6 -> {
                            dataList1.add(MaxLoanTenureModel(7, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(7, 20)
                        }
                        dataList1.size == 7 -> {
                            dataList1.add(MaxLoanTenureModel(8, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(8, 20)
                        }
                        dataList1.size == 8 -> {
                            dataList1.add(MaxLoanTenureModel(9, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(9, 20)
                        }
                        dataList1.size == 9 -> {
                            dataList1.add(MaxLoanTenureModel(10, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(10, 20)
                        }
                    }
                    when {
                        dataList1.size == 2 -> {
                            maxLoanTenureAdapter1!!.notifyItemInserted(1)
                            maxLoanTenureAdapter1!!.notifyItemChanged(1)
                        }
                        dataList1.size == 3 -> {
                            maxLoanTenureAdapter1!!.notifyItemInserted(2)
                            maxLoanTenureAdapter1!!.notifyItemChanged(2)
                        }
                        dataList1.size == 4 -> {
                            maxLoanTenureAdapter1!!.notifyItemInserted(3)
                            maxLoanTenureAdapter1!!.notifyItemChanged(3)
                        }
                        dataList1.size == 5 -> {
                            maxLoanTenureAdapter1!!.notifyItemInserted(4)
                            maxLoanTenureAdapter1!!.notifyItemChanged(4)
                        }
                        dataList1.size == 6 -> {
                            maxLoanTenureAdapter1!!.notifyItemInserted(5)
                            maxLoanTenureAdapter1!!.notifyItemChanged(5)
                        }
                        dataList1.size == 7 -> {
                            maxLoanTenureAdapter1!!.notifyItemInserted(6)
                            maxLoanTenureAdapter1!!.notifyItemChanged(6)
                        }
                        dataList1.size == 8 -> {
                            maxLoanTenureAdapter1!!.notifyItemInserted(7)
                            maxLoanTenureAdapter1!!.notifyItemChanged(7)
                        }
                        dataList1.size == 9 -> {
                            maxLoanTenureAdapter1!!.notifyItemInserted(8)
                            maxLoanTenureAdapter1!!.notifyItemChanged(8)
                        }
                        dataList1.size == 10 -> {
                            maxLoanTenureAdapter1!!.notifyItemInserted(9)
                            maxLoanTenureAdapter1!!.notifyItemChanged(9)
                        }

                    }

                    // Shows the remove button once at least two rows exist; the remove handler
                    // hides it again below two, so removing leaves at least one row.
                    if (dataList1.size > 1) {
                        ll_remove_borrower1.visibility = View.VISIBLE
                    }
                    maxLoanTenureAdapter1!!.validateUI1(false)
                }
            }
            R.id.ll_remove_borrower1 -> {
                // Drops the last row and refreshes the whole list rather than a single position;
                // it expects at least one row to be present.
                dataList1.removeAt(dataList1.size-1)
                maxLoanTenureAdapter1!!.notifyDataSetChanged()
                if (dataList1.size < 2){
                    ll_remove_borrower1.visibility = View.GONE
                }

            }

            // The type 2 and type 3 handlers below repeat the add and remove logic above on their
            // own list, adapter and buttons.
            R.id.ll_addAddtionalBorrower2 -> {
                if (dataList2.size >= 10) {
                    Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                } else {
                    when {
                        dataList2.size == 1 -> {
                            dataList2.add(MaxLoanTenureModel(2, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(2, 20)
                        }
                        dataList2.size == 2 -> {
                            dataList2.add(MaxLoanTenureModel(3, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(3, 20)
                        }
                        dataList2.size == 3 -> {
                            dataList2.add(MaxLoanTenureModel(4, 0, "", ""))
                            layoutManager.scrollToPositionWithOffset(4, 20)
                        }
                        dataList2.size == 4 -> {
                            dataList2.add(MaxLoanTenureModel(5, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(5, 20)
                        }
                        dataList2.size == 5 -> {
                            dataList2.add(MaxLoanTenureModel(6, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(6, 20)
                        }
                        dataList2.size == 6 -> {
                            dataList2.add(MaxLoanTenureModel(7, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(7, 20)
                        }
                        dataList2.size == 7 -> {
                            dataList2.add(MaxLoanTenureModel(8, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(8, 20)
                        }
                        dataList2.size == 8 -> {
                            dataList2.add(MaxLoanTenureModel(9, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(9, 20)
                        }
                        dataList2.size == 9 -> {
                            dataList2.add(MaxLoanTenureModel(10, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(10, 20)
                        }
                    }
                    when {
                        dataList2.size == 2 -> {
                            maxLoanTenureAdapter2!!.notifyItemInserted(1)
                            maxLoanTenureAdapter2!!.notifyItemChanged(1)
                        }
                        dataList2.size == 3 -> {
                            maxLoanTenureAdapter2!!.notifyItemInserted(2)
                            maxLoanTenureAdapter2!!.notifyItemChanged(2)
                        }
                        dataList2.size == 4 -> {
                            maxLoanTenureAdapter2!!.notifyItemInserted(3)
                            maxLoanTenureAdapter2!!.notifyItemChanged(3)
                        }
                        dataList2.size == 5 -> {
                            maxLoanTenureAdapter2!!.notifyItemInserted(4)
                            maxLoanTenureAdapter2!!.notifyItemChanged(4)
                        }
                        dataList2.size == 6 -> {
                            maxLoanTenureAdapter2!!.notifyItemInserted(5)
                            maxLoanTenureAdapter2!!.notifyItemChanged(5)
                        }
                        dataList2.size == 7 -> {
                            maxLoanTenureAdapter2!!.notifyItemInserted(6)
                            maxLoanTenureAdapter2!!.notifyItemChanged(6)
                        }
                        dataList2.size == 8 -> {
                            maxLoanTenureAdapter2!!.notifyItemInserted(7)
                            maxLoanTenureAdapter2!!.notifyItemChanged(7)
                        }
                        dataList2.size == 9 -> {
                            maxLoanTenureAdapter2!!.notifyItemInserted(8)
                            maxLoanTenureAdapter2!!.notifyItemChanged(8)
                        }
                        dataList2.size == 10 -> {
                            maxLoanTenureAdapter2!!.notifyItemInserted(9)
                            maxLoanTenureAdapter2!!.notifyItemChanged(9)
                        }

                    }

                    if (dataList2.size > 1) {
                        ll_remove_borrower2.visibility = View.VISIBLE
                    }
                    maxLoanTenureAdapter2!!.validateUI1(false)
                }
            }
            R.id.ll_remove_borrower2 -> {
                dataList2.removeAt(dataList2.size-1)
                maxLoanTenureAdapter2!!.notifyDataSetChanged()
                if (dataList2.size < 2){
                    ll_remove_borrower2.visibility = View.GONE
                }

            }

            R.id.ll_addAddtionalBorrower3 -> {
                if (dataList3.size >= 10) {
                    Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                } else {
                    when {
                        dataList3.size == 1 -> {
                            dataList3.add(MaxLoanTenureModel(2, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(2, 20)
                        }
                        dataList3.size == 2 -> {
                            dataList3.add(MaxLoanTenureModel(3, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(3, 20)
                        }
                        dataList3.size == 3 -> {
                            dataList3.add(MaxLoanTenureModel(4, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(4, 20)
                        }
                        dataList3.size == 4 -> {
                            dataList3.add(MaxLoanTenureModel(5, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(5, 20)
                        }
                        dataList3.size == 5 -> {
                            dataList3.add(MaxLoanTenureModel(6, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(6, 20)
                        }
                        dataList3.size == 6 -> {
                            dataList3.add(MaxLoanTenureModel(7, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(7, 20)
                        }
                        dataList3.size == 7 -> {
                            dataList3.add(MaxLoanTenureModel(8, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(8, 20)
                        }
                        dataList3.size == 8 -> {
                            dataList3.add(MaxLoanTenureModel(9, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(9, 20)
                        }
                        dataList3.size == 9 -> {
                            dataList3.add(MaxLoanTenureModel(10, 0, "0", "0"))
                            layoutManager.scrollToPositionWithOffset(10, 20)
                        }
                    }
                    when {
                        dataList3.size == 2 -> {
                            maxLoanTenureAdapter3!!.notifyItemInserted(1)
                            maxLoanTenureAdapter3!!.notifyItemChanged(1)
                        }
                        dataList3.size == 3 -> {
                            maxLoanTenureAdapter3!!.notifyItemInserted(2)
                            maxLoanTenureAdapter3!!.notifyItemChanged(2)
                        }
                        dataList3.size == 4 -> {
                            maxLoanTenureAdapter3!!.notifyItemInserted(3)
                            maxLoanTenureAdapter3!!.notifyItemChanged(3)
                        }
                        dataList3.size == 5 -> {
                            maxLoanTenureAdapter3!!.notifyItemInserted(4)
                            maxLoanTenureAdapter3!!.notifyItemChanged(4)
                        }
                        dataList3.size == 6 -> {
                            maxLoanTenureAdapter3!!.notifyItemInserted(5)
                            maxLoanTenureAdapter3!!.notifyItemChanged(5)
                        }
                        dataList3.size == 7 -> {
                            maxLoanTenureAdapter3!!.notifyItemInserted(6)
                            maxLoanTenureAdapter3!!.notifyItemChanged(6)
                        }
                        dataList3.size == 8 -> {
                            maxLoanTenureAdapter3!!.notifyItemInserted(7)
                            maxLoanTenureAdapter3!!.notifyItemChanged(7)
                        }
                        dataList3.size == 9 -> {
                            maxLoanTenureAdapter3!!.notifyItemInserted(8)
                            maxLoanTenureAdapter3!!.notifyItemChanged(8)
                        }
                        dataList3.size == 10 -> {
                            maxLoanTenureAdapter3!!.notifyItemInserted(9)
                            maxLoanTenureAdapter3!!.notifyItemChanged(9)
                        }

                    }

                    if (dataList3.size > 1) {
                        ll_remove_borrower3.visibility = View.VISIBLE
                    }
                    maxLoanTenureAdapter3!!.validateUI1(false)
                }
            }
            R.id.ll_remove_borrower3 -> {
                dataList3.removeAt(dataList3.size-1)
                maxLoanTenureAdapter3!!.notifyDataSetChanged()
                if (dataList3.size < 2){
                    ll_remove_borrower3.visibility = View.GONE
                }

            }





            // Switching type restyles the three tabs, shows only the chosen section and rebuilds
            // that type's list, discarding its earlier rows; tapping the tab that is already
            // selected does nothing.
            R.id.ll_pteResi -> {
                if (max_type != 1) {
                    ll_pteResi.background =resources.getDrawable(R.drawable.btn_background)
                    tv_pteResi.setTextColor(resources.getColor(R.color.white))
                    ll_HDB.background =resources.getDrawable(R.drawable.btn_border_background)
                    tv_HDB.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_commInd.background = resources.getDrawable(R.drawable.btn_border_background)
                    tv_commInd.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_pte.visibility = View.VISIBLE
                    ll_hdb.visibility = View.GONE
                    ll_comm.visibility = View.GONE
                    max_type = 1
                    setupPte()
                }
            }

            R.id.ll_HDB -> {
                if (max_type != 2) {
                    ll_pteResi.background =resources.getDrawable(R.drawable.btn_border_background)
                    tv_pteResi.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_HDB.background =resources.getDrawable(R.drawable.btn_background)
                    tv_HDB.setTextColor(resources.getColor(R.color.white))
                    ll_commInd.background = resources.getDrawable(R.drawable.btn_border_background)
                    tv_commInd.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_pte.visibility = View.GONE
                    ll_hdb.visibility = View.VISIBLE
                    ll_comm.visibility = View.GONE
                    max_type = 2
                    setupHDB()
                }
            }
            R.id.ll_commInd -> {
                if (max_type != 3) {
                    ll_pteResi.background =resources.getDrawable(R.drawable.btn_border_background)
                    tv_pteResi.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_HDB.background =resources.getDrawable(R.drawable.btn_border_background)
                    tv_HDB.setTextColor(resources.getColor(R.color.defaultTextColor))
                    ll_commInd.background = resources.getDrawable(R.drawable.btn_background)
                    tv_commInd.setTextColor(resources.getColor(R.color.white))
                    ll_pte.visibility = View.GONE
                    ll_hdb.visibility = View.GONE
                    ll_comm.visibility = View.VISIBLE
                    max_type = 3
                    setupComm()
                }
            }



        }
    }

    /**
     * Copies the adapter's rows and returns false at the first row whose age is 0, or whose fixed
     * and variable incomes are both empty, both a bare dollar sign or both "0". Otherwise it
     * returns true, also for an empty list. A row with one income filled passes, for example fixed
     * "$5,000" with variable "0". isDataValidate2 and isDataValidate3 apply the same checks to
     * their own adapters.
     */
    fun isDataValidate1(): Boolean {
        var data= ArrayList<MaxLoanTenureModel>()
        data.addAll(maxLoanTenureAdapter1!!.getAllList())
        for ((i, dataVaue) in data.withIndex()) {
            println("all notify data $dataVaue")
            if (data[i].age==0) {
                return false
            }

            if (data[i].fixedIncome == "" && data[i].variable == ""){
                return  false
            }
            if (data[i].fixedIncome == "$" && data[i].variable == "$"){
                return  false
            }
            if (data[i].fixedIncome == "0" && data[i].variable == "0"){
                return  false
            }
        }
        return true
    }

    fun isDataValidate2(): Boolean {
        var data= ArrayList<MaxLoanTenureModel>()
        data.addAll(maxLoanTenureAdapter2!!.getAllList())
        for ((i, dataVaue) in data.withIndex()) {
            println("all notify data $dataVaue")
            if (data[i].age==0) {
                return false
            }

            if (data[i].fixedIncome == "" && data[i].variable == ""){
                return  false
            }
            if (data[i].fixedIncome == "$" && data[i].variable == "$"){
                return  false
            }
            if (data[i].fixedIncome == "0" && data[i].variable == "0"){
                return  false
            }
        }
        return true
    }

    fun isDataValidate3(): Boolean {
        var data= ArrayList<MaxLoanTenureModel>()
        data.addAll(maxLoanTenureAdapter3!!.getAllList())
        for ((i, dataVaue) in data.withIndex()) {
            println("all notify data $dataVaue")
            if (data[i].age==0) {
                return false
            }

            if (data[i].fixedIncome == "" && data[i].variable == ""){
                return  false
            }
            if (data[i].fixedIncome == "$" && data[i].variable == "$"){
                return  false
            }
            if (data[i].fixedIncome == "0" && data[i].variable == "0"){
                return  false
            }
        }
        return true
    }

    /**
     * Shows the blocking overlay and loader, then posts the rows and type string asynchronously.
     * On code 200 with network available it leaves the loader up and hands the log id, iwaa, cap
     * and maximum tenure to generatePdf, which hides it. Every other path hides it in this method.
     */
    fun calculateMaxTenure(borrowerRequest : ArrayList<IncomeRequest>, maxType: String) {
        rl_transparent.visibility = View.VISIBLE
        avi.visibility = View.VISIBLE
        avi.show()

        val apiInterface = apiClient.sendHeader(this).create(ApiService::class.java!!)


        // The try covers only building and enqueueing the call; exceptions thrown inside the
        // callbacks are not caught here, while a synchronous failure hides the loader and prints
        // the trace.
        try {
            val calculateMaxTenureRequest = CalculateMaxTenureRequest(borrowerRequest, maxType)
            val call: Call<CalculateMaxTenureResponse> =
                apiInterface.calculateMaxTenure(
                    calculateMaxTenureRequest
                )

            Log.d(
                "theApiData",
                "Api request Data Borrower: $borrowerRequest type of property: $maxType"
            )

            call.enqueue(object : Callback<CalculateMaxTenureResponse> {
                override fun onResponse(call: Call<CalculateMaxTenureResponse>, response: Response<CalculateMaxTenureResponse>) {

                    Log.d("theApiData", "Api resposnse Data is " + response.body())
                    val result = response.body()
                    // Success is decided by the code inside the response body, not the HTTP
                    // status. A null body fails this check and, because the 601 check below uses
                    // safe calls, falls through to the final else.
                    if (result != null && result.serverResponse.code == 200) {
                        Log.d("GST", "result $result")
                        // Connectivity is checked again before the second request; without it the
                        // loader is cleared, a toast is shown and the calculation result is
                        // dropped.
                        if (NetworkHelper.getInstance().isNetworkAvailable(this@MaxLoanTenureActivity)) {
                            // mas_per_bank_loan_tenure_cap is passed as it is, while the log id,
                            // iwaa and maximum tenure are converted with toString.
                            generatePdf(result.result.log_id.toString(),result.result.iwaa.toString(),result.result.mas_per_bank_loan_tenure_cap,result.result.max_loan_tenure.toString(), borrowerRequest)
                        } else {
                            rl_transparent.visibility = View.GONE
                            avi.hide()
                            avi.visibility = View.GONE
                            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else if (result?.serverResponse?.code == 601) {
                        // 601: the token has expired, so the session is cleared and the user logs in again
                        BDActivity.newCount = 0
                        // Clears BDActivity's shared id list and this app's stored preferences,
                        // then starts the login screen without finishing this activity.
                        BDActivity.oldBDIds_list.clear()
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                        SharedPref.getInstance(this@MaxLoanTenureActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT)
                                .show()
                        val intent = Intent(this@MaxLoanTenureActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        rl_transparent.visibility = View.GONE
                        avi.hide()
                        avi.visibility = View.GONE
                    }
                }

                // Network or response-conversion failures end here with a generic toast, and the
                // loader is cleared.
                override fun onFailure(call: Call<CalculateMaxTenureResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@MaxLoanTenureActivity, "Some error occurred in the server", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Requests the PDF for the calculation's log id. On any response, including error codes or a
     * missing body, it hides the loader and opens MaxLoanTenureDetailsActivity with the
     * calculation values, borrower rows, title, image and max_type; pdf_file may be null there.
     * Only a transport failure keeps the user on this screen, with a toast.
     */
    fun generatePdf(logId: String, iwaa: String, masPerBankLoanTenureCap: String, max_loan_tenure: String, borrowerRequest: ArrayList<IncomeRequest>) {
        val apiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            apiService.generatePdf(GeneratePdfRequest(logId)).enqueue(object : Callback<GeneratePdfResponse> {
                override fun onResponse(call: Call<GeneratePdfResponse>, response: Response<GeneratePdfResponse>) {
                    val pdfRes = response.body()
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    val intent =
                        Intent(this@MaxLoanTenureActivity, MaxLoanTenureDetailsActivity::class.java)
                    // max_type is read when the PDF response arrives, so it holds the tab selected
                    // at that moment; the other values were captured when the calculation result
                    // came back.
                    intent.putExtra("image", bgImage)
                    intent.putExtra("iwaa", iwaa)
                    intent.putExtra("mas_per_bank_loan_tenure_cap", masPerBankLoanTenureCap)
                    intent.putExtra("max_loan_tenure", max_loan_tenure)
                    intent.putExtra("max_type", max_type)
                    intent.putExtra("log_id", logId)
                    intent.putExtra("title", title)
                    intent.putExtra("pdf_file", pdfRes?.result?.pdf_file)
                    // Sends the same rows that were posted for the calculation, as a parcelable
                    // list.
                    intent.putParcelableArrayListExtra("borrow_list",borrowerRequest)
                    startActivity(intent)

                }

                override fun onFailure(call: Call<GeneratePdfResponse>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avi.hide()
                    avi.visibility = View.GONE
                    Toast.makeText(this@MaxLoanTenureActivity, "Your Internet is too weak", Toast.LENGTH_SHORT)
                        .show()

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            rl_transparent.visibility = View.GONE
            avi.hide()
            avi.visibility = View.GONE
        }
    }

    /**
     * Walks the view tree depth-first and gives every view except EditText a touch listener that
     * hides the keyboard and returns false, so the touch still reaches the view's normal handling.
     * EditText is skipped, so touching a field does not dismiss the keyboard it needs.
     * setOnTouchListener replaces any listener already on a view, so calling this again on the
     * same tree reinstalls the same behaviour.
     */
    fun setupUI(view: View) {
        if(view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    hideSoftKeyboard(this@MaxLoanTenureActivity)
                    return false
                }
            })
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Children are handled after their container, so every view present in the tree now is
            // covered; views added later are covered only when passed in again, as the adapter
            // listeners do.
            for (i in 0 until view.getChildCount()) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }
    /**
     * Asks the input method manager to hide the keyboard using the window token of the activity's
     * currently focused view, which is null when nothing has focus.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager: InputMethodManager =
            activity.getSystemService(
                AppCompatActivity.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken, 0
        )
    }
}
