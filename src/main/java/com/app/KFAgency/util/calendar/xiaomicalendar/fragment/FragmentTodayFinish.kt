package com.app.KFAgency.util.calendar.xiaomicalendar.fragment

import androidx.fragment.app.Fragment

/**
 * The "Completed today" page of the calendar's plan pager.
 */
class FragmentTodayFinish : Fragment()
