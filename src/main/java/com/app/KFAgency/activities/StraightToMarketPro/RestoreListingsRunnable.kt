package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.RestoreListingResponseDataX

import kotlin.jvm.internal.Ref

/**
 * Carries the activity, the response data and 22 Ref.ObjectRef boxes so restoreListingsLambda can
 * run later as a Runnable.
 */
class RestoreListingsRunnable(
    private val activity: STMProActivity,
    private val x: RestoreListingResponseDataX,
    private val ref: Ref.ObjectRef<*>,
    private val ref1: Ref.ObjectRef<*>,
    private val ref2: Ref.ObjectRef<*>,
    private val ref3: Ref.ObjectRef<*>,
    private val ref4: Ref.ObjectRef<*>,
    private val ref5: Ref.ObjectRef<*>,
    private val ref6: Ref.ObjectRef<*>,
    private val ref7: Ref.ObjectRef<*>,
    private val ref8: Ref.ObjectRef<*>,
    private val ref9: Ref.ObjectRef<*>,
    private val ref10: Ref.ObjectRef<*>,
    private val ref11: Ref.ObjectRef<*>,
    private val ref12: Ref.ObjectRef<*>,
    private val ref13: Ref.ObjectRef<*>,
    private val ref14: Ref.ObjectRef<*>,
    private val ref15: Ref.ObjectRef<*>,
    private val ref16: Ref.ObjectRef<*>,
    private val ref17: Ref.ObjectRef<*>,
    private val ref18: Ref.ObjectRef<*>,
    private val ref19: Ref.ObjectRef<*>,
    private val ref20: Ref.ObjectRef<*>,
    private val ref21: Ref.ObjectRef<*>
) : Runnable {
    override fun run() {

        // The arguments are positional, so ref through ref21 must match the parameter order of
        // restoreListingsLambda. The boxes are shared, so values it writes into them are visible
        // to every holder of the same refs.
        RestoreListingsFromOurServer2.restoreListingsLambda(activity,
            x,
            ref,
            ref1,
            ref2,
            ref3,
            ref4,
            ref5,
            ref6,
            ref7,
            ref8,
            ref9,
            ref10,
            ref11,
            ref12,
            ref13,
            ref14,
            ref15,
            ref16,
            ref17,
            ref18,
            ref19,
            ref20,
            ref21)

    }
}
