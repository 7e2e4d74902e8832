/*
 * Lets the user pick districts from a list supplied by the caller, or else send back their current
 * position, and returns the choice as an activity result. onCreate reads the "districts" and
 * "bg_image" extras, builds the list through initAdapter, and wires the save, cancel and
 * near-current buttons plus a select-all checkbox. Checked districts collect in new_districtList,
 * which the adapter callbacks and the checkbox listener both edit; save returns it under
 * "selected_districts" with RESULT_OK. The near-current path checks permission, then whether
 * location is on, then requests updates, and the first fix returns "lat" and "lng" with result
 * code OPEN_NEAR_LOCATION and finishes.
 */
package com.app.KFAgency.activities.Projects

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.District
import com.app.KFAgency.network.ApiClient
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

/**
 * One onClick handles all three buttons by switching on the view id.
 */
class DistrictsActivity : AppCompatActivity(), View.OnClickListener {
    val rv_districts : RecyclerView by bindView(R.id.rv_districts)
    val tv_save : TextView by bindView(R.id.tv_save)
    val tv_cancel : TextView by bindView(R.id.tv_cancel)
    val tv_near_current : TextView by bindView(R.id.tv_near_current)
    val cb_unit : CheckBox by bindView(R.id.cb_unit)
    lateinit var apiClient: ApiClient
    /**
     * Only assigned when the incoming district list is non-empty, so any use must check
     * isInitialized first, as the checkbox listener does.
     */
    lateinit var districtsAdapter: DistrictsAdapter
    /**
     * Stays 0.0, as does lng, until the location listener receives a fix.
     */
    var lat = 0.0
    var lng = 0.0
    private var locationManager: LocationManager? = null
    var flag = true
    /**
     * Request code passed both to requestPermissions and matched in onActivityResult, so both
     * callbacks share one location-starting path.
     */
    private val PERMISSION_REQUEST_COARSE_LOCATION = 2
    /**
     * Used as the result code for a location answer, distinct from RESULT_OK (-1) and
     * RESULT_CANCELED (0), so the caller can tell a position from a district selection.
     */
    val OPEN_NEAR_LOCATION = 101
    val avl: AVLoadingIndicatorView by bindView(R.id.avi)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    var districtList =  ArrayList<District>()
    var bg_image = ""
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On KitKat only, the status bar is made translucent; Lollipop and above clear that flag
        // again below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2){
            val window = window
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // Clears the translucent and no-limits flags so that on Lollipop and above the status bar
        // stays opaque while the content still lays out under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }
        setContentView(R.layout.activity_districts)

        // This assignment replaces the whole visibility value, so on M and above only the light
        // status bar flag remains and the stable/fullscreen layout flags set above are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        apiClient = ApiClient()
        // A missing extra yields an empty list, in which case no adapter is created and the screen
        // shows no rows.
        districtList = intent.getParcelableArrayListExtra<District>("districts") ?: ArrayList<District>()
        saved_districts = intent.getParcelableArrayListExtra<District>("saved_districts") ?:ArrayList<District>()
        println("distss ${districtList.size} ${saved_districts.size}")
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        bg_image = intent.extras!!.getString("bg_image","")!!
        if(bg_image!=""){
            Glide.with(this).load(bg_image).into(findViewById<ImageView>(R.id.backGroundImage))
        }
        print("all saved ${new_districtList.size}")
        tv_save.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        tv_near_current.setOnClickListener(this)
        if(districtList.size>0)
        {
            initAdapter(districtList)
        }

