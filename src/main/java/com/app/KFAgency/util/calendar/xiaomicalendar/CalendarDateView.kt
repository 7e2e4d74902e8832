package com.app.KFAgency.util.calendar.xiaomicalendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.util.Date

/**
 * A pager of months, one page per month, each a grid of 6 weeks of day cells. The cells come from
 * the CalendarAdapter given to setAdapter. The middle page shows the month of today; positions is
 * the page shown now, so positions - 1 and positions + 1 are the months before and after it.
 */
class CalendarDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /** Makes or refreshes the cell of one day; convertView is the cell shown there before, if any. */
    fun interface CalendarAdapter {
        fun getView(convertView: View?, parentView: ViewGroup, bean: CalendarBean, position: Int): View
    }

    /** A tapped day: its cell, its index in the 42 cells of the page and the day itself. */
    fun interface OnItemClickListener {
        fun onItemClick(view: View, postion: Int, bean: CalendarBean)
    }

    /** The month now shown, as the bean of its first day. */
    fun interface OnPageListener {
        fun onPageChange(bean: CalendarBean)
    }

    private var calendarAdapter: CalendarAdapter? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var onPageListener: OnPageListener? = null
    private val pages = HashMap<Int, MonthView>()
    private val today = CalendarUtil.getYMD(Date())

    /** The page shown now. */
    var positions: Int = MIDDLE
        private set

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                positions = position
                onPageListener?.onPageChange(monthBean(position))
                findCalendarLayout()?.refreshFold()
            }
        })
    }

    /**
     * Sets the cell factory and (re)builds the pages, staying on the month shown now.
     */
    fun setAdapter(adapter: CalendarAdapter) {
        calendarAdapter = adapter
        pages.clear()
        val current = positions
        super.setAdapter(MonthPagerAdapter())
        setCurrentItem(current, false)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The listener hears of the month shown now at once, and of every later change of month.
     */
    fun setOnPageListener(onPageListener: OnPageListener) {
        this.onPageListener = onPageListener
        if (calendarAdapter != null) {
            onPageListener.onPageChange(monthBean(positions))
        }
    }

    /** Height of one week row of the shown page, 0 before it is laid out. */
    internal fun rowHeight(): Int {
        return pages[positions]?.rowHeight ?: 0
    }

    /** The week row to keep in sight when folded: the tapped day's, else today's, else the first. */
    internal fun selectedRow(): Int {
        val page = pages[positions] ?: return 0
        if (page.selectedIndex >= 0) return page.selectedIndex / 7
        val todayIndex = page.beans.indexOfFirst {
            it.mothFlag == 0 && it.year == today[0] && it.moth == today[1] && it.day == today[2]
        }
        return if (todayIndex >= 0) todayIndex / 7 else 0
    }

    private fun monthBean(position: Int): CalendarBean {
        val ym = CalendarUtil.addMonths(today[0], today[1], position - MIDDLE)
        return CalendarBean(ym[0], ym[1], 1)
    }

    private fun findCalendarLayout(): CalendarLayout? {
        var p = parent
        while (p != null) {
            if (p is CalendarLayout) return p
            p = p.parent
        }
        return null
    }

    /**
     * A ViewPager takes all the height it is offered; here, unless the height is fixed, it takes
     * the height of its month grid.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            val width = measuredWidth - paddingLeft - paddingRight
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                height = maxOf(height, child.measuredHeight)
            }
            if (height > 0) {
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height + paddingTop + paddingBottom, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    private inner class MonthPagerAdapter : PagerAdapter() {
        override fun getCount(): Int = COUNT

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val ym = CalendarUtil.addMonths(today[0], today[1], position - MIDDLE)
            val page = MonthView(container.context)
            page.bind(ym[0], ym[1])
            container.addView(page)
            pages[position] = page
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            if (pages[position] === obj) pages.remove(position)
        }
    }

    /**
     * One month: 42 cells in 7 columns and 6 rows, each cell centred in its column.
     */
    private inner class MonthView(context: Context) : ViewGroup(context) {
        var beans: List<CalendarBean> = emptyList()
        var selectedIndex = -1
        var rowHeight = 0

        fun bind(year: Int, moth: Int) {
            beans = CalendarUtil.getMonthOfDayList(year, moth)
            val adapter = calendarAdapter ?: return
            for (i in beans.indices) {
                val old = if (i < childCount) getChildAt(i) else null
                val cell = adapter.getView(old, this, beans[i], i)
                if (cell !== old) {
                    if (old != null) removeViewAt(i)
                    (cell.parent as? ViewGroup)?.removeView(cell)
                    addView(cell, i)
                }
                cell.isSelected = i == selectedIndex
                cell.setOnClickListener { v ->
                    if (selectedIndex in 0 until childCount) getChildAt(selectedIndex).isSelected = false
                    selectedIndex = i
                    v.isSelected = true
                    onItemClickListener?.onItemClick(v, i, beans[i])
                    findCalendarLayout()?.refreshFold()
                }
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val cellWidth = width / 7
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val lp = child.layoutParams
                val childWidth = if (lp != null && lp.width > 0) minOf(lp.width, cellWidth) else cellWidth
                val childHeight = if (lp != null && lp.height > 0) lp.height else cellWidth
                child.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                )
                height = maxOf(height, child.measuredHeight)
            }
            rowHeight = height
            setMeasuredDimension(width, height * ((childCount + 6) / 7))
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val cellWidth = (r - l) / 7
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val left = (i % 7) * cellWidth + (cellWidth - child.measuredWidth) / 2
                val top = (i / 7) * rowHeight + (rowHeight - child.measuredHeight) / 2
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            }
        }
    }

    companion object {
        /** 100 years either side of the month of today. */
        private const val COUNT = 2401
        private const val MIDDLE = 1200
    }
}
