/*
 * Lets the user pick one role string from a list passed in through the launching intent and hands
 * it back as the activity result. onCreate styles the status bar, inflates the layout and calls
 * initialization, which wires the RecyclerView, the SignatureAdapter and its click listener.
 * Typing in the search field filters the adapter against the full roleList on every change. A tap
 * on a selectable row puts its text under the "signtoryName" extra, sets RESULT_OK and finishes,
 * while the back icon finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.app.KFAgency.activities.ESigning.TypeOfRole

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.bumptech.glide.Glide
import kotterknife.bindView

class TypeOfRoleActivity : AppCompatActivity(), View.OnClickListener {
    val ic_back: ImageView by bindView(R.id.ic_back)
    var mContext: Context? = null
    var bg_image = ""
    var roleList: ArrayList<String> = ArrayList()
    private lateinit var signatureAdapter: SignatureAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //set the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window: Window = window
            val statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            window.statusBarColor = statusBarColor
            // Lets the window lay out beyond the usual screen decor limits, so content can extend
            // under the status bar.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_type_of_role)
        initialization()
        // Runs after setContentView so the decor view exists; the light flag makes the status bar
        // icons dark, and assigning it replaces any other system UI visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
    }

    private fun initialization() {
        ic_back.setOnClickListener(this);
        mContext = this;
        val mContext = mContext
        val rvRoles = findViewById<View>(R.id.rv_typeOfProperty) as RecyclerView
        rvRoles.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val decorator = DividerItemDecoration(applicationContext,DividerItemDecoration.VERTICAL)
        decorator.setDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.divider)!!)
        rvRoles.addItemDecoration(decorator)
        if(getIntent() != null && bg_image != ""){
            Glide.with(this)
                .load(bg_image)
                .into(findViewById<ImageView>(R.id.backGroundImage))
        }
        // A missing extra yields an empty list, so the screen shows no rows instead of failing.
        roleList =
            this.intent.getStringArrayListExtra("country_list")?: ArrayList()

        // The adapter shares this list until the first filter. Afterwards roleList still
        // holds every item, so each search runs over the full set.
        signatureAdapter = SignatureAdapter(roleList ,mContext!!)
        rvRoles.adapter = signatureAdapter
        setSearchButton()
        signatureAdapter.setAdapterListener(object : SignatureAdapter.CountryListAdapterListener {
            // Only selectable rows reach here, because the adapter ignores taps on the note row.
            override fun onItemClick(signtoryName: String, position: Int) {
                Log.e("TAG", "onItemClick: "+position )
                Log.d("theData","country is $signtoryName  and pos is $position")
                val returnIntent = Intent()
                returnIntent.putExtra("signtoryName",signtoryName)
                setResult(RESULT_OK,returnIntent)
                finish()
            }
        });
    }


    private fun setSearchButton() {
        val etSearchRole = findViewById<EditText>(R.id.etSearchRole);
        etSearchRole.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filter(s.toString());
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
    /**
     * Case-insensitive substring match over the full roleList; an empty query matches every item,
     * so clearing the search field restores the whole list. For example, typing "WIT" is
     * lowercased to "wit" and keeps the note row, whose text contains "witness".
     */
    private fun filter(text: String) {
        // creating a new array list to filter our data.
        val filteredList = java.util.ArrayList<String>()

        // running a for loop to compare elements.
        for (item in roleList) {
            // checking if the entered string matched with any item of our recycler view.
            if (item != null && item.toLowerCase().contains(text.toLowerCase())) {
                // if the item is matched we are
                // adding it to our filtered list.
                filteredList.add(item)
            }
        }
        // an empty result leaves the current list unchanged
        if (filteredList.isNotEmpty()) {
            // at last we are passing that filtered
            // list to our adapter class.
            signatureAdapter.filterList(filteredList)
        }
    }


    override fun onClick(v: View?) {
        // Only ic_back registers this listener; the non-null assertion throws if a null view is
        // passed.
        when (v!!.id) {
            R.id.ic_back -> finish()
        }
    }
}
