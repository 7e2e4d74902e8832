/*
 * Holds the data of a property listing: address, agent contact, headline and description,
 * category, status, portal ids, photos, videos, virtual tours and floor plans. It nests
 * AddtionalInfo, Location, PropertyFeatures, UnitDetail and UnitDetailsOptional values.
 */
package com.app.KFAgency.models.Settingmodels

import com.app.KFAgency.models.SendDataPropertyPhotoModel
import com.app.KFAgency.models.SendDataPropertyVideoModel
import com.app.KFAgency.models.videoEmbededURLModel

/**
 * Every property is nullable except unit_details_optional, so a caller must always pass a list
 * there, even an empty one. The ArrayList properties can still be changed in place, and copy()
 * shares those same lists.
 */
data class SettingModelsReq(
    val address: String?,
    val addtional_info: AddtionalInfo?,
    val agent_mobile_number: String?,
    val agent_name: String?,
    val description: String?,
    val district: String?,
    val floor_plan: ArrayList<String>?,
    val headline: String?,
    val location: Location?,
    val photo: ArrayList<SendDataPropertyPhotoModel>?,
    val portal_id: ArrayList<Int>?,
    val posting_type_id: Int?,
    val property_category: String?,
    val property_category_parent: String?,
    val property_features: PropertyFeatures?,
    val property_posted_date: String?,
    val propertyguru_id: Int?,
    val status: String?,
    val stm_pro_id: Int?,
    val tours: ArrayList<String>?,
    val unit_details: ArrayList<UnitDetail>?,
    val unit_details_optional: List<UnitDetailsOptional>,
    val video: ArrayList<SendDataPropertyVideoModel>?,
    val videos: ArrayList<videoEmbededURLModel>?,
    val vr: ArrayList<SendDataPropertyVideoModel>?
)
