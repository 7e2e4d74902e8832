package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyABSDAdapter
import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.TypeOfPropertyActivity
import com.app.KFAgency.models.BuyerProfile
import com.app.KFAgency.models.Country
import com.app.KFAgency.models.IndividualBuyerBean

// Click handling of the progressive payments calculator activity: the loan-type and
// buyer-type buttons, adding and removing buyers, and the launches of the property,
// profile and nationality pickers.
class ProgressivePaymentProCalculatorActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var mContext: Context
    private var bgImage: String? = null
    private var buyer_property_type_id = 0
    /**
     * -1 means no buyer type chosen yet, 1 means individual and 2 means married, as set by the
     * ll_individual and ll_married clicks.
     */
    private var buy_type = -1
    private var housingLoan = 0 // 1 for 1st Housing Loan, 2 for 2nd Housing Loan and 3 for 3rd Housing Loan
    private var countries_list: ArrayList<Country>? = null
    private var buyer_profile_list: ArrayList<BuyerProfile>? = null
    private var buyer_hus_profile_id = 0
    private var buyer_hus_nation_id1 = 0
    private var buyer_hus_nation_id = 0

    // wife data
    private var buyer_wife_profile_id = 0
    private var buyer_wife_nation_id1 = 0
    private var buyer_wife_nation_id = 0

    private val dataList: ArrayList<IndividualBuyerBean> = ArrayList<IndividualBuyerBean>()
    private var buyerStampDutyABSDAdapter: BuyerStampDutyABSDAdapter? = null
    /**
     * Click ids not listed below fall through to the empty else and are ignored.
     */
    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.tvCalcHeaderBack->finish()
            R.id.hus_buyer_profile -> {
                val intent1 = Intent(this, TypeOfPropertyActivity::class.java)
                intent1.putExtra("order", 3)
                intent1.putExtra("bg_image", bgImage)
                intent1.putParcelableArrayListExtra("buyer_profiles", buyer_profile_list)
                // The "order" extra picks the picker's mode: 3 lists buyer profiles and 5 lists
                // countries. The husband and wife buttons send the same "order", so only the
                // request code (599/399 for husband, 699/499 for wife) tells which spouse a result
                // belongs to.
                startActivityForResult(intent1, 599)
            }

            R.id.hus_buyer_nationality -> {
                val intent2 = Intent(this, TypeOfPropertyActivity::class.java)
                intent2.putExtra("order", 5)
                intent2.putExtra("bg_image", bgImage)
                intent2.putParcelableArrayListExtra("country_list", countries_list)
                startActivityForResult(intent2, 399)
            }

            R.id.wife_buyer_profile -> {
                Log.d("theclkbutt", "clicked")
                val intent3 = Intent(this, TypeOfPropertyActivity::class.java)
                intent3.putExtra("order", 3)
                intent3.putExtra("bg_image", bgImage)
                intent3.putParcelableArrayListExtra("buyer_profiles", buyer_profile_list)
                startActivityForResult(intent3, 699)
            }

            R.id.wife_buyer_nationality -> {
                val intent4 = Intent(this, TypeOfPropertyActivity::class.java)
                intent4.putExtra("order", 5)
                intent4.putExtra("bg_image", bgImage)
                intent4.putParcelableArrayListExtra("country_list", countries_list)
                startActivityForResult(intent4, 499)
            }

            R.id.ll_individual -> {
                // Tapping the selected type again does nothing, so its rows and fields are not
                // reset or appended to a second time.
                if (buy_type != 1) {
                    buy_type = 1
                    getLl_individual().setBackground(resources.getDrawable(R.drawable.btn_background))
                    getTv_individual().setTextColor(resources.getColor(R.color.white))
                    getLl_married().setBackground(resources.getDrawable(R.drawable.btn_border_background))
                    getTv_married().setTextColor(resources.getColor(R.color.defaultTextColor))
                    getLl_buyerList().setVisibility(View.VISIBLE)
                    getLl_married_husband_wife().setVisibility(View.GONE)
                    buyerStampDutyABSDAdapter!!.notifyDataSetChanged()

                    // Married mode empties dataList, and the list starts empty. Under those
                    // switches this leaves exactly one row, buyer 1, with all other fields zero or
                    // empty.
                    dataList.add(IndividualBuyerBean(1, 0, "", 0, "", 0))

                    setLayoutManager(LinearLayoutManager(mContext, RecyclerView.VERTICAL, false))
                    getRv_buyerProfile().setLayoutManager(getLayoutManager())
                    // A new adapter is built over the same dataList each time individual mode is
                    // entered. The listener below must be attached to that new instance, not to
                    // the earlier one.
                    buyerStampDutyABSDAdapter = BuyerStampDutyABSDAdapter(dataList, this)
                    getRv_buyerProfile().setAdapter(buyerStampDutyABSDAdapter)

                    buyerStampDutyABSDAdapter!!.setAdapterListener(object : BuyerStampDutyABSDAdapter.BuyerStampDutyABSDAdapterListener {
                        override fun onItemProfileClick(
                            individualBuyerBean: IndividualBuyerBean,
                            position: Int
                        ) {
                            val intent1 = Intent(
                                this@ProgressivePaymentProCalculatorActivity,
                                TypeOfPropertyActivity::class.java
                            )
                            intent1.putExtra("order", 6)
                            intent1.putExtra("bg_image", getBgImage())
                            intent1.putParcelableArrayListExtra("buyer_profiles", getBuyer_profile_list())
                            // "pos" lets the result be written back to the row that was tapped.
                            // Request codes 299 and 199 keep row picks apart from the husband and
                            // wife picks.
                            intent1.putExtra("pos", position)
                            startActivityForResult(intent1, 299)
                        }

                        override fun onItemNationClick(
                            individualBuyerBean: IndividualBuyerBean,
                            position: Int
                        ) {
                            val intent2 = Intent(
                                this@ProgressivePaymentProCalculatorActivity,
                                TypeOfPropertyActivity::class.java
                            )
                            intent2.putExtra("order", 7)
                            intent2.putExtra("pos", position)
                            intent2.putExtra("bg_image", getBgImage())
                            intent2.putParcelableArrayListExtra("country_list", getCountries_list())
                            startActivityForResult(intent2, 199)
                        }

                        override fun onLayoutClick(llItem: LinearLayout) {
                            setupUI(llItem)
                        }
                    })
                    if (dataList.size == 1) {
                        buyerStampDutyABSDAdapter!!.notifyItemInserted(1)
                        buyerStampDutyABSDAdapter!!.notifyItemChanged(1)
                    }

                    // Called with false after the first row is added, the same way as after each
                    // added buyer below.
                    buyerStampDutyABSDAdapter!!.validateUI1(false)
                    // Both buyer types set this to 1 when chosen.
                    buyer_property_type_id = 1

                    // With a single buyer there is nothing to remove, so the remove control stays
                    // hidden until a second buyer is added.
                    getLl_remove_buyer().setVisibility(View.GONE)
                    resetAllProgressbar()
                }
            }

            R.id.ll_married -> {
                if (buy_type != 2) {
                    buy_type = 2
                    getLl_individual().setBackground(resources.getDrawable(R.drawable.btn_border_background))
                    getTv_individual().setTextColor(resources.getColor(R.color.defaultTextColor))
                    getLl_married().setBackground(resources.getDrawable(R.drawable.btn_background))
                    getTv_married().setTextColor(resources.getColor(R.color.white))
                    getLl_buyerList().setVisibility(View.GONE)
                    getLl_married_husband_wife().setVisibility(View.VISIBLE)
                    // Leaving individual mode drops every buyer row. It also returns both spouses'
                    // profile, nationality and resident fields to their "Select" or empty state,
                    // so no earlier choice carries over.
                    dataList.clear()
                    buyer_hus_profile_id = 0
                    buyer_hus_nation_id = 0
                    buyer_hus_nation_id1 = 0
                    getTv_hus_profile().setText("Select")
                    getTv_hus_nation().setText("Select")
                    buyer_wife_profile_id = 0
                    buyer_wife_nation_id = 0
                    buyer_wife_nation_id1 = 0
                    getTv_wife_profile().setText("Select")
                    getTv_wife_nation().setText("Select")
                    buyer_property_type_id = 1
                    getEt_hus_residents().getText().clear()
                    getEt_wife_residents().getText().clear()
                    getLl_hus_profile_error().setVisibility(View.GONE)
                    getLl_hus_nation_error().setVisibility(View.GONE)
                    getLl_hus_res_prop_error().setVisibility(View.GONE)
                    getLl_wife_profile_error().setVisibility(View.GONE)
                    getLl_wife_nation_error().setVisibility(View.GONE)
                    getLl_wife_res_prop_error().setVisibility(View.GONE)
                    resetAllProgressbar()
                }
            }

            R.id.ll_addAddtionalBuyer -> {
                // At most 10 buyers. At the cap a toast is shown and nothing is added or notified.
                if (dataList.size >= 10) {
                    Toast.makeText(mContext, "Cannot add more than 10", Toast.LENGTH_SHORT).show()
                    return
                }

                // Each new row is numbered one past the current count. For example, with 3 rows
                // the added row is buyer 4. An empty list matches no branch and gets no row.
                if (dataList.size == 1) {
                    dataList.add(IndividualBuyerBean(2, 0, "", 0, "", 0))
                } else if (dataList.size == 2) {
                    dataList.add(IndividualBuyerBean(3, 0, "", 0, "", 0))
                } else if (dataList.size == 3) {
                    dataList.add(IndividualBuyerBean(4, 0, "", 0, "", 0))
                } else if (dataList.size == 4) {
                    dataList.add(IndividualBuyerBean(5, 0, "", 0, "", 0))
                } else if (dataList.size == 5) {
                    dataList.add(IndividualBuyerBean(6, 0, "", 0, "", 0))
                } else if (dataList.size == 6) {
                    dataList.add(IndividualBuyerBean(7, 0, "", 0, "", 0))
                } else if (dataList.size == 7) {
                    dataList.add(IndividualBuyerBean(8, 0, "", 0, "", 0))
                } else if (dataList.size == 8) {
                    dataList.add(IndividualBuyerBean(9, 0, "", 0, "", 0))
                } else if (dataList.size == 9) {
                    dataList.add(IndividualBuyerBean(10, 0, "", 0, "", 0))
                }
                buyerStampDutyABSDAdapter!!.validateUI1(false)
                // The position notified equals the list size after adding. Adding buyer 4 notifies
                // position 4.
                if (dataList.size == 2) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(2)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(2)
                } else if (dataList.size == 3) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(3)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(3)
                } else if (dataList.size == 4) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(4)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(4)
                } else if (dataList.size == 5) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(5)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(5)
                } else if (dataList.size == 6) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(6)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(6)
                } else if (dataList.size == 7) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(7)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(7)
                } else if (dataList.size == 8) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(8)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(8)
                } else if (dataList.size == 9) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(9)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(9)
                } else if (dataList.size == 10) {
                    buyerStampDutyABSDAdapter!!.notifyItemInserted(10)
                    buyerStampDutyABSDAdapter!!.notifyItemChanged(10)
                }
                // Remove only appears with two or more buyers, so the first buyer can never be
                // removed through it.
                if (dataList.size > 1) {
                    getLl_remove_buyer().setVisibility(View.VISIBLE)
                }
            }

            R.id.ll_remove_buyer -> {
                // Always removes the newest buyer. Because the control hides below two rows, at
                // least one row remains.
                dataList.removeAt(dataList.size - 1)
                buyerStampDutyABSDAdapter!!.notifyDataSetChanged()
                if (dataList.size < 2) {
                    getLl_remove_buyer().setVisibility(View.GONE)
                }
            }

            // Changing the loan type clears the loan slider and amount and calls tenureOrsellEmpty
            // before validateLoan. Validation therefore runs on the cleared values, and no amount
            // entered under the previous loan type is kept. Re-tapping the selected type skips all
            // of this.
            R.id.ll_1st -> if (housingLoan != 1) {
                housingLoan = 1
                getLl_1st().setBackground(resources.getDrawable(R.drawable.btn_background))
                (findViewById<View>(R.id.tv_1st) as TextView).setTextColor(resources.getColor(R.color.white))

                getLl_2nd().setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_2nd) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                getLl_3rd().setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_3rd) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                getIndicatorSeekBarLoan().setProgress(0f)
                getEt_loan().getText().clear()
                tenureOrsellEmpty()

                validateLoan()
            }

            // Same reset as the first-loan branch, with the second loan highlighted and the other
            // two shown unselected.
            R.id.ll_2nd -> if (housingLoan != 2) {
                housingLoan = 2
                getLl_2nd().setBackground(resources.getDrawable(R.drawable.btn_background))
                (findViewById<View>(R.id.tv_2nd) as TextView).setTextColor(resources.getColor(R.color.white))

                getLl_1st().setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_1st) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                getLl_3rd().setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_3rd) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                getIndicatorSeekBarLoan().setProgress(0f)
                getEt_loan().getText().clear()
                tenureOrsellEmpty()

                validateLoan()
            }

            // Same reset as the first-loan branch, with the third loan highlighted and the other
            // two shown unselected.
            R.id.ll_3rd -> if (housingLoan != 3) {
                housingLoan = 3
                getLl_3rd().setBackground(resources.getDrawable(R.drawable.btn_background))
                (findViewById<View>(R.id.tv_3rd) as TextView).setTextColor(resources.getColor(R.color.white))

                getLl_2nd().setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_2nd) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                getLl_1st().setBackground(resources.getDrawable(R.drawable.btn_border_background))
                (findViewById<View>(R.id.tv_1st) as TextView).setTextColor(resources.getColor(R.color.defaultTextColor))

                getIndicatorSeekBarLoan().setProgress(0f)
                getEt_loan().getText().clear()
                tenureOrsellEmpty()

                validateLoan()
            }

            R.id.btnCalculate -> calculateButtonClicked()
            R.id.tvResetResult -> {
                resetAllDataLayout()
            }

            else -> {}
        }
    }
}
