/*
 * Keeps one private SharedPreferences file, named after the app's package, as a process-wide store
 * for the signed-in user's profile, feature flags, two sets of portal credentials, counters and a
 * JSON-encoded calendar event list. getInstance must run once with a Context before any getter or
 * setter is used, because every member reads the lateinit companion field it fills. Getters return
 * fixed defaults when a key is absent. Each save method writes its values in one editor chain
 * ended by apply(). clearAll empties the file and also resets the cached event list and two
 * BDActivity fields.
 */
package com.app.KFAgency.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.models.ListEvents
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The private constructor means the only instance is the companion's sharePref, so every caller
 * shares the same object and the same preference handle.
 */
class SharedPref private constructor() {
    companion object {

        /**
         * Stays unset until getInstance runs. Reading it earlier throws
         * UninitializedPropertyAccessException rather than returning defaults.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var sharedPreferences: SharedPreferences
        private const val user_imported_property_count = "user_imported_property_count"
        private const val restoreListingDialogCount = "restoreListingDialogCount"
        private const val showRestorePopup = "showRestorePopup"
        /**
         * Holds the last event list decoded from cal_events. The eventList getter returns it
         * unchanged when the key is absent, and clearAll replaces it with an empty list.
         */
        private var eventList = ArrayList<ListEvents>()

        /**
         * Created eagerly with the companion object, so getInstance never builds a second instance
         * whatever Context it is given.
         */
        private val sharePref = SharedPref()
        /**
         * Only the first call's Context opens the file, in MODE_PRIVATE under the package name.
         * Later calls ignore their Context and return the same instance.
         */
        fun getInstance(context: Context): SharedPref {
            // The outer check avoids locking once the handle exists. The inner check stops a
            // thread that waited on the lock from opening the file a second time.
            if (!::sharedPreferences.isInitialized)
                synchronized(SharedPref::class.java) {
                    if (!::sharedPreferences.isInitialized) {
                        sharedPreferences = context.getSharedPreferences(
                            context.packageName,
                            Context.MODE_PRIVATE
                        )
                    }
                }
            return sharePref
        }

        /**
         * These profile keys and the feature-flag keys after them are written together, and only
         * by saveUserData.
         */
        private const val user_name = "name"
        private const val user_email = "email"
        private const val user_prof_pic = "prof_pic"
        private const val user_prof_pic1 = "prof_pic1"
        private const val user_token = "token"
        private const val user_role_name = "role_name"
        private const val user_role_desc = "role_desc"
        private const val user_contact_no = "user_contact_no"
        private const val user_cea_no = "user_cea_no"
        private const val user_design = "user_design"
        private const val STMPro = "STMPro"
        private const val MarketingKitPro = "MarketingKitPro"
        private const val TanancyManagementPro = "TanancyManagementPro"
        private const val Project = "Project"
        private const val BusinessDevelopment = "BusinessDevelopment"
        private const val ICB = "ICB"
        private const val Calculator = "Calculator"
        private const val TransactionGuide = "TransactionGuide"
        private const val Documents = "Documents"
        private const val FAQ = "FAQ"
        private const val ServiceProvider = "ServiceProvider"
        private const val Calendar = "Calendar"
        private const val AboutUs = "AboutUs"
        private const val Settings = "Settings"

        private const val user_cal_enable = "user_cal_enable"

        private const val cameraImage = "cameraImage"

        private const val cal_events = "cal_events"

        /**
         * PropertyGuru keys, all written in one batch by savePgCredentials.
         */
        private const val isPropertyGuruLogin = "isPropertyGuruLogin"
        private const val pg_access_token = "pg_access_token"
        private const val pg_email = "pg_email"
        private const val pg_password = "pg_password"
        private const val pg_agentId = "pg_agentId"
        private const val pg_username = "pg_username"
        private const val pg_userId = "pg_userId"

        /**
         * Carousell keys, all written in one batch by saveCarousellCredentials.
         */
        private const val isCarousellLogin = "isCarousellLogin"
        private const val carousell_portal_id = "carousell_portal_id"
        private const val carousell_user_id = "carousell_user_id"
        private const val carousell_email = "carousell_email"
        private const val carousell_password = "carousell_password"
        private const val is_carousell_upload = "is_carousell_upload"

        private const val payloadPropertyGuru = "payloadPropertyGuru"

        private const val isSettingsTablePopulated = "isSettingsTablePopulated"
    }