        // Select-all: checking copies every adapter item into the selection and marks it checked;
        // unchecking empties the selection and unmarks every item.
        cb_unit.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (!::districtsAdapter.isInitialized) return@setOnCheckedChangeListener
            if (isChecked){
                // Clearing first keeps districts already checked one by one from being added a
                // second time.
                new_districtList.clear()
                for(i in 0 until districtsAdapter.districtList.size){
                    new_districtList.add(districtsAdapter.districtList[i])
                    districtsAdapter.districtList[i].isChecked = true

                }
                // The adapter is given false after selecting all and true after clearing.
                districtsAdapter.changeFlag(false)
            }else{
                new_districtList.clear()
                for(i in 0 until districtsAdapter.districtList.size){
                    new_districtList.remove(districtsAdapter.districtList[i])
                    districtsAdapter.districtList[i].isChecked = false

                }
                districtsAdapter.changeFlag(true)
            }
        }
    }
    var new_districtList = ArrayList<District>()
    var saved_districts = ArrayList<District>()
    /**
     * v!! throws if the click arrives with a null view.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_cancel->{
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
            }
            R.id.tv_near_current->{
                // Without the fine location permission, the request is made and the flow continues
                // in onRequestPermissionsResult rather than here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSION_REQUEST_COARSE_LOCATION)
                } else {
                    if (isLocationEnabled()) {
                        try {
                            rl_transparent.visibility = View.VISIBLE

                            avl.visibility = View.VISIBLE
                            // The overlay and spinner stay visible until the listener gets a fix
                            // and hides them.
                            avl.show()
                            // A zero interval and zero distance ask for the first fix as
                            // soon as it is available. The listener then finishes the activity.
                            locationManager?.requestLocationUpdates(
                                locationProvider(), 0, 0f, locationListener
                            )
                        } catch (ex: SecurityException) {
                            Log.d("myTag", "Security Exception, no location available")
                        }
                    } else {
                        showAlert()
                    }
                }
            }
            R.id.tv_save->{
                // Saving needs at least one checked district; with none, a toast is shown and the
                // activity stays open.
                if(new_districtList.size>0){
                    println("size district ${new_districtList.size}")
                    var intent = Intent()
                    intent.putParcelableArrayListExtra("selected_districts",new_districtList)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }else{
                    Toast.makeText(applicationContext,"Please select any district",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * When permission is granted this repeats the click path: alert if location is off, otherwise
     * show the spinner and request updates.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!isLocationEnabled()) showAlert() else {
                        rl_transparent.visibility = View.VISIBLE

                        avl.visibility = View.VISIBLE
                        avl.show()
                        locationManager?.requestLocationUpdates(
                            locationProvider(), 0, 0f, locationListener
                        )
                    }
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(this, "grantResults is empty", Toast.LENGTH_LONG).show()
            }
        }
    }
    /**
     * Uses its own LocationManager lookup rather than the field, so it works even if the field is
     * null.
     */
    fun isLocationEnabled(): Boolean {
        println("called loaction")



        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True when either GPS or network location is on; updates are requested from whichever
        // provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    /**
     * Prefers the network provider: with both on, network is used; with only GPS on, GPS is used.
     * Callers check isLocationEnabled first, so at least one provider is on here.
     */
    private fun locationProvider(): String =
        if (locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) LocationManager.NETWORK_PROVIDER else LocationManager.GPS_PROVIDER

    /**
     * A non-cancelable dialog: Yes opens the system location settings screen, No just closes it.
     */
    fun showAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Affluenza")
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, which -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            .setNegativeButton("No") { dialog, which -> dialog.dismiss() }
        val alert = builder.create()
        alert.show()
    }
    /**
     * The same new_districtList instance goes to the adapter and is edited by the listener
     * callbacks below, so both always see one selection.
     */
    fun initAdapter(districtList1: ArrayList<District>){
        rv_districts.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL,false)
        districtsAdapter = DistrictsAdapter(districtList, new_districtList,flag)

        val itemDecor =
            DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
        // Throws if the divider drawable cannot be loaded.
        itemDecor.setDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.divider)!!)
        rv_districts.addItemDecoration(itemDecor)
        rv_districts.adapter = districtsAdapter
        districtsAdapter.setAdapterListener(object: DistrictsAdapter.DistrictAdapterListener{
            override fun onItemUncheck(district: District, position: Int) {
                new_districtList.remove(district)
            }

            override fun onItemCheck(district: District, position: Int) {
                new_districtList.add(district)
            }
        })
    }

    /**
     * For request code 2, an OK result with location on starts the location request; any other
     * result shows the enable-location alert again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        System.out.println("requssss")
        if(requestCode == PERMISSION_REQUEST_COARSE_LOCATION){
            if (resultCode == RESULT_OK){
                if (isLocationEnabled()) {
                    rl_transparent.visibility = View.VISIBLE

                    avl.visibility = View.VISIBLE
                    avl.show()
                    locationManager?.requestLocationUpdates(
                        locationProvider(), 0, 0f, locationListener
                    )
                } else {
                    showAlert()
                }
            }else{
                showAlert()
            }
        }
    }
    /**
     * Stops updates so the listener does not keep receiving fixes after the activity is gone;
     * finishing from the listener also leads here.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationManager?.removeUpdates(locationListener)
    }
    /**
     * Acts on the first fix only: it stores the coordinates, hides the loading overlay, returns
     * them as double extras with OPEN_NEAR_LOCATION, and finishes.
     */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {

            lat = location.latitude
            lng = location.longitude
            Log.d("locaaaa", "latlng " + location.latitude + " " + location.longitude)
            location.latitude

            rl_transparent.visibility = View.GONE

            avl.hide()
            avl.visibility = View.GONE
            val intent = Intent()
            intent.putExtra("lat",lat)
            intent.putExtra("lng",lng)
            setResult(OPEN_NEAR_LOCATION,intent)
            finish()
        }

        // Left empty; only onLocationChanged has an effect.
        override fun onStatusChanged(s: String, i: Int, bundle: Bundle) {}
        override fun onProviderEnabled(s: String) {}
        override fun onProviderDisabled(s: String) {}
    }

    /**
     * Sets or clears the given bits without touching other flags: with flags 0b101 and bits 0b100,
     * on gives 0b101 and off gives 0b001.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
