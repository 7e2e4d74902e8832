package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Intent
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.models.ImageBean1
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.STMProPayloadRequest
import com.app.KFAgency.models.STMUnitDetailsDynamicModel
import com.app.KFAgency.models.SaveSTMProDetailsRequest
import com.app.KFAgency.models.SendDataAdditionalInfoModel
import com.app.KFAgency.models.SendDataPropertyFeaturesModel
import com.app.KFAgency.models.SendDataPropertyPhotoModel
import com.app.KFAgency.models.SendDataPropertyVideoModel
import com.app.KFAgency.models.videoEmbededURLModel
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.ImagesPathBean
import com.app.KFAgency.util.database.table.TableBean
import com.app.KFAgency.util.database.table.VideoLinksTableBean
import com.app.KFAgency.util.database.table.VirtualToursLinksTableBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import java.io.Serializable

class StraightToMarketPro2Activity : AppCompatActivity(),
    MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener,
    VideosAdapter.Listener, VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    private var addtional_info: SendDataAdditionalInfoModel? = null
    private var locationObject: LocationRequestModel? = null
    private var property_features: SendDataPropertyFeaturesModel? = null
    private var sTMProPayloadRequest: STMProPayloadRequest? = null
    private var tableBean: TableBean? = null
    private val watermarkPortraitArrayList1: ArrayList<String> = ArrayList()
    var imagesCaptionArrayList: ArrayList<ImageBean1> = ArrayList()
    private var floorPlansImagesArrayList: ArrayList<Image>? = null
    private var mergedTemplateImages: ArrayList<Bitmap>? = null
    private val ACTION_REQUEST_PHOTOS = 100

    private var address: String? = null
    private var property_category_parent: String? = null
    private var property_category: String? = null
    private var district: String? = null
    private var unit_details: String? = null
    private var unit_detailsArrayList: ArrayList<STMUnitDetailsDynamicModel>? = null
    private var unit_details_optional: String? = null
    private var unit_details_optionalArrayList: ArrayList<STMUnitDetailsDynamicModel>? = null
    private var location: String? = null
    private var posting_type_id: Int? = null
    private var furnishing: String? = null
    private var furnishingOptions: String? = null
    private var unitFeatures: String? = null
    private var facilities: String? = null
    private var keys_on_hand: String? = null
    private var private_notes: String? = null
    private var note_to_agents: String? = null
    private var description: String? = null
    private var headline: String? = null
    private var videos: ArrayList<videoEmbededURLModel>? = ArrayList()
    private var tours: ArrayList<String>? = ArrayList()
    private var photo: ArrayList<SendDataPropertyPhotoModel> = ArrayList()
    private var floor_plan: ArrayList<String> = ArrayList()
    private var video: ArrayList<SendDataPropertyVideoModel>? = ArrayList()
    private var vr: ArrayList<SendDataPropertyVideoModel>? = ArrayList()
    private var propertyguru_id: Int? = null
    private var stm_pro_id: Int? = null
    private var property_posted_date: String? = null
    private var fetchImagesPathBeanById: ArrayList<ImagesPathBean>? = null
    private var fetchFloorPlansPathBeanById: ArrayList<FloorPlansPathBean>? = null
    private var fetchVideoLinksTableBean: ArrayList<VideoLinksTableBean> = ArrayList()
    private var fetchVirtualToursLinksTableBean: ArrayList<VirtualToursLinksTableBean> = ArrayList()

    private val gson: Gson = Gson()

    private val showSavedToast: () -> Unit = {
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show()
    }

    // Builds the save request from the stored listing and sends it on the UI thread
    private val saveStmPro: () -> Unit = {
        if (NetworkHelper.getInstance().isNetworkAvailable(applicationContext)) {
            // The transaction type is always a single-element list holding 1.
            var transaction_type: ArrayList<Int> = arrayListOf()
            transaction_type.add(1)

            // tableBean must be set before this runs, and the fields asserted with !! below must
            // be non-null, or saving throws.
            address = tableBean!!.locationName
            property_category_parent = tableBean!!.codePropertyType
            property_category = tableBean!!.propertyTypeSubCategoryID
            district = tableBean!!.propertyTypeDistrict!!
            unit_details = tableBean!!.unitDetailsArrayList
            unit_details_optional = tableBean!!.unitDetailsOptionalArrayList

            location = tableBean!!.location
            Log.e(
                "TAG",
                "onCreate: location ${location}",
            )
            val gson = Gson()
            // The TypeToken keeps the element type despite erasure, so Gson builds
            // STMUnitDetailsDynamicModel items rather than generic maps.
            val type_unit_details =
                object : TypeToken<ArrayList<STMUnitDetailsDynamicModel?>?>() {}.type

            val custom_field = object : TypeToken<LocationRequestModel>() {}.type

            // Gson returns null for a null JSON string, so a listing without stored unit details
            // makes the size log below throw.
            unit_detailsArrayList =
                gson.fromJson<ArrayList<STMUnitDetailsDynamicModel>>(
                    unit_details,
                    type_unit_details
                )
            unit_details_optionalArrayList =
                gson.fromJson<ArrayList<STMUnitDetailsDynamicModel>>(
                    unit_details_optional,
                    type_unit_details
                )

            locationObject = gson.fromJson<LocationRequestModel>(location, custom_field)


            Log.e(
                "TAG",
                "onCreate: unit_detailsArrayList unit_details_optionalArrayList ${unit_detailsArrayList!!.size}${unit_details_optionalArrayList!!.size}",
            )
            Log.e(
                "TAG",
                "onCreate: locationObject ${locationObject?.street_name}",
            )

            // All four property-feature strings must be present. A blank value still passes,
            // because only null is rejected.
            furnishing = tableBean!!.pfFurnishing!!
            furnishingOptions = tableBean!!.pfFurnishingOptions!!
            unitFeatures = tableBean!!.pfUnitFeatures!!
            facilities = tableBean!!.pfFacilities!!

            val furnishingOp = ArrayList(furnishingOptions!!.split(","))
            val unitFea = ArrayList(unitFeatures!!.split(","))
            val facilit = ArrayList(facilities!!.split(","))
            // One token serves all four selected-code lists, since each is stored as a JSON array
            // of strings.
            val gsonFurnishing = object : TypeToken<ArrayList<String?>>() {}.type
            val selectedCodesFurnishings =
                gson.fromJson<ArrayList<String?>>(
                    tableBean!!.selectedCodesFurnishings,
                    gsonFurnishing
                )
            val selectedCodesFurnishingsOptions =
                gson.fromJson<ArrayList<String?>>(
                    tableBean!!.selectedCodesFurnishingsOptions,
                    gsonFurnishing
                )
            val selectedCodesUnitFeatures =
                gson.fromJson<ArrayList<String?>>(
                    tableBean!!.selectedCodesUnitFeatures,
                    gsonFurnishing
                )
            val selectedCodesFacilities =
                gson.fromJson<ArrayList<String?>>(
                    tableBean!!.selectedCodesFacilities,
                    gsonFurnishing
                )

            // Only the first selected furnishing code is sent as a single value, while options,
            // unit features and facilities go as whole lists. An empty or missing furnishing list
            // throws here.
            property_features = SendDataPropertyFeaturesModel(
                selectedCodesFurnishings[0],
                selectedCodesFurnishingsOptions,
                selectedCodesUnitFeatures,
                selectedCodesFacilities,
            )

            // Keys on hand, private notes and the note to co-brokers are all required non-null
            // before the additional-info block is built.
            keys_on_hand = tableBean!!.odKeysOnHand!!
            private_notes = tableBean!!.odPrivateNotes!!
            note_to_agents = tableBean!!.odNotesForCobrokers!!

            addtional_info = SendDataAdditionalInfoModel(
                keys_on_hand,
                private_notes,
                note_to_agents,
            )

            description = tableBean!!.description
            headline = tableBean!!.headline

            for (item in fetchVideoLinksTableBean) {
                videos!!.add(videoEmbededURLModel(item.youtubeLink,item.embedVideoLink))
            }

            for (item in fetchVirtualToursLinksTableBean) {
                tours!!.add(item.embedVirtualToursLink)
            }

            // The photo list is rebuilt on every save. Rows loaded from storage take precedence
            // whenever that list is non-null, even if it is empty. The in-memory captions are used
            // only when nothing was loaded.
            photo.clear();
            if (fetchImagesPathBeanById != null) {
                if (fetchImagesPathBeanById!!.size > 0) {
                    for (item in fetchImagesPathBeanById!!) {
                        // Each photo entry carries only its caption; the first field is always
                        // sent as an empty string.
                        photo.add(SendDataPropertyPhotoModel("", item.imageCaption))
                    }
                }
            } else {
                if (imagesCaptionArrayList != null && imagesCaptionArrayList.size > 0) {
                    for (item in imagesCaptionArrayList) {
                        photo.add(SendDataPropertyPhotoModel("", item.caption))
                    }
                }
            }

            // Floor plans follow the same precedence as photos: loaded rows first, picked images
            // only when nothing was loaded.
            floor_plan.clear();
            if (fetchFloorPlansPathBeanById != null) {
                if (fetchFloorPlansPathBeanById!!.size > 0) {
                    for (item in fetchFloorPlansPathBeanById!!) {
                    }
                }
            } else {
                if (floorPlansImagesArrayList != null && floorPlansImagesArrayList!!.size > 0) {
                    for (item in floorPlansImagesArrayList!!) {
                    }
                }
            }

            var saveSTMProDetailsRequest: SaveSTMProDetailsRequest
            saveSTMProDetailsRequest = SaveSTMProDetailsRequest(
                transaction_type,
                address,
                property_category_parent,
                property_category,
                district,
                posting_type_id,
                unit_detailsArrayList,
                unit_details_optionalArrayList,
                property_features,
                addtional_info,
                description,
                headline,
                videos,
                tours,
                locationObject,
                "ACT",
                photo,
                floor_plan,
                video,
                vr,
                propertyguru_id,
                stm_pro_id,
                property_posted_date,
            )

            Log.e(
                "TAG",
                "onClick: saveSTMProDetailsRequest $saveSTMProDetailsRequest",
            )
            // The request is fully built before switching threads, so saveSTMProDetails runs on
            // the main thread with a finished object.
            runOnUiThread {
                Log.e(
                    "TAG",
                    "onClick: $sTMProPayloadRequest",
                )
                saveSTMProDetails(saveSTMProDetailsRequest)
            }

        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
    }

    // Marks the tapped photo as selected, binds its caption and opens the image viewer
    override fun onItemClick(imageArrayList: ArrayList<Image>,position: Int,watermarkArrayListBackground1: ArrayList<String>,watermarkAdapterPosition: Int,mergedTemplateImages: ArrayList<Bitmap>) {

        // Exactly one caption entry ends up selected, the one at position. A position outside the
        // list leaves none selected.
        for ((i,b) in imagesCaptionArrayList.withIndex()) {
            if (i == position) {
                imagesCaptionArrayList[i].isSelected = true
            } else {
                imagesCaptionArrayList[i].isSelected = false
            }
        }

        // If position has no caption entry, the exception is swallowed and the field keeps its
        // previous text.
        try {
            et_caption.setText(imagesCaptionArrayList[position].caption)
        } catch (e:Exception) {

        }


        et_caption.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Edits are written back only while this position is the selected entry, so typing
                // changes just the photo last tapped.
                if (imagesCaptionArrayList[position].isSelected) {
                    imagesCaptionArrayList[position].caption = s.toString()

                    Log.e(
                        "TAG",
                        "onItemClick: afterTextChanged ${imagesCaptionArrayList[position].caption}",
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        val intent = Intent(this, ViewImageActivity::class.java)
        intent.putExtra("water_img", "")
        intent.putExtra("pos", position)
        // The viewer receives the tapped position together with the full image list, so it can
        // open at that image.
        intent.putParcelableArrayListExtra("bd_list", imageArrayList)
        intent.putExtra("watermarkArrayListBackground", watermarkArrayListBackground1)
        // The cast picks the Serializable overload of putExtra; ArrayList implements Serializable.
        intent.putExtra("watermarkPortraitArrayListBackground", watermarkPortraitArrayList1 as Serializable)
        intent.putExtra("watermarkAdapterPosition", watermarkAdapterPosition)
        startActivity(intent)
    }

    /**
     * The position argument is not used. The picker always opens the same multi-select album view,
     * with the camera off and at most 10 images.
     */
    override fun onItemAddClick(position: Int) {
        ImagePicker.with(this)
            .setFolderMode(true)
            .setFolderTitle("Album")
            .setRootDirectoryName(Config.ROOT_DIR_DCIM)
            .setDirectoryName("Image Picker")
            .setMultipleMode(true)
            .setShowNumberIndicator(true)
            .setMaxSize(10)
            .setLimitMessage("You can select up to 10 images") // reach limitation.
            .setRequestCode(ACTION_REQUEST_PHOTOS)
            .setShowCamera(false)
            .start()
    }


}