    /**
     * Reads the user_prof_pic1 key, the same one getGetUser_prof_pic1 reads and saveUser_prof_pic1
     * writes. It is a different key from the one behind prof_pic and saveProfilePic.
     */
    val user_prof_pic11: String?
        get() {
            return sharedPreferences.getString(user_prof_pic1,"");
        }
    val name: String?
        get() {
            return sharedPreferences.getString(user_name,"");
        }

    val designation: String?
        get() {
            return sharedPreferences.getString(user_design,"");
        }

    val prof_pic: String?
        get() {
            return  sharedPreferences.getString(user_prof_pic,"");
        }


    /**
     * Returns "" when saveUserData was given null for this value, because putString with null
     * removes the key. The same holds for cea_no and designation.
     */
    val contact_no: String?
        get() {
            return  sharedPreferences.getString(user_contact_no,"");
        }
    val cea_no: String?
        get() {
            return  sharedPreferences.getString(user_cea_no,"");
        }


    val email: String?
        get() {
            return sharedPreferences.getString(user_email,"");
        }

    fun getToken():String?{
        return sharedPreferences.getString(user_token,"");
    }

    val is_pgLogin: Boolean
        get() {
            return sharedPreferences.getBoolean(isPropertyGuruLogin,false)
        }

    val pg_token: String?
        get() {
            return sharedPreferences.getString(pg_access_token,"")
        }

    val pg_email1: String?
        get() {
            return sharedPreferences.getString(pg_email,"");
        }

    val pg_fullname: String?
        get() {
            return sharedPreferences.getString(pg_username,"");
        }

    val pg_UserID: String?
        get() {
            return sharedPreferences.getString(pg_userId,"");
        }
    val pg_pass: String?
        get() {
            return sharedPreferences.getString(pg_password,"");
        }
    /**
     * Returns 0 if savePgCredentials has never run. The type is nullable, but getInt never yields
     * null here.
     */
    fun getPg_agent():Int?{
        return sharedPreferences.getInt(pg_agentId,0)
    }

    val is_CarousellLogin: Boolean
        get() {
            return sharedPreferences.getBoolean(isCarousellLogin,false)
        }

    /**
     * Both Carousell ids default to 0 before saveCarousellCredentials stores them.
     */
    fun getCar_portal_id():Int?{
        return sharedPreferences.getInt(carousell_portal_id,0)
    }

    fun getCar_user_id():Int?{
        return sharedPreferences.getInt(carousell_user_id,0)
    }
    val car_email: String?
        get() {
            return sharedPreferences.getString(carousell_email,"")
        }
    val car_pass: String?
        get() {
            return sharedPreferences.getString(carousell_password,"")
        }
    fun is_car_upload():Boolean{
        return sharedPreferences.getBoolean(is_carousell_upload,false)
    }




    /**
     * Defaults to false until saveUserCalEnable is called.
     */
    fun getCal_enable():Boolean?{
        return sharedPreferences.getBoolean(user_cal_enable,false);
    }

    fun getRole_name():String?{
        return sharedPreferences.getString(user_role_name,"");
    }

    fun getRole_desc():String?{
        return sharedPreferences.getString(user_role_desc,"");
    }


    /**
     * Every feature flag defaults to false, so before saveUserData runs, or after clearAll, all
     * these getters report false.
     */
    val STMPro1: Boolean?
        get() {
            return sharedPreferences.getBoolean(STMPro,false);
        }

    val marketingKitPro1: Boolean?
        get() {
            return sharedPreferences.getBoolean(MarketingKitPro,false);
        }

    val tanancyManagementPro1: Boolean?
        get() {
            return sharedPreferences.getBoolean(TanancyManagementPro,false);
        }

    val project1: Boolean?
        get() {
            return sharedPreferences.getBoolean(Project,false);
        }


