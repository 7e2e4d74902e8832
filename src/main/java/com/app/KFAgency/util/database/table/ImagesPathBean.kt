/*
 * Room entity for images_path, with one row per image and its caption linked by formId; inserting
 * id 0 lets Room assign the key.
 */
package com.app.KFAgency.util.database.table

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "images_path")
class ImagesPathBean  (@field:NonNull @field:PrimaryKey(autoGenerate = true) var id: Int, val formId: Int, val imageOriginalPath: String, val imageOriginalUri: String, val imageCaption: String, val watermarkArrayListURL: String,val watermarkPortraitArrayListURL: String, val watermarkPosition: Int)
