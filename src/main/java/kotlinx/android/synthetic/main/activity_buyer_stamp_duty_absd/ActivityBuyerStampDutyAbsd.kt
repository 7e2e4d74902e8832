/*
 * Gives any Activity read-only extension properties, one per view id of the buyer stamp duty
 * layout, and each one resolves its view with findViewById at the moment it is read. Nothing is
 * cached, so every read searches the current view hierarchy again, and a read made before this
 * layout is the content view cannot return its views. The declared property type sets the generic
 * type that findViewById returns, so a layout view of another class fails with a cast error where
 * the value is used. Many names, such as avl and ll_body, are also declared in sibling packages,
 * so importing two of those packages by wildcard makes them ambiguous.
 */
package kotlinx.android.synthetic.main.activity_buyer_stamp_duty_absd

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.KFAgency.R
import com.wang.avi.AVLoadingIndicatorView

/*
 * Views of activity_buyer_stamp_duty_absd.xml looked up in the activity that set it as content view, for the screen
 * that imports kotlinx.android.synthetic.main.activity_buyer_stamp_duty_absd.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val Activity.avl: AVLoadingIndicatorView get() = findViewById(R.id.avl)
val Activity.backGroundImage: ImageView get() = findViewById(R.id.backGroundImage)
/**
 * Each R.id constant used here must exist in the app's generated R class or the file does not
 * compile, but whether that id is actually in this layout is only found out at runtime.
 */
val Activity.et_hus_residents: EditText get() = findViewById(R.id.et_hus_residents)
val Activity.et_nonres_price: EditText get() = findViewById(R.id.et_nonres_price)
val Activity.et_purchase_price: EditText get() = findViewById(R.id.et_purchase_price)
val Activity.et_res_price: EditText get() = findViewById(R.id.et_res_price)
val Activity.et_wife_residents: EditText get() = findViewById(R.id.et_wife_residents)
val Activity.ic_back: ImageView get() = findViewById(R.id.ic_back)
val Activity.ll_body: LinearLayout get() = findViewById(R.id.ll_body)
val Activity.ll_calculate: LinearLayout get() = findViewById(R.id.ll_calculate)
val Activity.ll_entityUndertaking: LinearLayout get() = findViewById(R.id.ll_entityUndertaking)
val Activity.ll_hus_nation: LinearLayout get() = findViewById(R.id.ll_hus_nation)
/**
 * While the content view stays the same, each read returns the same view instance, so showing or
 * hiding an error row through one read is seen by later reads.
 */
val Activity.ll_hus_nation_error: LinearLayout get() = findViewById(R.id.ll_hus_nation_error)
val Activity.ll_hus_profile_error: LinearLayout get() = findViewById(R.id.ll_hus_profile_error)
val Activity.ll_hus_res_prop_error: LinearLayout get() = findViewById(R.id.ll_hus_res_prop_error)
val Activity.ll_husband_profile: LinearLayout get() = findViewById(R.id.ll_husband_profile)
val Activity.ll_mixed: LinearLayout get() = findViewById(R.id.ll_mixed)
val Activity.ll_nonres_error: LinearLayout get() = findViewById(R.id.ll_nonres_error)
val Activity.ll_purchase_error: LinearLayout get() = findViewById(R.id.ll_purchase_error)
val Activity.ll_reset1: LinearLayout get() = findViewById(R.id.ll_reset1)
val Activity.ll_resprice_error: LinearLayout get() = findViewById(R.id.ll_resprice_error)
val Activity.ll_typeOfProperty: LinearLayout get() = findViewById(R.id.ll_typeOfProperty)
val Activity.ll_wife_nation: LinearLayout get() = findViewById(R.id.ll_wife_nation)
val Activity.ll_wife_nation_error: LinearLayout get() = findViewById(R.id.ll_wife_nation_error)
val Activity.ll_wife_profile: LinearLayout get() = findViewById(R.id.ll_wife_profile)
val Activity.ll_wife_profile_error: LinearLayout get() = findViewById(R.id.ll_wife_profile_error)
val Activity.ll_wife_res_prop_error: LinearLayout get() = findViewById(R.id.ll_wife_res_prop_error)
val Activity.rl_transparent: RelativeLayout get() = findViewById(R.id.rl_transparent)
val Activity.tv_entityUndertaking: TextView get() = findViewById(R.id.tv_entityUndertaking)
val Activity.tv_hus_nation: TextView get() = findViewById(R.id.tv_hus_nation)
val Activity.tv_hus_profile: TextView get() = findViewById(R.id.tv_hus_profile)
val Activity.tv_project_title1: TextView get() = findViewById(R.id.tv_project_title1)
val Activity.tv_typeOfProperty: TextView get() = findViewById(R.id.tv_typeOfProperty)
val Activity.tv_wife_nation: TextView get() = findViewById(R.id.tv_wife_nation)
/**
 * As an extension on Activity, this resolves against whatever layout the receiving activity shows
 * at that moment, not only activity_buyer_stamp_duty_absd.
 */
val Activity.tv_wife_profile: TextView get() = findViewById(R.id.tv_wife_profile)