    val businessDevelopment1: Boolean?
        get() {
            return sharedPreferences.getBoolean(BusinessDevelopment,false);
        }

    val ICB1: Boolean?
        get() {
            return sharedPreferences.getBoolean(ICB,false);
        }

    val calculator1: Boolean?
        get() {
            return sharedPreferences.getBoolean(Calculator,false);
        }

    val transactionGuide1: Boolean?
        get() {
            return sharedPreferences.getBoolean(TransactionGuide,false);
        }

    val documents1: Boolean?
        get() {
            return sharedPreferences.getBoolean(Documents,false);
        }

    val FAQ1: Boolean?
        get() {
            return sharedPreferences.getBoolean(FAQ,false);
        }

    val serviceProvider1: Boolean?
        get() {
            return sharedPreferences.getBoolean(ServiceProvider,false);
        }

    val calendar1: Boolean?
        get() {
            return sharedPreferences.getBoolean(Calendar,false);
        }

    val aboutUs1: Boolean?
        get() {
            return sharedPreferences.getBoolean(AboutUs,false);

        }
    val settings1: Boolean?
        get() {
            return sharedPreferences.getBoolean(Settings,false);

        }

    fun getCameraImage():String?{
        return sharedPreferences.getString(cameraImage,"");
    }

    fun getPayloadPropertyGuru1():String?{
        return sharedPreferences.getString(payloadPropertyGuru,"");
    }


    fun isSettingsTablePopulated1():Boolean?{
        return sharedPreferences.getBoolean(isSettingsTablePopulated,false)
    }
    /**
     * Both counters default to 0 and are only replaced when their setter is called with a new
     * value. Nothing here increments them.
     */
    fun getUser_imported_property_count1():Int{
        return sharedPreferences.getInt(user_imported_property_count,0)
    }
    fun getRestoreListingDialogCount1():Int{
        return sharedPreferences.getInt(restoreListingDialogCount,0)
    }
    /**
     * Unlike the other flags this one defaults to true, so the restore popup counts as enabled
     * until showRestoreListingPopup(false) is stored.
     */
    fun getRestoreListingPopup():Boolean{
        return sharedPreferences.getBoolean(showRestorePopup,true)
    }

    fun getGetUser_prof_pic1():String?{
        return sharedPreferences.getString(user_prof_pic1,"");
    }

    /**
     * Decodes cal_events on every read instead of caching only once. A list saved through setList
     * is therefore seen on the next access.
     */
    val eventList: ArrayList<ListEvents>
        get() {
            // A null default, rather than "", tells an absent key apart from a stored string, so
            // nothing is parsed when no list was saved.
            var response = sharedPreferences.getString(cal_events,null)
            if(response!=null) {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic List<ListEvents> type, which
                // Gson needs to build ListEvents elements instead of raw maps.
                val type: Type = object : TypeToken<List<ListEvents>>() {}.type
                // Overwrites the shared cache. For example, after setList with two events, every
                // read returns a freshly parsed two-element list. After clearAll the key is gone,
                // so the reset empty list is returned.
                SharedPref.eventList = gson.fromJson(response, type)
            }
            return SharedPref.eventList
        }

    /**
     * Writes user_prof_pic, the key behind prof_pic, and leaves user_prof_pic1 untouched.
     */
    fun saveProfilePic(prof_pic:String){
        sharedPreferences.edit().putString(user_prof_pic, prof_pic).apply()
    }

    /**
     * Accepts any element type but always stores under cal_events. Since eventList reads that key
     * back only as ListEvents, a list of another type would not decode as events.
     */
    fun <T> setList(list: List<T>?) {
        val gson = Gson()
        val json: String = gson.toJson(list)
        set(json)
    }

    /**
     * Replaces whatever is under cal_events with the raw string. eventList expects it to be a JSON
     * array of ListEvents.
     */
    fun set(value: String?) {
        //Save that String in SharedPreferences
        sharedPreferences.edit().putString(cal_events, value).apply()
    }

    fun user_imported_property_count(value:Int){
        sharedPreferences.edit().putInt(user_imported_property_count, value).apply()
    }

    fun restoreListingDialogCount(value:Int){
        sharedPreferences.edit().putInt(restoreListingDialogCount, value).apply()
    }

