/*
 * Carries a single category id as the whole body of a unit-details request.
 */
package com.app.KFAgency.models

data class UnitDetailsRequest(val category_id: Int)
