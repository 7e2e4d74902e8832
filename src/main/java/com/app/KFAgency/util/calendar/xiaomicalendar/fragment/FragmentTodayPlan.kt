package com.app.KFAgency.util.calendar.xiaomicalendar.fragment

import androidx.fragment.app.Fragment

/**
 * The "To do today" page of the calendar's plan pager.
 */
class FragmentTodayPlan : Fragment()
