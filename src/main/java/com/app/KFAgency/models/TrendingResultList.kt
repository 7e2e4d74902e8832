/*
 * Holds one trending entry: its id, name, image, a description typed Any, and a list of
 * TrendingData.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class TrendingResultList(
    val `data`: ArrayList<TrendingData>,
    val trending_description: Any,
    val trending_id: Int,
    val trending_image: String,
    val trending_name: String
)
