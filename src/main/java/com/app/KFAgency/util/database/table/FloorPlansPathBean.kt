/*
 * Room entity for floor_plans_path, with one row per floor plan file linked to a form by formId;
 * inserting id 0 lets Room assign the key.
 */
package com.app.KFAgency.util.database.table

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "floor_plans_path")
class FloorPlansPathBean (@field:NonNull @field:PrimaryKey(autoGenerate = true) var id: Int, val formId: Int, val floorPlansPath: String, val floorPlansOriginalUri: String, val watermarkArrayListURL: String, val watermarkPortraitArrayListURL: String, val watermarkPosition: Int)
