/*
 * Mutable media record whose id and three string fields may all be null.
 */
package com.app.KFAgency.models

data class PropertyGuruMediaModel(var id: Int?, var imageURL: String?, var fileURL: String?, var embededHTML: String?)
