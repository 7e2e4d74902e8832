/*
 * Shows one editable row per rent period in a RecyclerView. Each row holds a rent amount and a
 * start and end date chosen through DatePickerDialog, and every edit is written back into the
 * shared result list of DemoBean. With more than one row, picking a valid end date triggers a full
 * rebind, and in that rebind the next row's start is derived as the day after the previous row's
 * end. Once isCalculate is switched on through validateUI, each bind also checks its row, toggles
 * the row's error views and, for a complete row, adds a LocalRentDetailsModel to set and reports
 * the row through calculateValues. The listener from setAdapterListener is read on every bind, so
 * it must be set before the list first binds.
 */
package com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty

import android.app.DatePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.DemoBean
import com.app.KFAgency.models.LocalRentDetailsModel
import com.app.KFAgency.util.currency.CurrencyEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * result is edited in place. The pickers write s_date and e_date, the price watcher writes rent,
 * and getNotifyList hands back this same list, so callers see every edit without copying. Dates
 * are kept as dd-MM-yyyy text both in the model and in tv_start and tv_end.
 */
class RentListAdapter constructor(
    val result: ArrayList<DemoBean>,
    val context: Context
) : RecyclerView.Adapter<RentListAdapter.RentListAdapterViewHolder>() {

    lateinit var holder1: RentListAdapterViewHolder
    /**
     * requestData sets this flag, and the validation pass for two to ten rows resets it to false.
     */
    var isAdded = false
    /**
     * All rows share this one flag, and each bind in a validation pass overwrites it, so after a
     * pass it holds the outcome of whichever row was bound last. Within one bind its final value
     * is true only when the end text, the start text and the price text are all present and the
     * price is not a bare $.
     */
    var isAllValidated = false
    /**
     * This is lateinit. onBindViewHolder reads it on every bind, so binding before
     * setAdapterListener throws UninitializedPropertyAccessException.
     */
    private lateinit var rentListInterface: RentListInterface
    /**
     * This is the only parser and formatter for display dates. Every date string in DemoBean,
     * tv_start and tv_end passes through it. It accepts unpadded day and month numbers from the
     * pickers, and its format output is always zero-padded.
     */
    val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy")
    /**
     * All rows and all picker callbacks share this one Calendar. Each callback that uses it first
     * overwrites its time, so its value is only meaningful right after the assignment that
     * precedes its use.
     */
    val calendar: Calendar = Calendar.getInstance()
    private var current = ""
    /**
     * Gets one LocalRentDetailsModel for every bind that passes validation. Only clearSet empties
     * it, so repeated validation passes keep appending to it.
     */
    val rent_details_list: ArrayList<LocalRentDetailsModel> = ArrayList()
    /**
     * Filled from rent_details_list. Being a HashSet, it counts two entries as the same according
     * to LocalRentDetailsModel's equals and hashCode. getAllList returns this very instance.
     */
    val set: MutableSet<LocalRentDetailsModel> = HashSet()
    /**
     * When true, onBindViewHolder checks the row, shows its errors and reports it if it is
     * complete. When false, the bind hides all five error views.
     */
    var isCalculate = false

    /**
     * These callbacks go to the host. onSendValues runs on every bind and whenever ll_item's focus
     * changes. onItemClick runs on ll_item taps and from the companion helpers. calculateValues
     * runs only for rows that pass validation while isCalculate is set.
     */
    interface RentListInterface {
        fun onItemClick(position: Int)
        fun onLayoutClick(llItem: LinearLayout)
        /**
         * The host receives the holder itself and can read the row's views through it. size is
         * result.size at the moment of the call.
         */
        fun onSendValues(holder: RentListAdapterViewHolder, position: Int, size: Int)
        /**
         * rent, start_date and end_date arrive as the displayed texts. The price keeps its sign
         * and separators, unlike the parsed value stored in set. When called from
         * onBindViewHolder, isAllValidate is always true.
         */
        fun calculateValues(
            rent: String,
            start_date: String,
            end_date: String,
            isAllValidate: Boolean,
            position: Int
        )
    }

    /**
     * This must run before the first bind, because every bind calls the listener without checking
     * it.
     */
    fun setAdapterListener(rentListInterface: RentListInterface) {
        this.rentListInterface = rentListInterface
    }

    /**
     * Stores the flag and rebinds every bound row through notifyDataSetChanged, so the new flag
     * takes effect at once. Passing true turns those binds into a validation pass, which can add
     * to set and call calculateValues.
     */
    fun validateUI(isCalculate: Boolean) {
        println("callle1")
        this.isCalculate = isCalculate
        notifyDataSetChanged()
    }

    /**
     * Changes the flag without rebinding. Rows see the new value only at their next bind, for
     * example after a picker callback calls notifyDataSetChanged.
     */
    fun validateUI1(isCalculate: Boolean) {
        println("callle2")
        this.isCalculate = isCalculate
    }

    /**
     * Only stores the flag; no bind is triggered.
     */
    fun requestData(isAdded: Boolean) {
        this.isAdded = isAdded
    }

    /**
     * Returns the value left by the most recent bind, not a combined result over all rows.
     */
    fun getIsAllValidateValue(): Boolean {
        return isAllValidated
    }

    /**
     * Returns the live set rather than a copy, so a later clearSet also empties what the caller
     * holds.
     */
    fun getAllList(): MutableSet<LocalRentDetailsModel> {
        return set
    }

    /**
     * Empties both collections that gather validated rows. Without this call, a new validation
     * pass adds on top of the entries from earlier passes.
     */
    fun clearSet() {
        set.clear()
        rent_details_list.clear()
    }

    /**
     * Returns the same list the adapter edits, with all picker and watcher changes already
     * applied.
     */
    fun getNotifyList(): ArrayList<DemoBean> {
        return result
    }

    /**
     * viewType equals the position, per getItemViewType, but every type inflates the same layout.
     * attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RentListAdapterViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_tenance_stamp_duty, parent, false)
        return RentListAdapterViewHolder(view)
    }

    /**
     * Keeps no view references. onBindViewHolder looks up every view with findViewById on itemView
     * each time it needs one.
     */
    class RentListAdapterViewHolder constructor(view: View) : RecyclerView.ViewHolder(view)


    /**
     * Works in four stages. First it sets up date picker listeners, chosen by list size and
     * position. Then it sets the row number and the price watcher, validates the row when
     * isCalculate is set, and finally notifies the host and records a complete row. A valid end
     * pick calls notifyDataSetChanged, which runs this method again for all rows; that rebind is
     * how each later row's start follows the previous row's end.
     */
    override fun onBindViewHolder(holder: RentListAdapterViewHolder, position: Int) {
        /**
         * 1-based row number. For position 2 it is 3.
         */
        val itemNumber = position + 1

        /**
         * Stores the bound position on the price field under the et_price tag key. The watcher
         * further down is kept under a different key, tv_itemNumber, so the two tags do not
         * overwrite each other.
         */
        holder.itemView.findViewById<CurrencyEditText>(R.id.et_price)
            .setTag(R.id.et_price, position);
        /**
         * These are locals, so each bind gets its own pair. The picker callbacks created in this
         * bind read and write this bind's pair only. dos_date starts from the stored start, if
         * any, and doe_date starts as null.
         */
        var dos_date: Date? = Date()
        var doe_date: Date? = Date()


        /**
         * These start at today and become the pickers' initial selection. Every picker therefore
         * opens on today, even when the row already holds a date.
         */
        val day: Int
        var month: Int
        var year: Int
        /**
         * Read once per bind, so the pickers open on the day the row was last bound.
         */
        val today: Calendar = Calendar.getInstance()
        val mYear = today[Calendar.YEAR]
        val mMonth = today[Calendar.MONTH]
        val mDay = today[Calendar.DAY_OF_MONTH]

        day= mDay
        month=mMonth
        year=mYear
        dos_date = null
        doe_date = null
        /**
         * isNullOrEmpty covers both a null and an empty stored start. This parse sits outside any
         * try, so a stored start that is not in dd-MM-yyyy throws a ParseException out of the
         * bind.
         */
        if (!result.get(position).s_date.isNullOrEmpty()) {
            dos_date = simpleDateFormat.parse(result.get(position).s_date)
        }

        println("this is the spirit " + result.get(position).s_date)

        /**
         * Shows this row's start in tv_start when tapped; see the later click listener on the same
         * view for which one stays.
         */
        holder.itemView.findViewById<LinearLayout>(R.id.ll_item).setOnClickListener {
            rentListInterface.onLayoutClick(holder.itemView.findViewById(R.id.ll_item))
        }


        /**
         * A single row has no chain to keep, so the else branch lets the user pick both dates, and
         * a start pick fills the end automatically. With more rows, every row after the first
         * normally takes its start from the row above.
         */
        if (result.size > 1) {

            // Shows the stored start. For a later row whose previous end exists, the block below
            // replaces it with the derived value.
            if (!result.get(position).s_date.equals("")) {
                holder.itemView.findViewById<TextView>(R.id.tv_start)
                    .setText(result.get(position).s_date)
            }

            // Position 0 has no previous row, so it takes the branch where the user picks its
            // start.
            try {
                // A period starts on the day after the previous period's end date
                if (position > 0 && !result.get(position - 1).e_date.equals("")) {
                    println("calee " + result.get(position - 1).e_date)
                    // Worked case: the previous end is day 10, so the shared calendar moves one
                    // day and this row's start becomes day 11. A previous end on day 31 of a
                    // 31-day month rolls over to day 1 of the next month.
                    dos_date = simpleDateFormat.parse(result.get(position - 1).e_date)
                    calendar.time = dos_date!!
                    calendar.add(Calendar.DATE, 1)
                    // A derived start cannot be missing, so both the missing-start error and the
                    // first date error are cleared.
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_start)
                        .setText(simpleDateFormat.format(calendar.time))
                    // Writes the derived start back to the model, so after this bind s_date
                    // matches the text shown in tv_start.
                    result.get(position).s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()
                    // dos_date becomes the derived start, which the end picker below compares
                    // against.
                    dos_date = simpleDateFormat.parse(simpleDateFormat.format(calendar.time))

                    // The start comes from the row above in this branch, so the start field is
                    // made not clickable and no start picker is attached here.
                    holder.itemView.findViewById<TextView>(R.id.tv_start).isClickable = false
                    holder.itemView.findViewById<TextView>(R.id.tv_end).setOnClickListener {
                        // Each tap builds a new dialog that opens on today's date, taken from the
                        // bind, not on the stored end.
                        val dp = DatePickerDialog(
                            context,
                            {view, year, monthOfYear, dayOfMonth ->

                                println("doss " + position)
                                // monthOfYear is zero-based, hence the + 1. The text is not
                                // padded, for example 5-3-YYYY for day 5 of the third month.
                                // dd-MM-yyyy still parses it, and formatting it back gives
                                // 05-03-YYYY.
                                val input = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                                doe_date = simpleDateFormat.parse(input)
                                // Reads the displayed start, which in this branch was set from the
                                // previous row's end during the bind.
                                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length != 0) {
                                    if (doe_date != null) {
                                        if (dos_date != null) {

                                            // The end must fall strictly after the start. A
                                            // same-day end fails, because compareTo returns 0 for
                                            // equal dates.
                                            if (doe_date!!.compareTo(dos_date) > 0) {

                                                holder.itemView.findViewById<TextView>(R.id.tv_end)
                                                    .text = simpleDateFormat.format(doe_date)
                                                // Stores the formatted end, so the model always
                                                // holds padded dd-MM-yyyy text rather than the raw
                                                // picker string.
                                                result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                                    View.GONE
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                                    View.INVISIBLE
                                                // Moves the shared calendar to the day after this
                                                // end. This callback does not read it again; the
                                                // next row recomputes its start from this row's
                                                // e_date when it rebinds.
                                                calendar.time = simpleDateFormat.parse(
                                                    result[position].e_date
                                                )
                                                calendar.add(Calendar.DATE, 1)
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                                    View.GONE
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                    View.INVISIBLE

                                                holder.itemView.findViewById<TextView>(R.id.tv_start).isClickable =
                                                    false
                                                try {
                                                    // Copies this row's start text into the next row,
                                                    // then rebinds every row. During that rebind,
                                                    // position + 1 takes the chained branch and replaces
                                                    // the copied s_date with the day after this row's
                                                    // new end. For the last row, position + 1 is past
                                                    // the end of result: the write throws
                                                    // IndexOutOfBoundsException, the catch prints it,
                                                    // and notifyDataSetChanged is never reached.
                                                    result[position + 1].s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()
                                                    notifyDataSetChanged()
                                                } catch (e: java.lang.Exception) {
                                                    e.printStackTrace()
                                                }

                                            } else {

                                                // A rejected end clears both the field and the
                                                // model, and only the end-before-start error is
                                                // shown. ll_error3 is set to GONE, so it takes no
                                                // layout space beside that message.
                                                holder.itemView.findViewById<TextView>(R.id.tv_end).text = ""
                                                result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                                    View.VISIBLE
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                    View.INVISIBLE
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                                    View.GONE
                                            }
                                        } else {
                                            // With no start date to compare against, the end is
                                            // accepted exactly as picked.
                                            println("called 1")
                                            holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                                simpleDateFormat.format(doe_date)
                                            result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                            holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                                View.GONE
                                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                                View.INVISIBLE
                                            holder.itemView.findViewById<TextView>(R.id.tv_start).isClickable =
                                                false

                                            try {
                                                result[position + 1].s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()
                                                notifyDataSetChanged()
                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }

                                } else {
                                    // With an empty start, the end is kept without any check and
                                    // nothing is rebound. The next row is not updated until a
                                    // later rebind.
                                    println("called 2")
                                    if (doe_date != null) {
                                        holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                            simpleDateFormat.format(doe_date)
                                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.INVISIBLE
                                        result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                    }
                                }

                            }, year, month, day
                        )
                        // The minimum date is applied to the open dialog's DatePicker after
                        // show(). Set to one second before now, it keeps days before today out of
                        // reach.
                        dp.show()
                        dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                    }

                } else {

                    // Reached for the first row, or when the previous row has no end yet. The user
                    // then picks this row's start directly.
                    holder.itemView.findViewById<TextView>(R.id.tv_start).setOnClickListener {
                        // Picking a start here stores it but does not rebind. The next row's start
                        // changes only after this row gets a valid end.
                        val dp = DatePickerDialog(
                            context,
                            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                                val input =
                                    "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                                // dos_date is a local captured by both picker lambdas of this
                                // bind, so this assignment is what the end picker below compares
                                // against.
                                dos_date = simpleDateFormat.parse(input)
                                calendar.time = dos_date
                                calendar.add(Calendar.DATE, 1)
                                println("dos date " + input)

                                // parse either returns a Date or throws, so whenever execution
                                // reaches this check, it passes.
                                if (dos_date != null) {
                                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                        View.GONE
                                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                        View.INVISIBLE
                                    holder.itemView.findViewById<TextView>(R.id.tv_start).text =
                                        simpleDateFormat.format(dos_date)
                                    // The model receives the padded text read back from the view,
                                    // not the raw picker string.
                                    result[position].s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()
                                }
                                println("next date " + simpleDateFormat.format(calendar.time))

                            },
                            year,
                            month,
                            day
                        )
                        dp.show()
                        dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    }

                    // Follows the same flow as the chained end picker. The difference is that the
                    // start here may come from this row's own start picker rather than from the
                    // row above.
                    holder.itemView.findViewById<TextView>(R.id.tv_end).setOnClickListener {
                        val dp = DatePickerDialog(
                            context,
                            { view, year, monthOfYear, dayOfMonth ->
                                println("doss " + dos_date)
                                val input = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                                doe_date = simpleDateFormat.parse(input)

                                // The check reads the displayed start text. dos_date holds the
                                // stored start or the start picked since this bind.
                                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length != 0) {
                                    if (doe_date != null) {
                                        if (dos_date != null) {

                                            // Example: with a start on day 10, an end on day 10 is
                                            // rejected. An end on day 11 is accepted, and after
                                            // the rebind the next row starts on day 12.
                                            if (doe_date!!.compareTo(dos_date) > 0) {

                                                holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                                    simpleDateFormat.format(doe_date)
                                                result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                                    View.GONE
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                                    View.INVISIBLE
                                                calendar.time =
                                                    simpleDateFormat.parse(result[position].e_date)
                                                calendar.add(Calendar.DATE, 1)
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                                    View.GONE
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                    View.INVISIBLE

                                                // Fixes the start once a valid end exists. When the
                                                // rebind below runs, setOnClickListener on tv_start
                                                // makes the field clickable again.
                                                holder.itemView.findViewById<TextView>(R.id.tv_start).isClickable =
                                                    false

                                                try {
                                                    // The same hand-off as in the chained picker: this
                                                    // row's start text sits in the next row only until
                                                    // that row's rebind derives the day after this row's
                                                    // end.
                                                    result[position + 1].s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()
                                                    notifyDataSetChanged()
                                                } catch (e: java.lang.Exception) {
                                                    e.printStackTrace()
                                                }

                                            } else {

                                                holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                                    ""
                                                // Keeps the model in step with the cleared field, so
                                                // a later validation pass sees no end for this row.
                                                result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                                    View.VISIBLE
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                                    View.INVISIBLE
                                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                                    View.GONE
                                            }
                                        } else {
                                            println("called 1")
                                            holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                                simpleDateFormat.format(doe_date)
                                            result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                            holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                                View.GONE
                                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                                View.INVISIBLE
                                            holder.itemView.findViewById<TextView>(R.id.tv_start).isClickable =
                                                false

                                            try {
                                                result[position + 1]
                                                    .s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()
                                                notifyDataSetChanged()
                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }

                                } else {
                                    // Reached when the user picks an end before any start. The end
                                    // is kept, and a later validation pass flags the missing start
                                    // through ll_error2.
                                    println("called 2")
                                    if (doe_date != null) {
                                        holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                            simpleDateFormat.format(doe_date)
                                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.INVISIBLE
                                        result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                    }
                                }

                            },
                            year,
                            month,
                            day
                        )
                        dp.show()
                        dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000)
                    }


                }

            } catch (e: Exception) {
                e.printStackTrace()
            }


        } else {

            // With a single row, picking a start also fills the end with the next day in both
            // branches below, so one pick completes the row. The end picker can still move the end
            // afterwards.
            holder.itemView.findViewById<TextView>(R.id.tv_start).setOnClickListener {
                val dp = DatePickerDialog(
                    context,
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        val input = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                        // Example: the start day 31 of a 31-day month becomes the picked date, and
                        // the shared calendar then moves to day 1 of the next month, which is
                        // written as the end below.
                        dos_date = simpleDateFormat.parse(input)
                        calendar.time = dos_date
                        calendar.add(Calendar.DATE, 1)
                        println("dos date " + doe_date + " " + dos_date)
                        // doe_date is non-null only if an end was picked or filled earlier in this
                        // bind. Both branches still overwrite the end with the start plus one day.
                        if (doe_date != null) {

                            if (dos_date != null) {
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                    View.GONE
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                    View.INVISIBLE
                                holder.itemView.findViewById<TextView>(R.id.tv_start).text =
                                    simpleDateFormat.format(dos_date)
                                result[position].s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()

                                holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                    simpleDateFormat.format(calendar.time)
                                // Keeps doe_date equal to the filled end shown in tv_end.
                                doe_date = simpleDateFormat.parse(simpleDateFormat.format(calendar.time))
                                result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                    View.GONE
                            }

                        } else {

                            holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                View.INVISIBLE
                            holder.itemView.findViewById<TextView>(R.id.tv_start).text =
                                simpleDateFormat.format(dos_date)
                            result[position].s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()

                            holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                simpleDateFormat.format(calendar.time)
                            doe_date = simpleDateFormat.parse(simpleDateFormat.format(calendar.time))
                            result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                View.INVISIBLE
                            // Round-trips dos_date through the formatter so it matches the
                            // displayed start text.
                            dos_date = simpleDateFormat.parse(simpleDateFormat.format(dos_date))
                            // Moves the shared calendar one more day, to two days after the start.
                            // Only the log line at the end of this callback reads it afterwards.
                            calendar.time = simpleDateFormat.parse(simpleDateFormat.format(calendar.time))
                            calendar.add(Calendar.DATE, 1)
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                View.INVISIBLE
                            try {
                                // With one row, position + 1 is always past the end of result. The
                                // write throws, the catch prints it, and no rebind happens; the
                                // views were already updated directly above.
                                result[position+1].s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()
                                notifyDataSetChanged()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }

                        println("next date " + simpleDateFormat.format(calendar.time))

                    },
                    year,
                    month,
                    day
                )

                dp.show()
                dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            }

            // Applies the same checks as the multi-row end pickers. For the single row, the
            // hand-off to position + 1 throws, so the end stays set without a rebind.
            holder.itemView.findViewById<TextView>(R.id.tv_end).setOnClickListener {

                val dp = DatePickerDialog(
                    context,
                    { view, year, monthOfYear, dayOfMonth ->

                        println("doss " + dos_date)
                        val input = "" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year
                        doe_date = simpleDateFormat.parse(input)
                        if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length != 0) {
                            if (doe_date != null) {
                                if (dos_date != null) {

                                    // Example: with a start on day 5, an end on day 6 is accepted.
                                    // An end on day 4 clears the end and shows ll_date_error2.
                                    if (doe_date!!.compareTo(dos_date) > 0) {

                                        holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                            simpleDateFormat.format(doe_date)
                                        result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                            View.GONE
                                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.INVISIBLE
                                        holder.itemView.findViewById<TextView>(R.id.tv_start).isClickable =
                                            false
                                        try {
                                            result[position+1].s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()
                                            notifyDataSetChanged()
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }

                                    } else {

                                        holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                            ""
                                        result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                            View.VISIBLE
                                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                            View.INVISIBLE
                                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                            View.GONE
                                    }
                                } else {
                                    // With no start date to compare against, the end is taken as
                                    // picked.
                                    println("called 1")
                                    holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                        simpleDateFormat.format(doe_date)
                                    result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                        View.GONE
                                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                        View.INVISIBLE
                                }
                            }

                        } else {
                            // An end picked while tv_start is empty is kept, and validation later
                            // shows ll_error2 for the missing start.
                            println("called 2")
                            if (doe_date != null) {
                                holder.itemView.findViewById<TextView>(R.id.tv_end).text =
                                    simpleDateFormat.format(doe_date)
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                    View.INVISIBLE
                                result[position].e_date = holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString()
                            }
                        }

                    },
                    year,
                    month,
                    day
                )
                dp.show()
                dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            }
        }


        /**
         * The first row shows no number; every later row shows its 1-based position.
         */
        if (itemNumber == 1) {
            holder.itemView.findViewById<TextView>(R.id.tv_itemNumber).text = ""
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_itemNumber).text = "$itemNumber"
        }

        /**
         * Each bind replaces the watcher added by the previous bind on this field. Since the field
         * always belongs to one position, the watcher writes the same model row.
         */
        (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getTag(R.id.tv_itemNumber) as? TextWatcher)?.let { holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).removeTextChangedListener(it) }
        holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every change to the field's text. A bare $ is stored as an empty rent;
            // anything else is stored as shown, so $1,200 stays $1,200 with its sign and comma.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                println("seqqqq $s")
                if (s.toString() == "$") {
                    println("called 1")

                    result[position].rent = ""

                } else if (s.toString() == "$") {
                    println("called 2")

                    result[position].rent = ""

                } else {

                    println("called 4")
                    result[position].rent = s.toString()
                }
            }

        }.also { holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).setTag(R.id.tv_itemNumber, it) })

        println("vans $isCalculate")
        /**
         * The list sizes 1 to 10 each run the same three checks on price, start and end. A list
         * longer than 10 skips them all, leaving isAllValidated and the error views unchanged.
         */
        if (isCalculate) {
            // The checks run in the order price, start, end, and each later block assigns
            // isAllValidated again, so the last assignment decides. The result is false if the end
            // is empty, otherwise false if the start is empty, otherwise true only for a price
            // that is neither empty nor a bare $. Example: a price of $500 with a start but no end
            // gives false and shows ll_error3.
            if (result.size == 1) {
                // ll_error1 flags the price. It is shown for empty text or for a text that is only
                // $.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE
                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.INVISIBLE
                    } else {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    }
                }
                // ll_error2 flags a missing start, and ll_date_error1 is hidden at the same
                // moment, so the two start messages are not shown together.
                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    // Checking the price again here stops a present start from leaving
                    // isAllValidated true when the price is missing.
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    } else {
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.INVISIBLE
                        } else {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        }
                    }
                }
                // ll_error3 flags a missing end, and ll_date_error2, which reports an end not
                // after the start, is hidden in its place.
                if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                        View.INVISIBLE
                    // The start and price checks are repeated, so a present end cannot leave
                    // isAllValidated true when the start or the price is missing.
                    if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                            View.GONE
                    } else {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                            View.INVISIBLE
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
            } else if (result.size == 2) {
                        // For two rows, the checks are the same as in the one-row case, plus an
                        // isAdded reset at the end. The blocks for three to ten rows repeat this
                        // pattern unchanged.
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {

                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE

                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                        if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                View.GONE
                        } else {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                View.INVISIBLE
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            } else {
                                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                    isAllValidated = true
                                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                        View.INVISIBLE
                                } else {
                                    isAllValidated = false
                                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                        View.VISIBLE
                                }
                            }
                        }
                        if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                                View.GONE
                        } else {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                                View.INVISIBLE
                            if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                                    View.GONE
                            } else {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                                    View.INVISIBLE
                                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                                    isAllValidated = false
                                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                        View.VISIBLE
                                } else {
                                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                        isAllValidated = true
                                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                            View.INVISIBLE
                                    } else {
                                        isAllValidated = false
                                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                            View.VISIBLE
                                    }
                                }
                            }
                        }
                // isAdded is reset after each validation bind for two to ten rows, but not for a
                // single row.
                isAdded = false
            } else if (result.size == 3) {
                // isAllValidated is a single field, so with three rows a later incomplete row
                // overwrites an earlier true. Each row's calculateValues call depends only on the
                // checks made in its own bind.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {

                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE

                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.INVISIBLE
                    } else {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    } else {
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.INVISIBLE
                        } else {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        }
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                            View.GONE
                    } else {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                            View.INVISIBLE
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                isAdded = false
            } else if (result.size == 4) {
                // Each block reads the texts from the views, not from result. It therefore
                // validates what the row shows after the picker callbacks and the watcher have
                // run.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {

                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE

                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.INVISIBLE
                    } else {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    } else {
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.INVISIBLE
                        } else {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        }
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                            View.GONE
                    } else {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                            View.INVISIBLE
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                isAdded = false
            } else if (result.size == 5) {
                // The price check compares the whole text with $, so a text such as $0 counts as a
                // valid price.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {

                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE

                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.INVISIBLE
                    } else {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    } else {
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.INVISIBLE
                        } else {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        }
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                            View.GONE
                    } else {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                            View.INVISIBLE
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                isAdded = false
            } else if (result.size == 6) {
                // None of these checks compares start with end. The end-after-start rule is
                // enforced only inside the end pickers, when an end is chosen.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {

                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE

                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.INVISIBLE
                    } else {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    } else {
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.INVISIBLE
                        } else {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        }
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                            View.GONE
                    } else {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                            View.INVISIBLE
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                isAdded = false
            } else if (result.size == 7) {
                // INVISIBLE keeps an error view's space in the layout, while GONE on the two date
                // errors removes theirs, so rows keep their height when the missing-field errors
                // are hidden.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {

                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE

                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.INVISIBLE
                    } else {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    } else {
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.INVISIBLE
                        } else {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        }
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                            View.GONE
                    } else {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                            View.INVISIBLE
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                isAdded = false
            } else if (result.size == 8) {
                // Each bound row reruns its block. Rows that are off screen are checked only when
                // RecyclerView binds them.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {

                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE

                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.INVISIBLE
                    } else {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    } else {
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.INVISIBLE
                        } else {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        }
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                            View.GONE
                    } else {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                            View.INVISIBLE
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                isAdded = false
            } else if (result.size == 9) {
                // With nine rows the outcome rules are the same: the end check decides last.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {

                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE

                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.INVISIBLE
                    } else {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    } else {
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.INVISIBLE
                        } else {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        }
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                            View.GONE
                    } else {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                            View.INVISIBLE
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                isAdded = false
            } else if (result.size == 10) {
                // Ten is the largest list size that has a validation block.
                if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {

                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.VISIBLE

                } else {
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.INVISIBLE
                    } else {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                            View.VISIBLE
                    } else {
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                            isAllValidated = true
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.INVISIBLE
                        } else {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        }
                    }
                }
                if (holder.itemView.findViewById<TextView>(R.id.tv_end).text.toString().length == 0) {
                    isAllValidated = false
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.VISIBLE
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility =
                        View.GONE
                } else {
                    isAllValidated = true
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility =
                        View.INVISIBLE
                    if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length == 0) {
                        isAllValidated = false
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility =
                            View.GONE
                    } else {
                        isAllValidated = true
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility =
                            View.INVISIBLE
                        if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().length == 0) {
                            isAllValidated = false
                            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                View.VISIBLE
                        } else {
                            if (holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString() != "$") {
                                isAllValidated = true
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.INVISIBLE
                            } else {
                                isAllValidated = false
                                holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                isAdded = false
            }
        } else {
            // Outside a validation pass, all five error views are hidden, so switching isCalculate
            // off clears earlier messages on the next rebind.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_error1).visibility = View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_error2).visibility = View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_error3).visibility = View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error1).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.ll_date_error2).visibility = View.GONE
        }

        if (isCalculate) {
            // During a validation pass, the displayed start is parsed back into dos_date, which
            // the picker lambdas share, and copied into the model. A non-empty start that is not
            // in dd-MM-yyyy would throw here, outside any try.
            if (holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString().length != 0) {
                dos_date =
                    simpleDateFormat.parse(holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString())
                result[position].s_date = holder.itemView.findViewById<TextView>(R.id.tv_start).text.toString()
            }
        }
        /**
         * Called on every bind, whether or not a validation pass is running.
         */
        rentListInterface.onSendValues(holder, position, result.size)
        /**
         * When ll_item's focus changes, the row is reported again with the list size at that
         * moment.
         */
        holder.itemView.findViewById<LinearLayout>(R.id.ll_item).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                rentListInterface.onSendValues(holder, position, result.size)
            }

        /**
         * A View keeps only one OnClickListener, so this replaces the onLayoutClick listener set
         * on ll_item earlier in the same bind.
         */
        holder.itemView.findViewById<LinearLayout>(R.id.ll_item).setOnClickListener {
            rentListInterface.onItemClick(position)
        }
        println("adapter values $isCalculate $isAllValidated $position")
        /**
         * Only a validation pass whose checks for this row ended true records the row. With more
         * than ten rows, isAllValidated still holds whatever an earlier bind left.
         */
        if (isCalculate && isAllValidated) {
            // Model dates are converted to year-month-day order, so 05-03-YYYY becomes YYYY-03-05.
            val sdf = SimpleDateFormat("yyyy-MM-dd")

            rent_details_list.add(
                LocalRentDetailsModel(
                    position,
                    holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString().replace(",","")
                        .replace("$","").toDouble(),
                    (sdf.format(simpleDateFormat.parse(holder.itemView.findViewById<TextView>(R.id.tv_start).getText().toString()))),
                    (sdf.format(simpleDateFormat.parse(holder.itemView.findViewById<TextView>(R.id.tv_end).getText().toString())))
                )
            )

            // Copies every collected entry into set and skips those already present by equals.
            // Whether two entries count as the same depends on LocalRentDetailsModel's equals and
            // hashCode.
            if (rent_details_list.size > 0) {
                for (i in 0 until rent_details_list.size) {
                    if (!set.contains(rent_details_list[i])){
                        set.add(rent_details_list[i])
                    }
                }
            }
            println("set size " + set.size)
            // Called once for each qualifying bind, so a validation pass over n complete bound
            // rows makes n calls, each with that row's own position.
            rentListInterface.calculateValues(
                holder.itemView.findViewById<CurrencyEditText>(R.id.et_price).getText().toString(),
                holder.itemView.findViewById<TextView>(R.id.tv_start).getText().toString(),
                holder.itemView.findViewById<TextView>(R.id.tv_end).getText().toString(),
                isAllValidated,
                position
            )
        }

    }


    /**
     * Follows result directly, so rows added to or removed from result appear after a notify call.
     */
    override fun getItemCount(): Int {
        return result.size
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the position it was created for. That keeps the bind-time position captured by the
     * listeners and the price watcher matched to the holder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    companion object {
        /**
         * Row clicks handed over by RentListRowClickListenerA, B and C. Like a tap on the row's
         * ll_item, they reach the listener's onItemClick with the row's position.
         */
        fun onRowClickA(
            adapter: RentListAdapter, position: Int, calculate: Int, duties: Int,
            startDate: Ref.ObjectRef<*>, endDate: Ref.ObjectRef<*>,
            holder: RentListAdapterViewHolder, isFirstTime: Int, view: View
        ) {
            // Only adapter and position are read; the other arguments have no effect on the call.
            adapter.rentListInterface.onItemClick(position)
        }

        /**
         * Forwards the same way as onRowClickA and takes the same parameter list.
         */
        fun onRowClickB(
            adapter: RentListAdapter, position: Int, calculate: Int, duties: Int,
            startDate: Ref.ObjectRef<*>, endDate: Ref.ObjectRef<*>,
            holder: RentListAdapterViewHolder, isFirstTime: Int, view: View
        ) {
            adapter.rentListInterface.onItemClick(position)
        }

        /**
         * Takes the same kinds of values in a different order and, like the other two, forwards
         * only the position.
         */
        fun onRowClickC(
            adapter: RentListAdapter, position: Int, calculate: Int, duties: Int, isFirstTime: Int,
            startDate: Ref.ObjectRef<*>, holder: RentListAdapterViewHolder,
            endDate: Ref.ObjectRef<*>, view: View
        ) {
            adapter.rentListInterface.onItemClick(position)
        }
    }
}
