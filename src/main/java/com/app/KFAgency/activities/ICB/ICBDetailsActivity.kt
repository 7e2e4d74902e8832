/*
 * Shows the details of one property listing and lets the user reach its owner by phone call, SMS
 * or WhatsApp. onCreate reads the listing id from the intent, and getSMSMessage fetches a message
 * template. On success, getSMSMessage stores the template in text_message and only then calls
 * getDetails, so the listing loads only after the template request succeeds. getDetails fills the
 * views, parses unit details into the price, bed, bath and size fields, builds four horizontal
 * lists through the init*Adapter methods, and wires the contact buttons. The loading overlay is
 * shown once at the start of this chain and hidden wherever the chain stops.
 */
package com.app.KFAgency.activities.ICB

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.models.FloorPlan
import com.app.KFAgency.models.GetMessageResponse
import com.app.KFAgency.models.ICBMediaImageBean
import com.app.KFAgency.models.ICBPropertyDetailsPhoto
import com.app.KFAgency.models.ICBPropertyDetailsResponse
import com.app.KFAgency.models.ICBPropertyDetailsVideos
import com.app.KFAgency.models.VirtualTour
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.CommonItemDecoration
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_icb_details.*

import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The parsed listing values are kept in mutable properties rather than locals, and nothing resets
 * them between responses. A second getDetails call therefore keeps any value that the new unit
 * details do not overwrite.
 */
class ICBDetailsActivity : AppCompatActivity() {

