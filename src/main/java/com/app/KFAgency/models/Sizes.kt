/*
 * Groups bathroom, bedroom and extra-room objects with floor and land area lists and their X and Y
 * strings.
 */
package com.app.KFAgency.models

data class Sizes(var bathrooms: Bathrooms, var bedrooms: Bedrooms, var extrarooms: Extrarooms, var floorArea: List<FloorArea> , var floorX: String, var floorY: String, var landArea: List<LandArea>, var landX: String, var landY: String)