    fun showRestoreListingPopup(value :Boolean){
        sharedPreferences.edit().putBoolean(showRestorePopup, value).apply()
    }
    fun saveUserCalEnable(isEnable:Boolean){
        sharedPreferences.edit().putBoolean(user_cal_enable, isEnable).apply()
    }

    fun saveSettingsTablePopulated(isPopulated:Boolean){
        sharedPreferences.edit().putBoolean(isSettingsTablePopulated, isPopulated).apply()
    }

    /**
     * All seven values go into one editor and one apply(). Readers in this process therefore never
     * see a mix of old and new credentials, and the disk write happens in the background.
     */
    fun savePgCredentials(isLoggedin:Boolean,access_token:String,email:String,pass:String,agentId:Int,userName :String,userId :String){
        sharedPreferences.edit().putBoolean(isPropertyGuruLogin, isLoggedin).putString(pg_access_token, access_token).putString(pg_email, email).putString(
            pg_password, pass).putInt(pg_agentId, agentId).putString(
            pg_username, userName).putString(pg_userId, userId).apply()
    }

    fun saveCarousellCredentials(isLoggedin:Boolean,portal_id:Int,user_id:Int,email:String,pass:String,isUpload:Boolean){
        sharedPreferences.edit().putBoolean(isCarousellLogin, isLoggedin).putInt(carousell_portal_id, portal_id).putInt(carousell_user_id, user_id).putString(
            carousell_email, email).putString(carousell_password, pass).putBoolean(is_carousell_upload, isUpload).apply()
    }

    /**
     * The parameter shares its name with the key constant, which is why the key is written as
     * SharedPref.cameraImage.
     */
    fun saveCameraImage(cameraImage:String){
        // the parameter shadows the key constant, so the key is qualified
        sharedPreferences.edit().putString(SharedPref.cameraImage, cameraImage).apply()
    }

    fun savePayloadPropertyGuru(payload:String){
        sharedPreferences.edit().putString(payloadPropertyGuru, payload).apply()
    }

    fun saveUser_prof_pic1(prof_pic:String){
        sharedPreferences.edit().putString(user_prof_pic1, prof_pic).apply()
    }

    /**
     * Stores the whole profile and all fourteen feature flags in one batch. The nullable
     * contact_no, cea_no and design are removed rather than stored when null, so their getters
     * then return "".
     */
    fun saveUserData(name:String,email:String,token:String,contact_no:String?,cea_no:String?,role_name:String,role_desc:String,prof_pic:String,design:String?,
                     stm:Boolean,markt:Boolean,tenancy:Boolean,project:Boolean,bde:Boolean,icb:Boolean,calc:Boolean,trans:Boolean,doc:Boolean,faq:Boolean,service:Boolean,calendar:Boolean,about:Boolean,settings:Boolean){
        sharedPreferences.edit().putString(user_name, name).putString(user_email, email).putString(user_token, token).putString(user_contact_no, contact_no).putString(user_cea_no,cea_no).putString(user_role_name, role_name).putString(user_role_desc, role_desc).putString(user_prof_pic,prof_pic).putString(user_design,design)
            .putBoolean(STMPro, stm).putBoolean(MarketingKitPro, markt).putBoolean(TanancyManagementPro, tenancy).putBoolean(Project, project).putBoolean(BusinessDevelopment, bde).putBoolean(ICB, icb).putBoolean(Calculator
            ,calc).putBoolean(TransactionGuide,trans).putBoolean(Documents,doc).putBoolean(FAQ,faq).putBoolean(ServiceProvider,service).putBoolean(Calendar, calendar).putBoolean(AboutUs, about).putBoolean(Settings, settings).apply()

    }
    /**
     * Resets the in-memory state first: the BDActivity counter goes to 0, its id list is cleared,
     * and the event cache is emptied. The preference file is then cleared, so no getter can still
     * return stale event data.
     */
    fun clearAll(){
        BDActivity.newCount = 0
        BDActivity.oldBDIds_list.clear()
        SharedPref.eventList = ArrayList()
        sharedPreferences.edit().clear().apply()
    }



}
