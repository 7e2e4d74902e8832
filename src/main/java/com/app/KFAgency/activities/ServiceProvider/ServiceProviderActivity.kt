/*
 * Lists the service providers of one category and lets the user call them, text them or message
 * them on WhatsApp. onCreate reads the providers and category name from the launching intent and
 * loads the background image. It then hands the adapter the Serviceproviders list, which
 * GetServiceProvider refills from providers. The call, SMS and WhatsApp handlers look up the
 * provider by position in providers, whose order matches the displayed list.
 */
package com.app.KFAgency.activities.ServiceProvider

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.Provider
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.net.URLEncoder

class ServiceProviderActivity : AppCompatActivity(),ServiceProviderInterface,View.OnClickListener {

    private var providers: ArrayList<Provider> = arrayListOf()
    /**
     * This is the same list object the adapter was given, so it is changed in place and never
     * reassigned.
     */
    private var Serviceproviders: ArrayList<Provider> = arrayListOf()
    private var serviceProviderAdapter: ServiceProviderAdapter? = null

    lateinit var apiClient: ApiClient

    private lateinit var ic_back: ImageView
    private lateinit var recyclerviewServiceprovider: RecyclerView
    private lateinit var avi: AVLoadingIndicatorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.statusBarColor = ContextCompat.getColor(this@ServiceProviderActivity, R.color.statusBarColor)
            // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend past the screen decorations,
            // including behind the status bar.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_service_provider)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above this asks for dark status bar icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Must follow setContentView, since it looks up views inflated there.
        Intialize()

        providers = intent.getParcelableArrayListExtra("Provider") ?: arrayListOf()
        val categoryName = intent.getStringExtra("categoryName") ?: ""
        findViewById<TextView>(R.id.tv_serviceprovider).text = categoryName

        val backgroundLink = ServiceProviderMainActivity.imageBackgroundLink

        Glide.with(this)
            .load(Uri.parse(backgroundLink))
            .into(findViewById<ImageView>(R.id.backGroundImage))

        recyclerviewServiceprovider.layoutManager = LinearLayoutManager(this)
        serviceProviderAdapter = ServiceProviderAdapter(Serviceproviders, this)
        recyclerviewServiceprovider.adapter = serviceProviderAdapter
        serviceProviderAdapter!!.ClickIitem(this)
        GetServiceProvider()

        ic_back.setOnClickListener (this)
    }

    /**
     * With on true the given bits are ORed into the window flags, otherwise they are masked out
     * with their inverse. The changed attributes are then written back to the window.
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

    private fun Intialize() {
        ic_back = findViewById<ImageView>(R.id.ic_back)
        recyclerviewServiceprovider = findViewById<RecyclerView>(R.id.recyclerviewServiceprovider)
        avi = findViewById<AVLoadingIndicatorView>(R.id.avi)

        apiClient = ApiClient()
    }


    private fun GetServiceProvider() {
        Serviceproviders.run {
            // Clearing before addAll keeps repeated calls from duplicating entries, and
            // notifyDataSetChanged then redraws every row.
            clear()
            addAll(providers)
        }
        serviceProviderAdapter!!.notifyDataSetChanged()
    }

    override fun CallItemClik(position: Int) {
        val i = Intent(Intent.ACTION_DIAL)
        // The tel: URI opens the dialer with the number filled in; ACTION_DIAL does not place the
        // call itself.
        val p = "tel:" + providers[position].contact_number
        i.data = Uri.parse(p)
        startActivity(i)
    }

    override fun MsgItemClik(position: Int, provider: Provider) {
        val message = "Hi "+ provider.name+ ", got your contact through Harbor Estates preferred partners list. I have an enquiry. \n\nThank you, "+SharedPref.getInstance(this@ServiceProviderActivity).name+" HE"
        // An smsto: URI with sms_body opens a messaging app with the number and text prefilled.
        // EXTRA_TEXT carries the same text for apps that read that key instead.
        val uri= Uri.parse("smsto:" + providers[position].sms_number)
        val i = Intent(Intent.ACTION_SENDTO, uri)
        i.putExtra(Intent.EXTRA_TEXT,message)
        i.putExtra("sms_body",message)
        startActivity(i)
    }

    override fun WhatsappItemClik(position: Int, provider: Provider) {

        val message = "Hi "+ provider.name+ ", got your contact through Harbor Estates preferred partners list. I have an enquiry. \n\nThank you, "+SharedPref.getInstance(this@ServiceProviderActivity).name+" HE"
        // URLEncoder form-encodes the message, so spaces become + and newlines become %0A inside
        // the query.
        val url = "https://api.whatsapp.com/send?phone=" +providers[position].whatsapp_number+"&text=" + URLEncoder.encode(message, "UTF-8")
        try {
            val pm = applicationContext.packageManager
            // The WhatsApp package is looked up first. If it is missing, NameNotFoundException
            // lands in the catch, which shows a toast instead of opening the link.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            val i= Intent(Intent.ACTION_VIEW)
            i.setData(Uri.parse(url))
            i.putExtra(Intent.EXTRA_TEXT,message)
            startActivity(i)
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(applicationContext, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

    }

    /**
     * Returns true when a package with the given name is installed; a null name is replaced by an
     * empty string before the lookup.
     */
    private fun whatsappInstalledOrNot(uri: String?): Boolean {
        val pm: PackageManager = packageManager
        var app_installed: Boolean
        app_installed = try {
            pm.getPackageInfo(uri?:"", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return app_installed
    }

    override fun onClick(v: View?) {
        // Only ic_back is registered with this listener, so other ids are ignored.
        if (v!!.id == R.id.ic_back)
        {
            finish()
        }
    }
}
