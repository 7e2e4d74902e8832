/*
 * Gathers every detail for one property save: portals, address and category fields, unit details,
 * features, extra info, text, media lists, location, status and identifiers. Every field is a
 * nullable var, so any can be left out or changed after construction. As a data class, its
 * equality, hash and copy cover all of these fields.
 */
package com.app.KFAgency.models

/**
 * The list fields keep the ArrayList passed in, so later changes to that list show up here. A null
 * list and an empty list stay distinct values.
 */
data class SaveSTMProDetailsRequest(
    //send data property
    var portal_id: ArrayList<Int>?,

    //send address , district, and category
    var address :String?,
    var property_category_parent : String?,
    var property_category : String?,
    var district: String?,
    var posting_type_id : Int?,

    //add unit model
    var unit_details : ArrayList<STMUnitDetailsDynamicModel>?,
    var unit_details_optional : ArrayList<STMUnitDetailsDynamicModel>?,
    //property feature model
    var property_features:SendDataPropertyFeaturesModel?,
    //addtionalInformationModel
    var addtional_info :SendDataAdditionalInfoModel?,
    //description

    var description: String?,

    //headline
    var headline: String?,



    //videos, tour
    var videos : ArrayList<videoEmbededURLModel>?,
    var tours : ArrayList<String>?,

    //location
    var location : LocationRequestModel?,

    //status

    var status: String?,
    var photo : ArrayList<SendDataPropertyPhotoModel>?,

    var floor_plan : ArrayList<String>?,
    var video : ArrayList<SendDataPropertyVideoModel>?,

    var vr : ArrayList<SendDataPropertyVideoModel>?,

        var propertyguru_id: Int?,
    var stm_pro_id: Int?,
        var property_posted_date: String?,



    )
