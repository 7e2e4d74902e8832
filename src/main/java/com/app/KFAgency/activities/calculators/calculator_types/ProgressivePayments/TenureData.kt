/*
 * Wraps an integer tenure, ordered ascending by subtraction (12 versus 24 gives -12) and printed
 * bare.
 */
package com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments

class TenureData(val tenure: Int) : Comparable<TenureData> {
    override fun compareTo(other: TenureData): Int {
        return tenure - other.tenure
    }

    override fun toString(): String {
        return tenure.toString()
    }
}
