/*
 * Bundles two integer ids with a list of portal ids.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class UpdatePropertyInPortalRequest(
    val propertyguru_id: Int,
    val s_t_m_pros_id: Int,
    val portal_id: ArrayList<Int>
)