    /**
     * These adapters are assigned only inside the matching init*Adapter method, so reading one
     * before its list has been built throws UninitializedPropertyAccessException.
     */
    lateinit var icbProjectImageAdapter: ICBProjectImageAdapter
    lateinit var icbProjectFloorAdapter: ICBProjectFloorAdapter
    lateinit var icbProjectVirtualAdapter: ICBProjectVirtualAdapter
    lateinit var icbProjectVideoAdapter: ICBProjectVideoAdapter
    lateinit var apiClient: ApiClient
    /**
     * Listing id sent to getDetails. It stays 0 when the intent has no extras, and getInt also
     * yields 0 when the extras lack "prop_id".
     */
    var id = 0
    /**
     * US currency formatter. It adds a dollar sign, comma grouping and two fraction digits, so
     * 1234.5 becomes "$1,234.50".
     */
    val format = NumberFormat.getCurrencyInstance(Locale.US)
    /**
     * Always formats with exactly two decimals and a dot separator, whatever the device locale.
     * getDetails uses this to tell a whole price from one with cents.
     */
    private val df2 = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
    var rent = ""
    /**
     * Raw asking price text from the unit details. An empty string means no asking price was found
     * and the price view is left untouched.
     */
    var price = ""
    /**
     * Price terms text, shown as sent in tv_negot.
     */
    var nego= ""
    /**
     * Starts in plural form, but the parser writes a singular form such as "3 bed". The text shown
     * in tv_bed is then pluralised unless the count is 1.
     */
    var bed="0 beds"
    var bath= "0 baths"
    var sqft= ""
    /**
     * Groups thousands with commas and prints no fraction digits, so 1200 gives "1,200".
     * DecimalFormat rounds half-even by default, so 1200.5 gives "1,200" and 1201.5 gives "1,202".
     */
    var formatter = DecimalFormat("#,###,###")
    /**
     * SMS template filled by getSMSMessage before getDetails runs. The contact button handlers
     * read it at click time to build the message text.
     */
    var text_message = ""
    /**
     * Bare bedroom count, such as "3", without the " bed" suffix. It fills the bedroom placeholder
     * in messages and decides the singular form in tv_bed.
     */
    var normal_bed = "0"
    /**
     * Matches a "<", then any run of double-quoted strings, single-quoted strings or characters
     * that are not quotes or ">", then a ">". Quoted parts may contain ">", so <a title='x>y'>
     * matches as one tag. Even "<>" matches, because the group may repeat zero times.
     */
    private val HTML_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>"
    private val pattern = Pattern.compile(HTML_PATTERN)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on KitKat, the versions before Lollipop, is the status bar made translucent through
        // the window flag. Later versions clear that flag again below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These layout flags let the content draw behind the status bar. From Lollipop onward
            // the status bar itself is coloured instead.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            //make fully Android Transparent Status bar
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both flags are cleared on Lollipop and later because a window that still carries
            // FLAG_TRANSLUCENT_STATUS ignores setStatusBarColor, so the black colour set below
            // would not show.
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }
        // The synthetic view properties such as ic_back and rl_transparent look views up in this
        // layout. Every access to them must come after this call, or the lookup finds nothing.
        setContentView(R.layout.activity_icb_details)

        // setSystemUiVisibility replaces the whole value. On M and later the layout flags set
        // above are dropped and no flag remains, so the black status bar keeps light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setStatusBarColor(Color.BLACK);
        }else{
            getWindow().setStatusBarColor(Color.BLACK);
        }
        // The client must exist before getSMSMessage runs, because both network methods build
        // their service from it.
        apiClient = ApiClient()

        // Without extras no request is made. The overlay is never shown, and the views keep
        // whatever their layout defines.
        if (intent.extras != null) {
            id = intent.extras!!.getInt("prop_id")
            // The network is checked only before the first request. getSMSMessage checks it again
            // before starting getDetails.
            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                getSMSMessage()
            } else {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
            }
        }

        // The back arrow only finishes this activity, so the user returns to whichever screen
        // started it.
        ic_back.setOnClickListener {
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        // Dashboard.dashboard_image is read again on every resume, so a background chosen
        // elsewhere appears when the user comes back. An empty value keeps the current background.
        if (Dashboard.dashboard_image != "") {
            Glide.with(this).load(Dashboard.dashboard_image).into(
                backGroundImage)
        }
    }


    fun getDetails(id: Int) {
        // A new service is built for each call from a Retrofit instance that carries the headers
        // sendHeader supplies for this context.
        val apiService = apiClient.sendHeader(this@ICBDetailsActivity).create(ApiService::class.java)

        try {

            // enqueue returns at once and runs the request in the background, and Retrofit on
            // Android delivers onResponse and onFailure on the main thread. The surrounding try
            // therefore catches only errors raised while building or enqueuing the call, never
            // errors inside the callbacks.
            apiService.getICBPropertyDetails(id)
                    .enqueue(object : Callback<ICBPropertyDetailsResponse> {
                        override fun onResponse(
                                call: Call<ICBPropertyDetailsResponse>,
                                response: Response<ICBPropertyDetailsResponse>
                        ) {
                            // Retrofit leaves the body null for non-2xx HTTP statuses or an empty
                            // body. In that case the overlay is hidden and the method returns
                            // early, so the log line at the end is skipped.
                            val resp = response.body() ?: run { rl_transparent!!.visibility = View.GONE; avl.hide(); avl.visibility = View.GONE; return }
                            // Only isSuccess together with code 200 fills the screen. Code 601 is
                            // treated as an expired token, and every other code only hides the
                            // overlay before the log line at the end.
                            if (resp?.serverResponse!!.isSuccess && response.body()?.serverResponse!!.code == 200) {
                                // The first photo becomes the header image, and the whole photo
                                // list feeds the horizontal gallery. An empty list hides the
                                // gallery section and shows the placeholder drawable instead.
                                if(resp.result.data.photos!!.size >0) {

                                    try{
                                        // A null file_url makes the non-null assertion throw. The
                                        // catch below absorbs that, the header keeps its current
                                        // image, and the gallery is still shown.
                                        if(resp.result.data.photos.get(0).file_url!!.equals("")){
                                            iv_proimage.setBackgroundResource(R.drawable.no_image_round)
                                        } else{
                                            Glide.with(this@ICBDetailsActivity).load(resp.result.data.photos.get(0).file_url).into(iv_proimage)
                                        }
                                    }catch (e : Exception){e.printStackTrace()}
                                    ll_images.visibility = View.VISIBLE

                                    // The owner's name and unmodified contact number go along so
                                    // the full-screen viewer can show them. initImageAdapter
                                    // strips the prefix only for the copy it hands to the adapter.
                                    initImageAdapter(resp.result.data.photos, resp.result.data.user.user.name,resp.result.data.user.user.profile.contact_number)
                                }else{
                                    ll_images.visibility = View.GONE
                                    iv_proimage.setBackgroundResource(R.drawable.no_image_round)
                                }
                                // Floor plans follow the same pattern as photos: a non-empty list
                                // shows the section and builds its adapter, and an empty list
                                // hides the section.
                                if(resp.result.data.floor_plans!!.size >0) {
                                    ll_floors.visibility = View.VISIBLE

                                    initFloorAdapter(resp.result.data.floor_plans, resp.result.data.user.user.name,resp.result.data.user.user.profile.contact_number)
                                }else{
                                    ll_floors.visibility = View.GONE
                                }

                                // Virtual tours and videos carry no owner data. Their adapters
                                // receive only the list.
                                if(resp.result.data.virtual_tours!!.size >0) {
                                    ll_virtual.visibility = View.VISIBLE

                                    initVirtualAdapter(resp.result.data.virtual_tours)
                                }else{
                                    ll_virtual.visibility = View.GONE
                                }
                                if(resp.result.data.videos!!.size >0) {
                                    ll_videos.visibility = View.VISIBLE

                                    initVideoAdapter(resp.result.data.videos)
                                }else{
                                    ll_videos.visibility = View.GONE
                                }

                                // An empty avatar string keeps whatever image the layout gives
                                // profile_image, and any other value is loaded with Glide.
                                if(resp.result.data.user.user.profile.avatar!=""){
                                    Glide.with(this@ICBDetailsActivity).load(resp.result.data.user.user.profile.avatar).into(profile_image)                                }
                                // Each unit detail is an input_field key with a labelvalue.
                                // Entries with a null value are skipped, and when a key repeats,
                                // the last non-null entry wins because each match overwrites the
                                // field.
                                if(resp.result.data.unit_details!!.size >0) {
                                    for (i in 0 until resp.result.data.unit_details!!.size) {
                                        // equals is called on input_field, so each of these checks
                                        // needs a non-null input_field.
                                        if(resp.result.data.unit_details.get(i).input_field.equals("price_terms") &&resp.result.data.unit_details.get(i).labelvalue!=null){
                                            nego = resp.result.data.unit_details.get(i).labelvalue
                                        }
                                        // The price is kept as raw text here and formatted only
                                        // after the loop, once every entry has been seen.
                                        if(resp.result.data.unit_details.get(i).input_field.equals("asking_price")&&resp.result.data.unit_details.get(i).labelvalue!=null){
                                            price = resp.result.data.unit_details.get(i).labelvalue
                                        }
                                        if(resp.result.data.unit_details.get(i).input_field.equals("no_of_bedrooms")&&resp.result.data.unit_details.get(i).labelvalue!=null){
                                            // A labelvalue of "3" sets bed to "3 bed" and
                                            // normal_bed to "3". tv_bed later turns this into "3
                                            // beds", while "1" stays "1 bed".
                                            bed= resp.result.data.unit_details.get(i).labelvalue + " bed"
                                            normal_bed =resp.result.data.unit_details.get(i).labelvalue
                                        }
                                        if(resp.result.data.unit_details.get(i).input_field.equals("no_of_bathrooms")&&resp.result.data.unit_details.get(i).labelvalue!=null){
                                            bath= resp.result.data.unit_details.get(i).labelvalue+ " baths"
                                        }
                                        if(resp.result.data.unit_details.get(i).input_field.equals("floor_size")&&resp.result.data.unit_details.get(i).labelvalue!=null){
                                            // "1200" becomes "1,200 sqft"; a decimal size is
                                            // rounded to a whole number.
                                            sqft= formatter!!.format(resp.result.data.unit_details.get(i).labelvalue.toDouble())+ " sqft"
                                        }
                                    }
                                }

                                // An empty string here, meaning no price_terms entry, clears the
                                // terms view.
                                tv_negot.text  = nego

                                // Price is shown in US currency. A whole amount drops its cents:
                                // "1500000" becomes "1500000.00", then "$1,500,000.00", and only
                                // the part before the dot, "$1,500,000", is shown. Other amounts
                                // keep two decimals: "1234.5" becomes "1234.50" and then
                                // "$1,234.50". With no asking price tv_price is left empty.
                                val decimalPrice = if (price == "") "" else df2.format(price.toDouble())
                                // df2 uses US symbols, so the decimal separator is always a dot.
                                if (decimalPrice.contains(".")){
                                    // df2 always writes two decimals, so the second part is
                                    // exactly the two cent digits, for example "1234.50" splits
                                    // into "1234" and "50".
                                    val separated = decimalPrice.split(".")

                                    // "00" means the amount has no cents. It is formatted from the
                                    // whole part, and the currency's ".00" is then cut off.
                                    if (separated[1].equals("00")) {
                                        val wholePrice = decimalPrice.split(".")[0]
                                        val df = format.format(wholePrice.toDouble())
                                        val formattedPrice = df.split(".")[0]
                                        System.out.println("stsrs " + formattedPrice)
                                        tv_price.setText(formattedPrice)
                                    } else{
                                        // For an amount with cents, the raw price is rounded to
                                        // two places again before currency formatting. "1234.567"
                                        // becomes "1234.57" and then "$1,234.57", which matches
                                        // the df2 result that chose this branch.
                                        val df = String.format(Locale.US, "%.02f", price.toDouble())
                                        tv_price.setText(format.format(df.toDouble()))
                                    }
                                }

                                // Worked cases: "3 bed" with normal_bed "3" becomes "3 beds", "1
                                // bed" with normal_bed "1" stays as is, and the untouched default
                                // "0 beds" already ends in "s" and is kept.
                                tv_bed.text = if (bed.endsWith("s") || normal_bed == "1") bed else bed + "s"
                                tv_bath.text=bath
                                tv_sqft.text = sqft


                                // Converts CRLF line breaks to LF and the &#39; entity to an
                                // apostrophe. Any other entity is shown as sent.
                                tv_desc.text = resp.result.data.description.replace("\r\n", "\n").replace("&#39;","'")
                                // The owner name comes from the nested user object, which is the
                                // same source used for the adapters and message placeholders.
                                tv_name.text = resp.result.data.user.user.name
                                // The property name fills both the toolbar title and the project
                                // title.
                                tv_title.text = resp.result.data.location!!.property_name
                                tv_project_title.text = resp.result.data.location!!.property_name
                                // The posting type title is prefixed with "For ", so a title of
                                // "Rent" shows "For Rent".
                                tv_sale.text = "For " + resp.result.data.posting_type!!.title
                                // With no street number, only the street name is shown. Otherwise
                                // the two are joined by a single space.
                                if(resp.result.data.location.street_number!=null) {
                                    tv_address.text =
                                        resp.result.data.location.street_number+ " " + resp.result.data.location.street_name
                                }else{
                                    tv_address.text =
                                        resp.result.data.location.street_name
                                }

                                // A non-null contact number enables all three contact buttons at
                                // full opacity and attaches their handlers. A null number dims
                                // them instead.
                                if (resp.result.data.user.user.profile.contact_number!=null) {
                                    ib_call.alpha = 1.0f
                                    ib_call.isClickable = true
                                    ib_sms.alpha = 1.0f
                                    ib_sms.isClickable = true
                                    ib_whatsapp.alpha = 1.0f
                                    ib_whatsapp.isClickable = true
                                    // Each handler reads the number from the captured response
                                    // when it is clicked, not when it is attached.
                                    ib_call.setOnClickListener(object : View.OnClickListener {

                                        override fun onClick(view: View) {

                                            val phonenumber = resp.result.data.user.user.profile.contact_number
                                            if (phonenumber != null) {
                                                val strBuilder = StringBuilder(phonenumber)
                                            }
                                            println("original no " + resp.result.data.user.user.profile.contact_number)

                                            // Numbers of three characters or fewer do nothing. The
                                            // length check also guarantees that substring(0, 3)
                                            // has enough characters.
                                            if (resp.result.data.user.user.profile.contact_number != null) {
                                                if (resp.result.data.user.user.profile.contact_number!!.length > 3) {
                                                    val firstThreeChar =
                                                        resp.result.data.user.user.profile.contact_number!!.substring(
                                                            0,
                                                            3
                                                        )
                                                    println("first three chars $firstThreeChar")
                                                    // ACTION_DIAL only opens the dialer with the number
                                                    // filled in and places no call, so no call
                                                    // permission is involved. A number already starting
                                                    // with "+65" is dialled as stored.
                                                    if (firstThreeChar == "+65") {
                                                        startActivity(
                                                            Intent(
                                                                Intent.ACTION_DIAL,
                                                                Uri.parse(
                                                                    "tel:" + resp.result.data.user.user.profile.contact_number
                                                                )
                                                            )
                                                        )
                                                    } else {
                                                        // Any other number gets "+65" in front, so
                                                        // "91234567" is dialled as "+6591234567".
                                                        val str = StringBuilder("")
                                                        str.append("+65")
                                                        str.append(resp.result.data.user.user.profile.contact_number)
                                                        println("after insertion " + str)
                                                        startActivity(
                                                            Intent(
                                                                Intent.ACTION_DIAL,
                                                                Uri.parse("tel:" + str)
                                                            )
                                                        )

                                                    }
                                                }
                                            }
                                        }
                                    })

                                    // The SMS handler uses the same length and prefix rules as the
                                    // call button, and it also fills the message template.
                                    ib_sms.setOnClickListener(object : View.OnClickListener {

                                        override fun onClick(view: View) {
                                        val phonenumber =
                                            resp.result.data.user.user.profile.contact_number
                                        if (phonenumber != null) {
                                            val strBuilder = StringBuilder(phonenumber)
                                        }
                                        println("original no " + resp.result.data.user.user.profile.contact_number)

                                        if (resp.result.data.user.user.profile.contact_number != null) {
                                            if (resp.result.data.user.user.profile.contact_number!!.length > 3) {
                                                val firstThreeChar =
                                                    resp.result.data.user.user.profile.contact_number!!.substring(
                                                        0,
                                                        3
                                                    )
                                                println("first three chars $firstThreeChar")
                                                if (firstThreeChar == "+65") {
                                                    // The template holds placeholders written as a
                                                    // backslash and a parenthesised name, such as
                                                    // \(username). String.replace treats the pattern as
                                                    // plain text, so the parentheses and "??" need no
                                                    // escaping. The sender name comes from SharedPref,
                                                    // and the other values come from this response.
                                                    val newText = if (bed != "0 bed") {
                                                        text_message.replace(
                                                            "\\(originingUserName)",
                                                            resp.result.data.user.user.name
                                                        )
                                                            .replace(
                                                                "\\(PropertyName ?? \"\")",
                                                                resp.result.data.location!!.property_name
                                                            )
                                                            .replace(
                                                                "\\(numberOfBed ?? 0)",
                                                                normal_bed
                                                            )
                                                            .replace(
                                                                "\\(listingType ?? \"\")",
                                                                resp.result.data.posting_type!!.title
                                                            )
                                                            .replace(
                                                                "\\(username)",
                                                                SharedPref.getInstance(this@ICBDetailsActivity).name.toString()
                                                            )

                                                    } else {
                                                        // This branch removes the whole bedroom phrase,
                                                        // including the trailing " bedrooms", instead of
                                                        // filling in a count. The other placeholders are
                                                        // filled the same way in both branches.
                                                        text_message.replace(
                                                            "\\(originingUserName)",
                                                            resp.result.data.user.user.name
                                                        )
                                                            .replace(
                                                                "\\(PropertyName ?? \"\")",
                                                                resp.result.data.location!!.property_name
                                                            )
                                                            .replace(
                                                                "\\(numberOfBed ?? 0) bedrooms",
                                                                ""
                                                            )
                                                            .replace(
                                                                "\\(listingType ?? \"\")",
                                                                resp.result.data.posting_type!!.title
                                                            )
                                                            .replace(
                                                                "\\(username)",
                                                                SharedPref.getInstance(this@ICBDetailsActivity).name.toString()
                                                            )
                                                    }

                                                    // The smsto: scheme with ACTION_SENDTO limits the
                                                    // chooser to messaging apps. In this branch the
                                                    // number already carries the prefix and is used as
                                                    // stored.
                                                    val smsToUri =
                                                        Uri.parse("smsto:" + resp.result.data.user.user.profile.contact_number)

                                                    val intent =
                                                        Intent(Intent.ACTION_SENDTO, smsToUri)

                                                    // The key string is the value of Intent.EXTRA_TEXT,
                                                    // so messaging apps that read that extra get the
                                                    // filled template.
                                                    intent.putExtra("android.intent.extra.TEXT", newText)
                                                    startActivity(intent)
                                                } else {
                                                    // Numbers without the prefix get "+65" prepended
                                                    // before the smsto: address is built. The message
                                                    // text is built exactly as in the prefixed branch.
                                                    val str = StringBuilder("")
                                                    str.append("+65")
                                                    str.append(resp.result.data.user.user.profile.contact_number)
                                                    println("after insertion " + str)
                                                    val newText = if (bed != "0 bed") {
                                                        text_message.replace(
                                                            "\\(originingUserName)",
                                                            resp.result.data.user.user.name
                                                        )
                                                            .replace(
                                                                "\\(PropertyName ?? \"\")",
                                                                resp.result.data.location!!.property_name
                                                            )
                                                            .replace(
                                                                "\\(numberOfBed ?? 0)",
                                                                normal_bed
                                                            )
                                                            .replace(
                                                                "\\(listingType ?? \"\")",
                                                                resp.result.data.posting_type!!.title
                                                            )
                                                            .replace(
                                                                "\\(username)",
                                                                SharedPref.getInstance(this@ICBDetailsActivity).name.toString()
                                                            )

                                                    } else {
                                                        text_message.replace(
                                                            "\\(originingUserName)",
                                                            resp.result.data.user.user.name
                                                        )
                                                            .replace(
                                                                "\\(PropertyName ?? \"\")",
                                                                resp.result.data.location!!.property_name
                                                            )
                                                            .replace(
                                                                "\\(numberOfBed ?? 0) bedrooms",
                                                                ""
                                                            )
                                                            .replace(
                                                                "\\(listingType ?? \"\")",
                                                                resp.result.data.posting_type!!.title
                                                            )
                                                            .replace(
                                                                "\\(username)",
                                                                SharedPref.getInstance(this@ICBDetailsActivity).name.toString()
                                                            )
                                                    }

                                                    val smsToUri =
                                                        Uri.parse("smsto:" + str)

                                                    val intent =
                                                        Intent(Intent.ACTION_SENDTO, smsToUri)

                                                    intent.putExtra("android.intent.extra.TEXT", newText)
                                                    startActivity(intent)
                                                }
                                            }
                                        }
                                    }
                                    })

                                    // The WhatsApp handler builds the same message text as the SMS
                                    // handler, then opens WhatsApp's send page through an
                                    // ACTION_VIEW intent instead of a messaging intent.
                                    ib_whatsapp.setOnClickListener(object : View.OnClickListener {

                                        override fun onClick(view: View) {
                                        val phonenumber =
                                            resp.result.data.user.user.profile.contact_number
                                        if (phonenumber != null) {
                                            val strBuilder = StringBuilder(phonenumber)
                                        }
                                        println("original no " + resp.result.data.user.user.profile.contact_number)

                                        if (resp.result.data.user.user.profile.contact_number!= null) {
                                            if (resp.result.data.user.user.profile.contact_number!!.length > 3) {
                                                val firstThreeChar =
                                                    resp.result.data.user.user.profile.contact_number!!.substring(
                                                        0,
                                                        3
                                                    )
                                                println("first three chars $firstThreeChar")
                                                if (firstThreeChar == "+65") {
                                                    val newText = if (bed != "0 bed") {
                                                        text_message.replace(
                                                            "\\(originingUserName)",
                                                            resp.result.data.user.user.name
                                                        )
                                                            .replace(
                                                                "\\(PropertyName ?? \"\")",
                                                                resp.result.data.location!!.property_name
                                                            )
                                                            .replace(
                                                                "\\(numberOfBed ?? 0)",
                                                                normal_bed
                                                            )
                                                            .replace(
                                                                "\\(listingType ?? \"\")",
                                                                resp.result.data.posting_type!!.title
                                                            )
                                                            .replace(
                                                                "\\(username)",
                                                                SharedPref.getInstance(this@ICBDetailsActivity).name.toString()
                                                            )

                                                    } else {
                                                        text_message.replace(
                                                            "\\(originingUserName)",
                                                            resp.result.data.user.user.name
                                                        )
                                                            .replace(
                                                                "\\(PropertyName ?? \"\")",
                                                                resp.result.data.location!!.property_name
                                                            )
                                                            .replace(
                                                                "\\(numberOfBed ?? 0) bedrooms",
                                                                ""
                                                            )
                                                            .replace(
                                                                "\\(listingType ?? \"\")",
                                                                resp.result.data.posting_type!!.title
                                                            )
                                                            .replace(
                                                                "\\(username)",
                                                                SharedPref.getInstance(this@ICBDetailsActivity).name.toString()
                                                            )
                                                    }

                                                    // URLEncoder encodes for form data, so spaces become
                                                    // "+" and characters outside ASCII become UTF-8
                                                    // percent escapes. This keeps the message intact
                                                    // inside the query parameter.
                                                    val encodedText = URLEncoder.encode(newText, "UTF-8")
                                                    val url =
                                                        "https://api.whatsapp.com/send?phone=" + resp.result.data.user.user.profile.contact_number + "&text=" + encodedText
                                                    try {
                                                        // getPackageInfo throws NameNotFoundException when
                                                        // the com.whatsapp package is not installed. That
                                                        // exception is how an absent app is detected, and it
                                                        // leads to the toast below instead of the intent.
                                                        val pm = this@ICBDetailsActivity.applicationContext.packageManager
                                                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                                                        val sendIntent = Intent(
                                                            Intent.ACTION_VIEW
                                                        )
                                                        sendIntent.setData(
                                                            Uri.parse(url)
                                                        )
                                                        sendIntent.putExtra(Intent.EXTRA_TEXT, newText)
                                                        // The text travels both in the link's text parameter
                                                        // and as EXTRA_TEXT on this intent.
                                                        startActivity(sendIntent)
                                                    } catch (e: PackageManager.NameNotFoundException) {
                                                        Toast.makeText(
                                                            applicationContext,
                                                            "Whatsapp app not installed in your phone",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                        e.printStackTrace()

                                                    }
                                                } else {
                                                    // For a number without the prefix, the phone
                                                    // parameter uses the prefixed copy, so "91234567" is
                                                    // sent as "+6591234567".
                                                    val str = StringBuilder("")

                                                    str.append("+65")
                                                    str.append(resp.result.data.user.user.profile.contact_number)
                                                    val newText = if (bed != "0 bed") {
                                                        text_message.replace(
                                                            "\\(originingUserName)",
                                                            resp.result.data.user.user.name
                                                        )
                                                            .replace(
                                                                "\\(PropertyName ?? \"\")",
                                                                resp.result.data.location!!.property_name
                                                            )
                                                            .replace(
                                                                "\\(numberOfBed ?? 0)",
                                                                normal_bed
                                                            )
                                                            .replace(
                                                                "\\(listingType ?? \"\")",
                                                                resp.result.data.posting_type!!.title
                                                            )
                                                            .replace(
                                                                "\\(username)",
                                                                SharedPref.getInstance(this@ICBDetailsActivity).name.toString()
                                                            )

                                                    } else {
                                                        text_message.replace(
                                                            "\\(originingUserName)",
                                                            resp.result.data.user.user.name
                                                        )
                                                            .replace(
                                                                "\\(PropertyName ?? \"\")",
                                                                resp.result.data.location!!.property_name
                                                            )
                                                            .replace(
                                                                "\\(numberOfBed ?? 0) bedrooms",
                                                                ""
                                                            )
                                                            .replace(
                                                                "\\(listingType ?? \"\")",
                                                                resp.result.data.posting_type!!.title
                                                            )
                                                            .replace(
                                                                "\\(username)",
                                                                SharedPref.getInstance(this@ICBDetailsActivity).name.toString()
                                                            )
                                                    }
                                                    println("after insertion " + str)
                                                    val encodedText = URLEncoder.encode(newText, "UTF-8")
                                                    val url =
                                                        "https://api.whatsapp.com/send?phone=" + str + "&text=" + encodedText
                                                    // The same installation check applies. In this
                                                    // branch the intent carries the message only in the
                                                    // link.
                                                    try {
                                                        val pm =
                                                            this@ICBDetailsActivity.applicationContext.packageManager
                                                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                                                        val sendIntent = Intent(
                                                            Intent.ACTION_VIEW
                                                        )
                                                        sendIntent.setData(
                                                            Uri.parse(url)
                                                        )
                                                        startActivity(sendIntent)
                                                    } catch (e: PackageManager.NameNotFoundException) {
                                                        Toast.makeText(
                                                            applicationContext,
                                                            "Whatsapp app not installed in your phone",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                        e.printStackTrace()

                                                    }
                                                }
                                            }
                                        }
                                    }
                                    })
                                }else {
                                    // With no contact number, the buttons are dimmed to half
                                    // opacity and made unclickable. No handlers are attached in
                                    // this call.
                                    ib_call.alpha = 0.5f
                                    ib_call.isClickable = false
                                    ib_sms.alpha = 0.5f
                                    ib_sms.isClickable = false
                                    ib_whatsapp.alpha = 0.5f
                                    ib_whatsapp.isClickable = false
                                }
                                // The overlay is hidden only after every view and handler has been
                                // set, which ends the loading chain started in getSMSMessage.
                                rl_transparent!!.visibility = View.GONE
                                avl.hide()
                                avl.visibility = View.GONE

                            }else if (response.body()?.serverResponse!!.code == 601){
                                rl_transparent!!.visibility = View.GONE
                                avl.hide()
                                avl.visibility = View.GONE
                                // Resets BDActivity's shared new-item count and its list of known
                                // ids, so the next login starts with nothing carried over.
                                BDActivity.newCount = 0
                                BDActivity.oldBDIds_list.clear()
                                // clearAll wipes the stored preferences, which removes whatever
                                // sendHeader and SharedPref.name would otherwise read for this
                                // user.
                                SharedPref.getInstance(this@ICBDetailsActivity)!!.clearAll()
                                Toast.makeText(applicationContext,"Token expired. Please login again",Toast.LENGTH_SHORT).show()
                                val intent= Intent(this@ICBDetailsActivity,LoginActivity::class.java)
                                startActivity(intent)

                            }else{
                                rl_transparent!!.visibility = View.GONE
                                avl.hide()
                                avl.visibility = View.GONE
                            }


                            // Every branch that gets a non-null body ends here and logs the
                            // server's message text.
                            Log.d("MainActivity", "response " +resp?.serverResponse!!.message)
                        }

                        // Called for network failures, timeouts, or a response that could not be
                        // converted. The overlay is hidden and the throwable's message is shown to
                        // the user.
                        override fun onFailure(call: Call<ICBPropertyDetailsResponse>, t: Throwable) {
                            rl_transparent!!.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE

                            t.printStackTrace()

                            Toast.makeText(
                                this@ICBDetailsActivity, "Your Connection is very Slow " + t.message,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }

                    })

        } catch (e: Exception) {

            // This catches only failures raised before the request was handed to Retrofit. After
            // enqueue, errors arrive through onFailure instead.
            rl_transparent!!.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }


    /**
     * The word is removed together with one adjacent space: first with the space after it, then
     * with the space before it. "a big cat" with "big" gives "a cat", and "a cat big" gives "a
     * cat". A string that is exactly the word has no adjacent space and comes back unchanged.
     */
    fun removeWord(string: String, word: String): String {

        var tempWord = word
        var newString = string

        if (string.contains(tempWord)) {

            tempWord = "$tempWord "
            // toRegex makes the word a regular expression, so characters such as "." or "+" in it
            // act as regex operators and not as literal text.
            newString = string.replace(tempWord.toRegex(), "")
            tempWord = " $word"
            newString = newString.replace(tempWord.toRegex(), "")

        }
        return newString
    }

    /**
     * Sets or clears the given bits in the window's layout flags and writes the attributes back.
     * Writing them back is what applies the change. For example, with on false, flags 0x0C and
     * bits 0x04 become 0x08.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = getWindow()
        val winParams = win.getAttributes()
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.setAttributes(winParams)
    }


    /**
     * Builds the horizontal photo gallery. The adapter gets the contact number without its "+65"
     * prefix, while the full-screen viewer opened on click gets the number unchanged.
     */
    fun initImageAdapter(images:List<ICBPropertyDetailsPhoto>,name:String, contactNumber:String?) {
        rv_images!!.setHasFixedSize(false)
        rv_images!!.isNestedScrollingEnabled = false
        val spacingLeftRight =
            resources.getDimensionPixelSize(R.dimen.spacing4)
        val spacingTopBottom =
            resources.getDimensionPixelSize(R.dimen.spacing7)
        // Each call adds another spacing decoration built from the two dimension resources. Item
        // spacing comes from CommonItemDecoration and not from the item layout.
        rv_images!!.addItemDecoration(
            CommonItemDecoration(
                spacingLeftRight,
                spacingTopBottom
            )
        )

        rv_images!!.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        // A mutable copy is made so the prefix can be removed without touching contactNumber,
        // which is still needed as it is for the click handler.
        val strBuilder =   if(contactNumber==null)  null else StringBuilder(contactNumber)
        println("original no " + contactNumber)

        if (contactNumber != null && contactNumber.length> 3 ) {
            val firstThreeChar = contactNumber?.substring(0,3)
            println("first three chars " + firstThreeChar)
            if(firstThreeChar == "+65") {
                // Each call removes the first character, so three calls remove "+65".
                // "+6591234567" becomes "91234567".
                strBuilder?.deleteCharAt(0)
                strBuilder?.deleteCharAt(0)
                strBuilder?.deleteCharAt(0)

                println("after deletion " + strBuilder)
            }else{

                println("after deletion " + contactNumber)
            }
        }

        // Numbers without the prefix, or of three characters or fewer, reach the adapter
        // unchanged.
        icbProjectImageAdapter =
            ICBProjectImageAdapter(images, name, strBuilder.toString())
        rv_images!!.adapter = icbProjectImageAdapter

        icbProjectImageAdapter.setAdapterListener(object :
            ICBProjectImageAdapter.ICBProjectImageAdapterListener {
            // A click rebuilds the full list of photo URLs and ids, so the slider can page through
            // every photo and start at the clicked position.
            override fun onItemClick(icbPropertyDetailsPhoto: ICBPropertyDetailsPhoto, position: Int) {

                if (images.size > 0) {
                    val mediaImageBeans =
                        ArrayList<ICBMediaImageBean?>()
                    for (i in images.indices) {
                        val mediaImageBean = ICBMediaImageBean(images[i].file_url,images[i].photo_id)
                        mediaImageBeans.add(mediaImageBean)
                    }

                    val intent = Intent(this@ICBDetailsActivity, ImageSliderActivity::class.java)
                    intent.putExtra("pos", position)
                    intent.putExtra("name", name)
                    // The slider receives the original number, including any "+65" prefix.
                    intent.putExtra("contact_no", contactNumber)
                    intent.putParcelableArrayListExtra("img_list", mediaImageBeans)
                    startActivity(intent)
                }
            }
        })
    }


    /**
     * Works like initImageAdapter but for floor plans. Each entry's floor_plan_id is used as the
     * id of its slide.
     */
    fun initFloorAdapter(images:List<FloorPlan>,name:String,contactNumber:String?) {
        rv_floors!!.setHasFixedSize(false)
        rv_floors!!.isNestedScrollingEnabled = false
        val spacingLeftRight =
            resources.getDimensionPixelSize(R.dimen.spacing4)
        val spacingTopBottom =
            resources.getDimensionPixelSize(R.dimen.spacing7)
        rv_floors!!.addItemDecoration(
            CommonItemDecoration(
                spacingLeftRight,
                spacingTopBottom
            )
        )

        rv_floors!!.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        val strBuilder =   if(contactNumber==null)  null else StringBuilder(contactNumber)
        println("original no " + contactNumber)

        if (contactNumber != null && contactNumber.length> 3 ) {
            val firstThreeChar = contactNumber?.substring(0,3)
            println("first three chars " + firstThreeChar)
            if(firstThreeChar == "+65") {
                strBuilder?.deleteCharAt(0)
                strBuilder?.deleteCharAt(0)
                strBuilder?.deleteCharAt(0)

                println("after deletion " + strBuilder)
            }else{

                println("after deletion " + contactNumber)
            }
        }
        icbProjectFloorAdapter =
            ICBProjectFloorAdapter(images,name,strBuilder.toString())
        rv_floors!!.adapter = icbProjectFloorAdapter

        icbProjectFloorAdapter.setAdapterListener(object :
            ICBProjectFloorAdapter.ICBProjectFloorAdapterListener {
            override fun onItemClick(floorPlan: FloorPlan, position: Int) {

                if (images.size > 0) {
                    val mediaImageBeans =
                        ArrayList<ICBMediaImageBean?>()
                    for (i in images.indices) {
                        // Floor plans are converted to the same bean type as photos, so
                        // ImageSliderActivity handles both lists the same way.
                        val mediaImageBean = ICBMediaImageBean(images[i].file_url,images[i].floor_plan_id)
                        mediaImageBeans.add(mediaImageBean)
                    }

                    val intent = Intent(this@ICBDetailsActivity, ImageSliderActivity::class.java)
                    intent.putExtra("pos", position)
                    intent.putExtra("name", name)
                    intent.putExtra("contact_no", contactNumber)
                    intent.putParcelableArrayListExtra("img_list", mediaImageBeans)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Builds the virtual tour list. Each entry is opened in one of two activities, chosen by
     * whether its video_url contains markup.
     */
    fun initVirtualAdapter(images:List<VirtualTour>) {
        rv_virtual!!.setHasFixedSize(false)
        rv_virtual!!.isNestedScrollingEnabled = false
        val spacingLeftRight =
            resources.getDimensionPixelSize(R.dimen.spacing4)
        val spacingTopBottom =
            resources.getDimensionPixelSize(R.dimen.spacing7)
        rv_virtual!!.addItemDecoration(
            CommonItemDecoration(
                spacingLeftRight,
                spacingTopBottom
            )
        )

        rv_virtual!!.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)

        icbProjectVirtualAdapter =
            ICBProjectVirtualAdapter(images)
        rv_virtual!!.adapter = icbProjectVirtualAdapter

        icbProjectVirtualAdapter.setAdapterListener(object :
            ICBProjectVirtualAdapter.ICBProjectVirtualAdapterListener {
            override fun onItemClick(virtualTour: VirtualTour, position: Int) {

                if (images.size > 0) {
                    System.out.println("markconnnn "+hasHTMLTags(virtualTour.video_url)+" "+virtualTour.video_url)
                    // A value containing a tag, such as an embed snippet, goes to
                    // ICBWebviewActivity. A plain address with no angle brackets goes to
                    // ShowVideoActivity.
                    if(hasHTMLTags(virtualTour.video_url)) {
                        val intent = Intent(this@ICBDetailsActivity, ICBWebviewActivity::class.java)
                        intent.putExtra("url", virtualTour.video_url)
                        startActivity(intent)
                    }else {
                        val intent = Intent(this@ICBDetailsActivity, ShowVideoActivity::class.java)
                        intent.putExtra("url", virtualTour.video_url)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * Fetches the message template and, on success, starts getDetails. The template is therefore
     * stored before any contact button can be used, and the listing is never loaded when this
     * request fails.
     */
    private fun getSMSMessage() {
        val apiService =
            apiClient.sendHeader(this@ICBDetailsActivity).create(ApiService::class.java)


        try {
            // The overlay shown here is hidden by whichever request ends the chain: this one on
            // failure, on any unsuccessful answer or with no network, otherwise getDetails.
            rl_transparent!!.visibility = View.VISIBLE
            // Both the visibility change and show() are needed to display the indicator, just as
            // the hide paths pair hide() with GONE.
            avl.visibility = View.VISIBLE
            avl.show()
            // The argument 1 is passed as is to the service method, which selects the template to
            // fetch.
            apiService.getSMSMessage(1)
                .enqueue(object : Callback<GetMessageResponse> {
                    override fun onResponse(
                        call: Call<GetMessageResponse>,
                        response: Response<GetMessageResponse>
                    ) {
                        val resp = response.body() ?: run { rl_transparent!!.visibility = View.GONE; avl.hide(); avl.visibility = View.GONE; return }
                        if (resp?.serverResponse!!.isSuccess && response.body()?.serverResponse!!.code == 200) {
                            // The network is checked again here because time may have passed since
                            // onCreate's check. Without a connection the chain stops with the
                            // overlay hidden.
                            if (NetworkHelper.getInstance().isNetworkAvailable(this@ICBDetailsActivity)) {
                                // The template must be in place before getDetails attaches the
                                // contact handlers, which read it when clicked.
                                text_message = resp.result.default_sms_message
                                // The overlay stays visible across this hand-off and is hidden by
                                // getDetails when it finishes.
                                getDetails(id)


                            } else {
                                rl_transparent!!.visibility = View.GONE
                                avl.hide()
                                avl.visibility = View.GONE
                                Toast.makeText(this@ICBDetailsActivity, "No internet connection", Toast.LENGTH_SHORT).show()
                            }
                        }else if (response.body()?.serverResponse!!.code == 601){
                            rl_transparent!!.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            SharedPref.getInstance(this@ICBDetailsActivity)!!.clearAll()
                            Toast.makeText(applicationContext,"Token expired. Please login again",
                                Toast.LENGTH_SHORT).show()
                            val intent= Intent(this@ICBDetailsActivity, LoginActivity::class.java)
                            startActivity(intent)

                        }else{
                            rl_transparent!!.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                        }




                        // Every branch that gets a non-null body ends by logging the server
                        // message.
                        Log.d("MainActivity", "response " + resp.serverResponse.message)
                    }

                    // On failure the chain ends here, so getDetails never runs and the listing
                    // views keep their layout defaults.
                    override fun onFailure(call: Call<GetMessageResponse>, t: Throwable) {


                        Toast.makeText(
                            this@ICBDetailsActivity,
                            "Your Internet is too weak",
                            Toast.LENGTH_SHORT
                        ).show()
                        rl_transparent!!.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE


                    }
                })

        } catch (e: Exception) {

            // Only errors raised while building or enqueuing the request land here. The overlay is
            // hidden so the screen does not stay blocked.
            e.printStackTrace()

            rl_transparent!!.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
        }
    }


    /**
     * Builds the video list the same way as the virtual tour list. A click routes each video_url
     * by whether it contains markup.
     */
    fun initVideoAdapter(images:List<ICBPropertyDetailsVideos>) {
        rv_videos!!.setHasFixedSize(false)
        rv_videos!!.isNestedScrollingEnabled = false
        val spacingLeftRight =
            resources.getDimensionPixelSize(R.dimen.spacing4)
        val spacingTopBottom =
            resources.getDimensionPixelSize(R.dimen.spacing7)
        rv_videos!!.addItemDecoration(
            CommonItemDecoration(
                spacingLeftRight,
                spacingTopBottom
            )
        )

        rv_videos!!.layoutManager =
            LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)

        icbProjectVideoAdapter =
            ICBProjectVideoAdapter(images)
        rv_videos!!.adapter = icbProjectVideoAdapter

        icbProjectVideoAdapter.setAdapterListener(object :
            ICBProjectVideoAdapter.ICBProjectVideoAdapterListener {
            override fun onItemClick(icbPropertyDetailsVideos: ICBPropertyDetailsVideos, position: Int) {

                if (images.size > 0) {

                    System.out.println("checkhtml "+hasHTMLTags(icbPropertyDetailsVideos.video_url)+" "+icbPropertyDetailsVideos.video_url)
                    // Markup, such as an embed snippet, opens ICBWebviewActivity. Anything else
                    // goes to ShowVideoActivity with the same "url" extra.
                    if(hasHTMLTags(icbPropertyDetailsVideos.video_url)) {
                        val intent = Intent(this@ICBDetailsActivity, ICBWebviewActivity::class.java)
                        intent.putExtra("url", icbPropertyDetailsVideos.video_url)
                        startActivity(intent)
                    }else {
                        val intent = Intent(this@ICBDetailsActivity, ShowVideoActivity::class.java)
                        intent.putExtra("url", icbPropertyDetailsVideos.video_url)
                        startActivity(intent)
                    }
                }

            }
        })
    }

    /**
     * Returns true when any part of the text matches the tag pattern, because find searches
     * anywhere in the text instead of requiring a whole-text match. "watch <b>this</b>" and "<>"
     * return true, while "a < b" returns false since no ">" follows.
     */
    fun hasHTMLTags(text: String): Boolean {
        val matcher = pattern.matcher(text)
        return matcher.find()
    }
}
