/*
 * Pages through a list of ICBMediaImageBean items received in the intent, starting at a given
 * index. onCreate sets the window flags and reads the list, start index, name and contact number.
 * It then builds an ImageSliderAdapter and moves the ViewPager to the start page. The prev and
 * next arrows are shown or hidden from the current index, both at start and in onPageSelected, and
 * arrow clicks move the pager one page through getItem. The list, pos, name and contact_no must be
 * filled before setImageSliderAdapter runs, because it reads all of them.
 */
package com.app.KFAgency.activities.ICB

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.app.KFAgency.R
import com.app.KFAgency.models.ICBMediaImageBean

class ImageSliderActivity : AppCompatActivity() {

    /**
     * Index of the page to open first, taken from the "pos" extra; newpos then follows each page
     * the user selects.
     */
    var pos = 0
    var newpos = 0
    lateinit var sliderAdapter: ImageSliderAdapter
    var watermark_img : String = ""
    private var icbMediaImageBean : java.util.ArrayList<ICBMediaImageBean> = java.util.ArrayList()
    var name : String = ""
    var contact_no : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                true
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                false
            )
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                false
            )

        }

        setContentView(R.layout.activity_icb_media)
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this assignment replaces the fullscreen and stable
        // layout flags set before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_VISIBLE
            window.statusBarColor = Color.BLACK

        } else {
            window.statusBarColor = Color.BLACK
        }


        if (intent.extras != null) {
            // When extras exist, "img_list" must be present, because a missing list makes the !!
            // throw. A missing "pos" starts at page 0.
            icbMediaImageBean = intent.getParcelableArrayListExtra("img_list")!!
            pos = intent.getIntExtra("pos", 0)
            newpos = pos

            name = intent.extras!!.getString("name", "")
            contact_no = intent.extras!!.getString("contact_no", "")
        }

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }

        // An empty list builds no adapter and leaves both arrows as the layout defines them.
        if (icbMediaImageBean.size > 0) {

            setImageSliderAdapter()
            if (icbMediaImageBean.size == 1) {
                findViewById<ImageView>(R.id.ic_prev).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
            } else {
                findViewById<ImageView>(R.id.ic_prev).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
            }

            // Sets the arrows for the start page. With 3 images and pos 2, prev stays visible from
            // the branch above and next is hidden; with pos 0, prev is hidden and next is shown.
            if (pos == 0) {
                findViewById<ImageView>(R.id.ic_prev).visibility = View.INVISIBLE
                if (icbMediaImageBean.size == 1) {
                    findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
                } else {
                    findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
                }
            } else if (pos == icbMediaImageBean.size - 1) {
                findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
            } else {
                findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
            }
        }


        findViewById<ViewPager>(R.id.viewpager).setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Applies the start-page rules to each selected page: page 0 hides prev, the last page
            // hides next, and a single image hides both.
            override fun onPageSelected(position: Int) {
                newpos = position
                if (position == 0) {
                    findViewById<ImageView>(R.id.ic_prev).visibility = View.INVISIBLE
                    if (icbMediaImageBean.size == 1) {
                        findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
                    } else {
                        findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
                    }

                } else {
                    println("poss " + position + " " + (icbMediaImageBean.size - 1))
                    findViewById<ImageView>(R.id.ic_prev).visibility = View.VISIBLE
                    if (position == icbMediaImageBean.size - 1) {
                        findViewById<ImageView>(R.id.ic_next).visibility = View.INVISIBLE
                    } else {
                        findViewById<ImageView>(R.id.ic_next).visibility = View.VISIBLE
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.ic_prev).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(getItem(-1), true);
        }

        findViewById<ImageView>(R.id.ic_next).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(getItem(+1), true)
        }
    }

    /**
     * Returns the pager's current index plus the offset, so -1 and +1 give the neighbouring pages
     * for the arrow clicks.
     */
    private fun getItem(i: Int): Int {
        return findViewById<ViewPager>(R.id.viewpager).currentItem + i
    }

    /**
     * Sets or clears the given bits on the window's layout params and writes them back with
     * setAttributes so the window applies them.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams: WindowManager.LayoutParams = win.getAttributes()
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.setAttributes(winParams)
    }

    /**
     * Strips a leading "+65" from the contact number before passing it to the adapter, then
     * attaches the adapter and jumps to pos without animation. For "+6591234567", the three
     * deleteCharAt(0) calls leave "91234567". A number of three characters or fewer, or one with
     * another prefix, passes through unchanged.
     */
    fun setImageSliderAdapter() {

        var phoneNo = StringBuilder(contact_no)
        println("original no " + contact_no)
        if (contact_no.length > 3) {
            val firstThreeChars = contact_no.substring(0, 3)
            println("first three chars " + firstThreeChars)
            if (firstThreeChars == "+65") {
                phoneNo.deleteCharAt(0)
                phoneNo.deleteCharAt(0)
                phoneNo.deleteCharAt(0)


                println("after deletion " + phoneNo.toString())
            }else{
                println("after deletion " + contact_no)
            }
        }
        sliderAdapter =
            ImageSliderAdapter(this, icbMediaImageBean, name, phoneNo.toString())
        findViewById<ViewPager>(R.id.viewpager).adapter = sliderAdapter
        // Leaves a 17 pixel gap between neighbouring pages.
        findViewById<ViewPager>(R.id.viewpager).pageMargin = 17
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(pos)
    }
}
