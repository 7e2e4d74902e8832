/*
 * Shows one editable row per buyer in a RecyclerView and writes the row's inputs back into the
 * list of IndividualBuyerBean objects the caller passed in. Profile, nation and row taps are
 * handed to a listener that must be set through setAdapterListener before any row is tapped. The
 * owned field is copied into its bean as it is typed, through a text watcher added once per
 * holder. After validateUI(true), each bind also checks that row's profile, nation and owned
 * inputs and shows or hides its error views, and getAllList hands back the same edited list.
 */
package com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.IndividualBuyerBean
import kotlinx.android.synthetic.main.item_buyer_stamp_duty_absd.view.*

class BuyerStampDutyABSDAdapter(
    val result: ArrayList<IndividualBuyerBean>,
    val context: Context
) : RecyclerView.Adapter<BuyerStampDutyABSDAdapter.BuyerListAdapterViewHolder>() {
    // When true, onBindViewHolder runs the field checks and shows or hides each row's error views;
    // when false the error views keep whatever the layout or an earlier bind gave them.
    var isCalculate1 = false
    lateinit var holder1: BuyerListAdapterViewHolder
    // Declared lateinit, so a tap on any row before setAdapterListener has been called throws
    // UninitializedPropertyAccessException when the click handler reads this field.
    private lateinit var buyerStampDutyABSDAdapterListener: BuyerStampDutyABSDAdapterListener

    // Inflates the row against parent without attaching it, so RecyclerView can add the view
    // itself while the parent's layout params still apply. Because getItemViewType returns the
    // position, this runs at least once for each distinct row position.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyerListAdapterViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_buyer_stamp_duty_absd, parent, false)
        return BuyerListAdapterViewHolder(
            view
        )
    }

    // Callbacks for taps on a row. The first two pass the bean and its adapter position so the
    // receiver can change that entry; onLayoutClick passes the tapped row layout itself.
    interface BuyerStampDutyABSDAdapterListener {
        fun onItemProfileClick(individualBuyerBean: IndividualBuyerBean, position: Int)
        fun onItemNationClick(individualBuyerBean: IndividualBuyerBean, position: Int)
        fun onLayoutClick(llItem: LinearLayout)
    }

    // Sets the validation flag and calls notifyDataSetChanged, so every visible row is bound again
    // and its error views update at once. Passing false stops later binds from touching the error
    // views but does not hide ones already shown.
    fun validateUI(isCalculate1: Boolean) {
        println("val called")

        this.isCalculate1 = isCalculate1
        notifyDataSetChanged()
    }
    // Sets the same flag without notifying, so nothing changes on screen until RecyclerView next
    // binds a row, for example when a row scrolls into view or the caller notifies the adapter.
    fun validateUI1(isCalculate1: Boolean) {
        println("val1 called")

        this.isCalculate1 = isCalculate1
    }

    // Returns the adapter's own list, not a copy, so the caller sees the owned, nation_id and
    // nationality values that binds and text watchers have written into the beans.
    fun getAllList(): ArrayList<IndividualBuyerBean> {
        return result
    }

    // Only one listener is kept; a later call replaces the earlier one for all rows, including
    // click handlers already attached, since they read this field when tapped.
    fun setAdapterListener(buyerStampDutyABSDAdapterListener: BuyerStampDutyABSDAdapterListener) {
        this.buyerStampDutyABSDAdapterListener = buyerStampDutyABSDAdapterListener
    }

    // Fills one row from result[position] and wires its taps. The steps run in this order because
    // the validation at the end reads the texts shown in tv_profile and tv_nation rather than the
    // bean fields, so those texts must already hold their final value, including the nation forced
    // by profile 1.
    override fun onBindViewHolder(holder: BuyerListAdapterViewHolder, position: Int) {
        // Row labels are 1-based: position 0 shows "Buyer 1".
        holder.itemView.tv_buyer.text = "Buyer ${position + 1}"
        println("posss ${result.size}")
        // Stores the bound position on the owned EditText under the item_position key, where it
        // can be read back from that view alone.
        holder.itemView.et_owned.setTag(R.string.item_position, position)
        // Set on every bind, replacing the previous listener of this holder; the receiver gets the
        // row layout, not the bean.
        holder.itemView.ll_item.setOnClickListener {
            buyerStampDutyABSDAdapterListener.onLayoutClick(holder.itemView.ll_item)
        }
        // A profile_id or nation_id of 0 means no choice has been made yet, and the row shows
        // "Select" for it; the validation below treats that exact text as a missing value.
        if (result[position].profile_id == 0) {
            holder.itemView.tv_profile.text = "Select"
        } else {

            holder.itemView.tv_profile.text = result[position].profile_name

        }
        // The nation text is set here from the bean first, and the profile 1 branch below may then
        // overwrite it.
        if (result[position].nation_id == 0) {
            holder.itemView.tv_nation.text = "Select"
        } else {
            holder.itemView.tv_nation.text = result[position].nationality
        }

        // Profile 1 fixes the nationality to Singapore and locks the selector
        if (result[position].profile_id == 1) {
            // Writes into the bean itself, so getAllList returns nation_id 196 for this buyer even
            // if the nation selector was never opened. Example: a buyer with nation_id 5 becomes
            // 196 with nationality Singapore as soon as the row is bound with profile 1.
            result[position].nation_id = 196
            result[position].nationality = "Singapore"
            holder.itemView.tv_nation.text = result[position].nationality
            // Clearing both flags keeps the nation layout from reacting to taps while profile 1 is
            // selected; no nation listener is set in this branch.
            holder.itemView.ll_nation.isFocusable=false
            holder.itemView.ll_nation.isClickable=false
        } else {
            // Every other profile, including the unset profile 0, sends nation taps to the
            // listener with this row's bean and position.
            holder.itemView.ll_nation.setOnClickListener {
                buyerStampDutyABSDAdapterListener.onItemNationClick(result[position], position)
            }
            // Only a chosen profile other than 1 re-enables the nation layout, undoing the lock an
            // earlier profile 1 bind may have left on this holder. A nation_id of 196, such as the
            // value profile 1 forced, is cleared back to 0 and "Select" so a nation must be picked
            // again. Example: switching a buyer from profile 1 to profile 2 turns nation_id 196
            // into 0 and the row shows "Select".
            if (result[position].profile_id != 0) {
                holder.itemView.ll_nation.isFocusable=true
                holder.itemView.ll_nation.isClickable=true
                if(result[position].nation_id==196)
                {
                    result[position].nation_id = 0
                    holder.itemView.tv_nation.text = "Select"
                }
            }
        }
        // Set in every case, so the profile can still be changed while the nation layout is
        // locked.
        holder.itemView.ll_profile.setOnClickListener {
            buyerStampDutyABSDAdapterListener.onItemProfileClick(result[position], position)
        }
        // A watcher is added once per holder. An empty field stores 0 in owned. Any other text goes
        // through toInt, which throws NumberFormatException for text that is not an integer or for
        // a number beyond Int.MAX_VALUE, such as "3000000000".
        if (holder.itemView.getTag(R.id.et_owned) == null) {
            // Marks the row view so later binds of this holder skip adding a watcher; without the
            // marker each bind would stack one more watcher on the same field, and every keystroke
            // would run all of them.
            holder.itemView.setTag(R.id.et_owned, true)
        holder.itemView.et_owned.addTextChangedListener(object : TextWatcher {
            // beforeTextChanged and afterTextChanged are required by TextWatcher but do nothing
            // here.
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Runs on every keystroke, so owned follows the field as it is typed rather than
                // when focus leaves. Example: typing "1" then "2" stores 1 and then 12.
                if (charSequence.toString() != "") {
                    result[position].owned = charSequence.toString().toInt()
                } else {
                    result[position].owned = 0
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
        }
        println("calccc $isCalculate1 $position")
        // Once a calculation was requested, flag unfilled fields of this buyer
        if (isCalculate1) {
            // The branches for result.size from 1 to 10 run the same checks, so the outcome
            // depends on this row's inputs and not on how many buyers there are; with more than 10
            // buyers no branch matches and the error views stay as they were.
            if (result.size == 1) {
                // Each check reads the displayed text, so a profile counts as missing exactly when
                // tv_profile still shows "Select", which this method writes only for profile_id 0.
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                // The nation error follows the same rule. When a nation is shown, the profile
                // check is repeated; it reaches the same visibility as just above because
                // tv_profile has not changed in between.
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                // The owned field counts as missing when it is empty or exactly "0"; any other
                // text hides the error. Example: "" and "0" show ll_owned_error, "3" hides it, and
                // "00" also hides it because only the exact text "0" is compared.
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    // These nested nation and profile checks run only when owned is filled and set
                    // the same visibilities as the checks above, so the three error views end up
                    // independent. Example: profile chosen, nation still "Select", owned "2" shows
                    // only ll_nation_error.
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    // Reached only for the exact text "0", which gets the same error as an empty
                    // field.
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            } else if (result.size == 2) {
                // Each row of a two-buyer list is judged alone, so one row can show errors while
                // the other shows none after the same validateUI call.
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            } else if (result.size == 3) {
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            } else if (result.size == 4) {
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            } else if (result.size == 5) {
                // With five buyers, binding row 3 with profile chosen, nation chosen and owned
                // empty shows only ll_owned_error on that row; the other four rows are checked in
                // their own binds.
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            } else if (result.size == 6) {
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            } else if (result.size == 7) {
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            } else if (result.size == 8) {
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            } else if (result.size == 9) {
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            } else if (result.size == 10) {
                // The ten-buyer branch is the last one; it makes the same visibility choices as
                // the single-buyer branch for identical inputs.
                if (holder.itemView.tv_profile.text == "Select") {
                    holder.itemView.ll_profile_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_profile_error.visibility = View.GONE

                }
                if (holder.itemView.tv_nation.text == "Select") {
                    holder.itemView.ll_nation_error.visibility = View.VISIBLE
                } else {
                    holder.itemView.ll_nation_error.visibility = View.GONE
                    if (holder.itemView.tv_profile.text == "Select") {
                        holder.itemView.ll_profile_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_profile_error.visibility = View.GONE

                    }
                }
                if (holder.itemView.et_owned.text.toString() == "") {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                } else if (holder.itemView.et_owned.text.toString() != "0") {
                    holder.itemView.ll_owned_error.visibility = View.GONE
                    if (holder.itemView.tv_nation.text == "Select") {
                        holder.itemView.ll_nation_error.visibility = View.VISIBLE
                    } else {
                        holder.itemView.ll_nation_error.visibility = View.GONE
                        if (holder.itemView.tv_profile.text == "Select") {
                            holder.itemView.ll_profile_error.visibility = View.VISIBLE
                        } else {
                            holder.itemView.ll_profile_error.visibility = View.GONE

                        }
                    }
                } else {
                    holder.itemView.ll_owned_error.visibility = View.VISIBLE
                }
            }
        }
    }

    // Sets how many rows are bound. The list is used as passed in, so after buyers are added or
    // removed the adapter must be notified for the rows and their "Buyer N" labels to match the
    // list.
    override fun getItemCount(): Int {
        return result.size
    }

    // Returning the position makes every row its own view type. RecyclerView only reuses a holder
    // for a row of the same type, so a holder created for position 2 is only bound again for
    // position 2.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    // Holds no view references of its own; onBindViewHolder reaches the row's widgets through
    // itemView and the synthetic layout accessors.
    class BuyerListAdapterViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)
}
