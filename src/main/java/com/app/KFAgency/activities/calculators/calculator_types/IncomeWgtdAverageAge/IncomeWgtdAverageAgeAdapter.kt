package com.app.KFAgency.activities.calculators.calculator_types.IncomeWgtdAverageAge

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.IncomeWeightedAverageAgeModel
import com.app.KFAgency.util.currency.CurrencyEditText

/**
 * Binds one IncomeWeightedAverageAgeModel per row and writes each edit straight into `result`. The
 * activity reads the entered ages and incomes from that same list, so edits need no separate save
 * step.
 */
class IncomeWgtdAverageAgeAdapter(
    val result: ArrayList<IncomeWeightedAverageAgeModel>,
    val context: Context
) :
    RecyclerView.Adapter<IncomeWgtdAverageAgeAdapter.IncomeWgtdAverageAgeViewHolder>() {

    lateinit var holder1: IncomeWgtdAverageAgeViewHolder
    private lateinit var incomeWgtdAverageAgeInterface: IncomeWgtdAverageAgeInterface
    var isCalculate1 = false


    /**
     * Returns the adapter's own list, not a copy. Rows edited in the UI appear here immediately,
     * and changes made through this reference are shown after the next rebind.
     */
    fun getAllList(): ArrayList<IncomeWeightedAverageAgeModel> {
        return result
    }

    /**
     * Must be called before the user taps any row layout. The click lambdas read the lateinit
     * field and would throw UninitializedPropertyAccessException if it was never set.
     */
    fun setAdapterListener(incomeWgtdAverageAgeInterface: IncomeWgtdAverageAgeInterface) {
        this.incomeWgtdAverageAgeInterface = incomeWgtdAverageAgeInterface
    }

    /**
     * Sets the flag and rebinds every row, so error layouts refresh at once. Use this to show or
     * clear validation errors on screen.
     */
    fun validateUI(isCalculate1: Boolean) {
        println("val called")
        this.isCalculate1 = isCalculate1
        notifyDataSetChanged()
    }

    /**
     * Sets the flag without rebinding. The new value only takes effect on rows as they are next
     * bound.
     */
    fun validateUI1(isCalculate1: Boolean) {
        println("val1 called")
        this.isCalculate1 = isCalculate1
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; passing the parent
     * still lets the row's layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncomeWgtdAverageAgeViewHolder {
        val view: View =
            LayoutInflater.from(context)
                .inflate(R.layout.item_income_wgtd_average_age, parent, false)
        return IncomeWgtdAverageAgeViewHolder(view)
    }

    // Each position gets its own view type
    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every row its own view type, so a holder is never recycled
        // into another row. The watchers below capture the bind-time `position`, so this
        // one-holder-per-row pairing keeps each watcher writing to the row it was created for.
        return position
    }

    /**
     * One row per model entry. An empty list shows nothing and skips validation entirely.
     */
    override fun getItemCount(): Int {
        return result.size
    }

    /**
     * Row labels are 1-based, so position 0 shows "1".
     */
    override fun onBindViewHolder(holder: IncomeWgtdAverageAgeViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_itemNumber)
            .setText((position + 1).toString())

        // The row index is stored under a keyed tag (the view's own id), so any other tag on the
        // same view is left intact.
        holder.itemView.findViewById<EditText>(R.id.et_age).setTag(R.id.et_age, position)
        holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed)
            .setTag(R.id.et_fixed, position)

        // onLayoutClick1 receives the borrower LinearLayout. The two RelativeLayouts below share
        // onLayoutClick, so the implementer must tell them apart by view id.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_borrower).setOnClickListener {
            incomeWgtdAverageAgeInterface.onLayoutClick1(holder.itemView.findViewById(R.id.ll_borrower))
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_grossMonthlyIncome).setOnClickListener {
            incomeWgtdAverageAgeInterface.onLayoutClick(holder.itemView.findViewById(R.id.rl_grossMonthlyIncome))
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_month_variable_income).setOnClickListener {
            incomeWgtdAverageAgeInterface.onLayoutClick(holder.itemView.findViewById(R.id.rl_month_variable_income))
        }


        // Watchers are added once per holder; later binds of the same holder keep using them.
        if (holder.itemView.getTag(R.id.et_variable) == null) {
            holder.itemView.setTag(R.id.et_variable, true)
        holder.itemView.findViewById<EditText>(R.id.et_age).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Empty text stores age 0. Any other text goes through toInt(), which throws
            // NumberFormatException on non-digit characters or values beyond Int range. The field
            // must therefore hold only a plain integer, e.g. "42" stores 42.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.toString().equals("")) {
                    result[position].age = s.toString().toInt()
                } else {
                    result[position].age = 0
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // The amount is stored exactly as the field shows it, not parsed into a number.
                // Empty text and a lone "$" both store "0", so the model never holds an empty
                // string or a bare "$".
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!s.toString().equals("")) {
                        // A lone "$" means no amount was entered
                        if (s.toString().equals("$")) {
                            result[position].grossMonthlyIncome = "0"
                        } else {
                            result[position].grossMonthlyIncome = s.toString()
                        }

                    } else {
                        result[position].grossMonthlyIncome = "0"

                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

        holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int,
                    count: Int, after: Int
                ) {

                }

                // This follows the same rule as et_fixed, applied to variable_income. An empty
                // field or a lone "$" stores "0"; any other text is stored verbatim.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                    if (!s.toString().equals("")) {
                        if (s.toString().equals("$")) {
                            result[position].variable_income = "0"
                        } else {
                            result[position].variable_income = s.toString()
                        }
                    } else {
                        result[position].variable_income = "0"
                    }

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }


        // Error layouts are touched only while isCalculate1 is true. With the flag false they keep
        // whatever visibility the last validating bind gave them. The checks read the field text,
        // not the model, so they reflect what the user sees at bind time.
        if (isCalculate1) {
            // Every branch from one to ten rows applies the same three checks. A list with more
            // than ten rows matches none of them, so no error layout is updated for it.
            if (result.size == 1) {
                // ll_error1 shows whenever the age field is empty, even when both income fields
                // are filled.
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
                }

                // ll_error2 and ll_error3 always change together. They show when both income
                // fields are empty, or when neither holds more than "$". Entering an amount in either field
                // hides both.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    }
                }
            } else if (result.size == 2) {
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
                }

                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    }
                }
            } else if (result.size == 3) {
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
                }

                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE

                    }
                }
            } else if (result.size == 4) {
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
                }
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    }
                }
            } else if (result.size == 5) {
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
                }
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    }
                }
            } else if (result.size == 6) {
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE

                }
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    }
                }
            } else if (result.size == 7) {
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
                }
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    }
                }
            } else if (result.size == 8) {
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
                }
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text
                        .toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    }
                }
            } else if (result.size == 9) {
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
                }
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text
                        .toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    }
                }
            } else if (result.size == 10) {
                if (holder.itemView.findViewById<EditText>(R.id.et_age).text.toString().isEmpty()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.GONE
                }
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text
                        .toString()
                        .isEmpty()
                    && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                        .isEmpty()
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_fixed).text.toString()
                            .removePrefix("$").isEmpty()
                        && holder.itemView.findViewById<CurrencyEditText>(R.id.et_variable).text.toString()
                            .removePrefix("$").isEmpty()
                    ) {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.GONE
                    }
                }
            }
        }

    }


    class IncomeWgtdAverageAgeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Callbacks for taps on row layouts. onLayoutClick receives either rl_grossMonthlyIncome or
     * rl_month_variable_income; onLayoutClick1 receives ll_borrower.
     */
    interface IncomeWgtdAverageAgeInterface {
        fun onLayoutClick1(linearLayout: LinearLayout)
        fun onLayoutClick(rlAge: RelativeLayout)
        fun onItemClick(position: Int)
    }
}
