// Stand-in for com.tbuonomo:dotsindicator (DotsIndicator): no registry serves it.
// A horizontal LinearLayout with one round dot per page of the ViewPager given to setViewPager;
// the current page's dot is drawn solid, the others faded. It follows page changes and changes of
// the pager's adapter data (notifyDataSetChanged), and a tap on a dot moves the pager there.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var pager: ViewPager? = null
    private var observedAdapter: PagerAdapter? = null
    private val dataObserver = object : DataSetObserver() {
        override fun onChanged() = rebuild()
    }
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = select(position)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setViewPager(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        viewPager.addOnPageChangeListener(pageListener)
        observedAdapter?.unregisterDataSetObserver(dataObserver)
        observedAdapter = viewPager.adapter
        observedAdapter?.registerDataSetObserver(dataObserver)
        rebuild()
    }

    private fun rebuild() {
        removeAllViews()
        val count = pager?.adapter?.count ?: 0
        val size = (8 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.DKGRAY)
            }
            dot.setOnClickListener { pager?.currentItem = i }
            addView(dot, LayoutParams(size, size).apply { setMargins(size / 2, size / 2, size / 2, size / 2) })
        }
        select(pager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) getChildAt(i).alpha = if (i == position) 1f else 0.35f
    }
}
