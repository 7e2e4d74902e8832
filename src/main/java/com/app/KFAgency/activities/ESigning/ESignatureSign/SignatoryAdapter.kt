/*
 * Binds a list of SignatoryData into RecyclerView rows, each showing a "Signatory N" label, a role
 * label, a key-in name and an editable email. Row clicks are forwarded to a
 * SignatoryAdapterListener, which the host must set with setAdapterListener before any row is
 * tapped because the field is lateinit. The email field writes back into the same list that
 * getAllList returns, so the host reads the user's edits from there. Error display depends on the
 * shared isCalculate1 flag: validateUI sets it and rebinds every row, while validateUI1 only sets
 * it. While the flag is true and the list holds one to ten items, each bind shows or hides the
 * role and email error layouts based on what that row's views currently display.
 */
package com.app.KFAgency.activities.ESigning.ESignatureSign

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R

import java.util.ArrayList

class SignatoryAdapter(
    val result: ArrayList<SignatoryData>,
    val context: Context
) :
    RecyclerView.Adapter<SignatoryAdapter.SignatoryAdapterViewHolder>() {
    /**
     * Set only through setAdapterListener; a click that arrives before it is set throws
     * UninitializedPropertyAccessException, since the property is lateinit.
     */
    private lateinit var signatoryAdapterListener: SignatoryAdapterListener
    lateinit var holder1: SignatoryAdapterViewHolder
     /**
      * When true, onBindViewHolder runs the error-layout checks; it starts false, so rows first
      * bind without touching the error layouts.
      */
     var isCalculate1 =false


    fun setAdapterListener(signatoryAdapterListener: SignatoryAdapterListener) {
        this.signatoryAdapterListener = signatoryAdapterListener
    }

    /**
     * Holds no fields; every child view is looked up with findViewById on itemView each time the
     * row is bound.
     */
    class SignatoryAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * Inflates item_signatory with attachToRoot false, because RecyclerView adds the row view to
     * the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignatoryAdapterViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_signatory,
            parent,
            false
        )

        return SignatoryAdapterViewHolder(view)
    }

    /**
     * Sets the flag and calls notifyDataSetChanged, so every visible row is rebound and its error
     * layouts are updated right away.
     */
    fun validateUI(isCalculate:Boolean){
        println("val called")
        isCalculate1 =isCalculate
        notifyDataSetChanged()
    }

    /**
     * Sets the flag without rebinding; rows reflect the new value only the next time they are
     * bound, for example after an insert, a removal notification or a scroll.
     */
    fun validateUI1(isCalculate:Boolean){
        println("val1 called")
        isCalculate1 =isCalculate
    }

    /**
     * Returns the adapter's own list rather than a copy, so it includes the email text typed into
     * the rows.
     */
    fun getAllList(): ArrayList<SignatoryData> {
        return result
    }

    override fun getItemCount(): Int {
        return result.size
    }

    /**
     * Fills the row from result[position], wires its click handlers, adds the email watcher once
     * per holder, and then applies the validation checks when isCalculate1 is set.
     */
    override fun onBindViewHolder(holder: SignatoryAdapterViewHolder, position: Int) {
        // The label counts from one: position 0 shows "Signatory 1" and position 4 shows
        // "Signatory 5".
        holder.itemView.findViewById<TextView>(R.id.tvSignatoryChild).setText("Signatory " + (position + 1))
        println("posss " + result.size)
        Log.d(
            "recyclerViewPosition",
            "onBindView Holder callled " + position + " value is" + result[position].profile_name
        )
        // The validation below compares this label with "Select Role", so an entry whose
        // profile_name is exactly that text counts as having no role chosen.
        holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).setText(result[position].profile_name)
        holder.itemView.findViewById<TextView>(R.id.tvKeyName).setText(result[position].keyInName)
        // On the first bind this setText runs before the watcher is added, so it does not write
        // back. On later binds the existing watcher fires and stores the same text back into
        // email.
        holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).setText(result[position].email)

        // Hands the listener the row's RelativeLayout itself rather than a position.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_signatory).setOnClickListener {
            val llItem = holder.itemView.findViewById<RelativeLayout>(R.id.rl_signatory)
            signatoryAdapterListener.onLayoutClick(llItem)
        }
        // The position passed here, and in the remove handler below, is the one captured when this
        // bind ran.
        holder.itemView.findViewById<TextView>(R.id.tvKeyName).setOnClickListener {
            signatoryAdapterListener.keyInNameClick(position)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivRemove).setOnClickListener {
            Log.d("recyclerViewPosition", "view poaition " + position)
            signatoryAdapterListener.removeItem(position)
        }


        // A profile_id of 1 locks the role label: it is made non-focusable and non-clickable, and
        // this branch attaches no click listener.
        if (result[position].profile_id == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).isFocusable = false
            holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).isClickable = false
        } else {

            // For any other profile_id, tapping the role label sends the entry and its position to
            // onItemNationClick.
            holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).setOnClickListener {
                val data = result[position]

                signatoryAdapterListener.onItemNationClick(data, position)

            }
            // For profile_id 0 focus is not set explicitly, although setOnClickListener above
            // already makes the label clickable.
            if (result[position].profile_id != 0) {
                holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).isFocusable = true
                holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).isClickable = true
            }
        }
        // Every keystroke is copied into result[position].email. Both branches store the current
        // text, so clearing the field stores "".
        // Watchers are added once per holder; later binds of the same holder keep using them.
        if (holder.itemView.getTag(R.id.et_otherFeestdsr) == null) {
            // The EditText's id serves only as a unique tag key; the stored value true just marks
            // this holder as already wired.
            holder.itemView.setTag(R.id.et_otherFeestdsr, true)
        holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).addTextChangedListener(object :
            TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.toString().equals("")) {
                    result[position].email= s.toString()
                }else{
                    result[position].email= ""
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        }

        println("calccc "+isCalculate1+" "+position)
        // When the flag is false, none of the error layouts are touched and they keep whatever
        // visibility they had.
        if (isCalculate1){
            // With eleven or more items this hide does not run, and none of the size branches
            // below match either.
            if (result.size in 1..10) {
                holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                    View.GONE
            }
            // Each branch for sizes one to ten runs the same checks; the list size only decides
            // whether the checks run at all, not what they test.
            if (result.size==1){
                // A role counts as unchosen only while the label reads exactly "Select Role", the placeholder.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    // Example: the label still reads "Select Role", so the role error is shown
                    // here. The later else-if reaches the same result only when the email is
                    // filled.
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                // The email error was hidden above; this check shows it again while the field is empty.
                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    // When the email is empty, the role error keeps whatever the first check set.
                    // So an empty email with "Select Role" still showing leaves both errors
                    // visible.
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    // Reads the same label as the first role check, so it always agrees with it.
                    // Filled email and a chosen role leave both errors hidden.
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
            else if (result.size==2){
                // The same role-then-email checks as the one-item branch, applied to the row being
                // bound.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
            else if (result.size==3){
                // The three-item case repeats those checks unchanged.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
            else if (result.size==4){
                // The four-item case repeats them unchanged.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
            else if (result.size==5){
                // The five-item case, identical as well.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
            else if (result.size==6){
                // The six-item case, identical as well.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
            else if (result.size==7){
                // The seven-item case, identical as well.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
            else if (result.size==8){
                // The eight-item case, identical as well.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
            else if (result.size==9){
                // The nine-item case, identical as well.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
            else if (result.size==10){
                // Ten is the largest size handled. A list of eleven or more items gets no branch,
                // so its rows keep their previous error visibility.
                if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }

                if (holder.itemView.findViewById<EditText>(R.id.et_otherFeestdsr).text.toString()
                        .equals("")
                ) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_EmailKeyError).visibility =
                        View.VISIBLE
                } else if (holder.itemView.findViewById<TextView>(R.id.tvSelectRole1).text.equals("Select Role")) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_selectProfileError).visibility =
                        View.GONE
                }
            }
        }
    }

    // One view type per position, so every row gets its own view holder
    override fun getItemViewType(position: Int): Int {
        // With 5 items the view types are 0 to 4. A holder created for position 3 is therefore
        // reused only for position 3, so its once-added email watcher keeps writing to the entry
        // at that position.
        return position
    }

    /**
     * The host implements this interface. onItemNationClick handles role choice, onLayoutClick
     * receives the row container, and removeItem and keyInNameClick receive the position captured
     * at bind time.
     */
    interface SignatoryAdapterListener {
        fun onItemNationClick(individualBuyerBean: SignatoryData, position: Int)
        fun onLayoutClick(llItem: RelativeLayout)
        fun removeItem(position: Int)
        fun keyInNameClick(position: Int)
    }

}
