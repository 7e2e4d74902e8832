/*
 * Trending entry with id, name, image, items list and an untyped description.
 */
package com.app.KFAgency.models

import java.util.ArrayList

data class Trending(
    val data: ArrayList<TrendingItemData>,
    val trending_description: Any,
    val trending_id: Int,
    val trending_image: String,
    val trending_name: String
)
