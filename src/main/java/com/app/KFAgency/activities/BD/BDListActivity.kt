/*
 * Shows a vertical list of categories passed in through the launching Intent, over a background
 * image loaded with Glide. Each category is drawn by BDListAdapter with its own inner grid.
 * onCreate reads the extras, fills the two titles and calls loadBDs. loadBDs wires the adapter's
 * click callback to open ViewImageActivity with the tapped category's items. When opened with
 * isNew, a tap that passes isValidate sets isClicked and copies the received categories into
 * BDActivity.oldBDIds_list; after that, leaving the screen reports RESULT_OK to the caller instead
 * of a plain back.
 */
package com.app.KFAgency.activities.BD

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ChildCategoryX
import com.app.KFAgency.util.TopSpaceItemDecoration
import com.bumptech.glide.Glide

class BDListActivity : AppCompatActivity() {

    lateinit var bdListAdapter: BDListAdapter
    /**
     * Set by a validated click in isNew mode and never reset here; decides whether leaving returns
     * RESULT_OK.
     */
    var isClicked = false
    var isNew = false
    private var lastClickTime = 0L
    /**
     * Categories received from the Intent; stays empty if the extra is missing or cannot be read.
     */
    private var bd_list: ArrayList<ChildCategoryX> = ArrayList()
    var bgImage = ""
    var watermark_img = ""
    var childCategoryList = ArrayList<ChildCategoryX>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the layout draw under the system bars so the background image can fill the
            // whole screen.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_bd_list)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for dark status bar icons, since the content is drawn behind the bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if (intent.extras != null) {
            // If the key is absent the non-empty fallback is returned, so only an explicitly empty
            // value skips the Glide load.
            bgImage = intent.extras!!.getString("image", "ccc")
            if (!bgImage.equals("")) {
                Glide.with(this)
                    .load(Uri.parse(bgImage))
                    .into(findViewById<ImageView>(R.id.backGroundImage))
            }
            try {
                // A null result falls back to an empty list; an exception while reading is printed
                // and bd_list keeps its earlier empty list.
                intent.getParcelableArrayListExtra<ChildCategoryX>("bd_list").also {
                    bd_list = it ?: ArrayList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val categoryName = intent.getStringExtra("categoryName")
            val main_categoryName = intent.getStringExtra("main_categoryName")
            watermark_img = intent.getStringExtra("watermark_img") ?: ""
            isNew = intent.getBooleanExtra("isNew", false)
            findViewById<TextView>(R.id.tv_sub_title).text = categoryName
            findViewById<TextView>(R.id.tv_title).text = main_categoryName

            println("bd_list size $bd_list")
            loadBDs(bd_list, isNew)
        }

        // Same outcome as onBackPressed, but the plain-back cases call the base implementation
        // directly.
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            if (isNew) {
                if (isClicked) {
                    setResult(RESULT_OK, Intent())
                    finish()
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Sets or clears the given bits in the window flags, e.g. flags 0b0101 with bits 0b0100 and on
     * false gives 0b0001; the attributes must be assigned back for the change to apply.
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

    fun loadBDs(childCategoryX: ArrayList<ChildCategoryX>, isNew1: Boolean) {
        // Copied into the activity's own list, which the adapter keeps by reference, so isClick
        // changes made by the adapter are what isValidate reads through getAllList.
        childCategoryList.clear()
        childCategoryList.addAll(childCategoryX)
        findViewById<RecyclerView>(R.id.rv_bdlist).layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        bdListAdapter = BDListAdapter(childCategoryList, watermark_img, isNew1)
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.spacing)
        // Each call adds one more TopSpaceItemDecoration to the same RecyclerView.
        findViewById<RecyclerView>(R.id.rv_bdlist).addItemDecoration(TopSpaceItemDecoration(spacingInPixels))
        findViewById<RecyclerView>(R.id.rv_bdlist).adapter = bdListAdapter
        bdListAdapter.setAdapterListener(object : BDListAdapter.BDListAdapterListener {
            override fun onItemClick(childCategoryX: ChildCategoryX, position: Int) {

                // Reads the isNew field, not the isNew1 argument. The adapter has already cleared
                // isClick on the tapped category, so validation passes once no other category with
                // items is still flagged.
                if (isNew) {
                    if (isValidate(bdListAdapter.getAllList())) {
                        if (!isClicked) {
                            isClicked = true
                        }
                        // Each validated click appends the whole received list again, so repeated
                        // taps add repeated entries to the shared list.
                        for(i in 0 until bd_list.size){
                            BDActivity.oldBDIds_list.add(bd_list[i])
                        }
                    }
                }
                println("water_img " + watermark_img)
                val intent = Intent(this@BDListActivity, ViewImageActivity::class.java)
                intent.putExtra("water_img", watermark_img)
                // position is the item's index inside the tapped category's grid, not the
                // category's row index.
                intent.putExtra("pos", position)
                intent.putParcelableArrayListExtra(
                    "bd_list",
                    childCategoryX.business_developments
                )
                startActivity(intent)

            }

        })
    }

    // False while any category with items still has its click flag set.
    fun isValidate(bdChildCategory: ArrayList<ChildCategoryX>): Boolean {
        for (i in 0 until bdChildCategory.size) {
            if (bdChildCategory[i].business_developments.size > 0 && bdChildCategory[i].isClick) {
                return false
            }
        }
        return true
    }

    /**
     * In isNew mode, once a validated click has happened, back ends with RESULT_OK and an empty
     * Intent; otherwise normal back handling runs.
     */
    override fun onBackPressed() {
        if (isNew) {
            if (isClicked) {
                setResult(RESULT_OK, Intent())
                finish()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }

    }

}
