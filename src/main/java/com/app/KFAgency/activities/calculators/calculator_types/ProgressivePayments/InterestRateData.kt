/*
 * Wraps one Float interest rate and also acts as a Comparator that orders rates ascending.
 * Printing it gives just the number, so 3.5 shows "3.5".
 */
package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments

import java.util.Comparator

class InterestRateData(val interestRate: Float) : Comparator<InterestRateData> {
    override fun compare(o1: InterestRateData?, o2: InterestRateData?): Int {
        // Both arguments are force-unwrapped, so comparing a null throws.
        if (o1!!.interestRate < o2!!.interestRate) return -1
        if (o1.interestRate > o2.interestRate) return 1
        return 0
    }

    override fun toString(): String {
        return interestRate.toString()
    }
}
