/*
 * Shows a list of FAQs for either one category or one search term, fetched page by page from the
 * server with Retrofit and shown in a RecyclerView inside a spring scroll view. onCreate reads the
 * intent to choose the mode and requests page 1. After that, the scroll listener and the load more
 * text ask for the next page from the endpoint recorded in apiname. Both fetch methods share the
 * data list with the adapter and track currenpageno and lastpageno, so the first page replaces the
 * list and later pages are appended. Expanded or collapsed state is kept in each Datum's
 * selectedposition flag. The show-all toggle and the adapter callbacks change that flag and then
 * redraw the whole list.
 */
package com.app.KFAgency.activities.FAQ

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.Datum
import com.app.KFAgency.models.GetFAQByCategory
import com.app.KFAgency.models.SearchFAQRequest
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.southernbox.springscrollview.SpringScrollView
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener for the back, show-all and load more views, and
 * FAQDetailsInterface so the adapter can report taps on items and their toggle buttons.
 */
class FAQDetailsActivity : AppCompatActivity(), View.OnClickListener,FAQDetailsInterface {
    val data = ArrayList<Datum>()
    lateinit var apiClient: ApiClient
    private lateinit var avl: AVLoadingIndicatorView
    /**
     * Last page number reported by the server. It is 0 until the first successful response
     * arrives.
     */
    private var lastpageno: Int = 0
    /**
     * Page most recently loaded. A value of 0 means nothing has loaded yet, and the fetch methods
     * treat that as the signal to clear data before adding.
     */
    private var currenpageno: Int = 0

    private lateinit var ic_back: ImageView
    private lateinit var tv_showall: TextView
    private lateinit var rl_showall: RelativeLayout
    private lateinit var rl_transparent: RelativeLayout
    private lateinit var backGroundImage: ImageView
    private lateinit var txt_no_event: TextView
    private lateinit var txt_loadmore: TextView
    private lateinit var tb_showall_main: ToggleButton

    private lateinit var faqDetailsAdapter: FAQDetailsAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var recyclerviewServiceprovider: RecyclerView
    private lateinit var tv_searchename: TextView
    /**
     * Category id from the intent extra "id", which defaults to 0 when the extra is absent. It is
     * reused for every later category page.
     */
    private var productid:Int=0
    /**
     * Set only on the search path. Later search pages force-unwrap it.
     */
    private var searchename:String?=null
    val ns_scrollview:SpringScrollView by bindView(R.id.ns_scrollview)
    /**
     * Holds either "category" or "searche". It stays empty until a first request is chosen.
     */
    private var apiname:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Versions 19 and 20 get a translucent status bar. From version 21 (LOLLIPOP) that flag is
        // cleared again below, and the content is laid out full screen behind the status bar
        // instead.
        if (Build.VERSION.SDK_INT in 19..20) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }
        setContentView(R.layout.activity_faqdetails)

        tb_showall_main=findViewById(R.id.tb_showall_main)
        rl_showall=findViewById(R.id.rl_showall)
        rl_transparent=findViewById(R.id.rl_transparent)
        recyclerviewServiceprovider=findViewById(R.id.recyclerviewServiceprovider)
        avl=findViewById(R.id.avl)
        ic_back=findViewById(R.id.ic_back)
        tv_searchename=findViewById(R.id.tv_searchename)
        backGroundImage=findViewById(R.id.backGroundImage)
        txt_no_event=findViewById(R.id.txt_no_event)
        txt_loadmore=findViewById(R.id.txt_loadmore)
        tv_showall=findViewById(R.id.tv_showall)

        apiClient = ApiClient()

        linearLayoutManager= LinearLayoutManager(this)
        recyclerviewServiceprovider.setLayoutManager(linearLayoutManager)
        // The adapter receives this activity, and setItemClickListener wires up the
        // FAQDetailsInterface callbacks handled at the end of the class.
        faqDetailsAdapter= FAQDetailsAdapter(data,this)

        recyclerviewServiceprovider.setAdapter(faqDetailsAdapter)
        faqDetailsAdapter.setItemClickListener(this)

        try{
            // The nullable String equals used here returns false when the "category" extra is
            // missing, so any value other than "searche" takes the category branch.
            if(intent.getStringExtra("category").equals("searche")){

                tv_showall.visibility=View.GONE
                tb_showall_main.visibility=View.GONE
                searchename=intent.getStringExtra("searchename")
                var backgroundiamge=intent.getStringExtra("backgroundiamge")

                // Html.fromHtml turns each &#39; entity into an apostrophe around the search term.
                tv_searchename.setText(Html.fromHtml("Search &#39; $searchename &#39; "));
                Glide.with(this).load(backgroundiamge).into(backGroundImage)

                if (NetworkHelper.getInstance().isNetworkAvailable(this)){
                    // apiname decides which endpoint later pages are fetched from, both by scroll
                    // and by load more. Here it is set only when the first request is actually sent.
                    apiname="searche"
                    // Page 1 is requested while currenpageno is still 0, so the response clears
                    // data before adding to it.
                    SearcheFAQ(searchename!!,1)
                }
            }else{

                tv_showall.visibility=View.VISIBLE
                tb_showall_main.visibility=View.GONE
                var categoryname=intent.getStringExtra("categoryname")
                productid=intent.getIntExtra("id",0)
                var backgroundiamge=intent.getStringExtra("backgroundiamge")
                tv_searchename.setText(categoryname)
                Glide.with(this).load(backgroundiamge).into(backGroundImage)

                // Unlike the search branch, apiname is set before the network check, so load more
                // can still retry the category endpoint after starting offline.
                apiname="category"
                if (NetworkHelper.getInstance().isNetworkAvailable(this)){
                    apiname="category"
                    GetFAQByCategory(productid,1)
                }
            }

        }catch (e: java.lang.Exception){
            // Catches failures in the intent handling, such as a null search term reaching the
            // force unwrap. The listeners below are attached either way.
            e.printStackTrace()
        }

        ic_back.setOnClickListener(this)
        txt_loadmore.setOnClickListener(this)
        rl_showall.setOnClickListener(this)


        // Expands or collapses all items at once
        tb_showall_main.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (data.size>0){
                    // Every loaded item is set to the same state, and then one full redraw
                    // follows. An empty list is skipped entirely.
                    for (i in 0..(data.size-1)) {
                        data[i].selectedposition=true
                    }
                    faqDetailsAdapter.notifyDataSetChanged()
                }

            }else{


                if (data.size>0){
                    for (i in 0..(data.size-1)) {
                        data[i].selectedposition=false
                    }
                    faqDetailsAdapter.notifyDataSetChanged()
                }
            }
        }
        ns_scrollview.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Load the next page once the bottom is reached
                if (v.getChildAt(v.childCount - 1) != null) {
                    // This is true once scrollY reaches the inner child's height minus the
                    // viewport height, but only while scrolling downward. For example, with a 2400
                    // px child and a 1600 px viewport, it fires when scrollY is 800 or more.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                        val visibleItemCount = linearLayoutManager.childCount
                        val totalItemCount = linearLayoutManager.itemCount
                        val pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition()

                        // The loader is made visible when a request starts, so this check skips
                        // extra page requests while one appears to be in progress.
                        if (avl.visibility != View.VISIBLE) {
                            if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                                val handler = Handler()
                                // The page checks run 500 ms later, using the currenpageno and
                                // lastpageno values at that time. A response that arrived in
                                // between is therefore taken into account.
                                handler.postDelayed({
                                    if (currenpageno<=lastpageno){
                                        if (NetworkHelper.getInstance().isNetworkAvailable(this@FAQDetailsActivity)){
                                            if (apiname.equals("category")){
                                                // This stops at the last page. For example, with
                                                // current_page 1 and last_page 3, scrolling loads
                                                // page 2 and then page 3. After that, 3 < 3 is false
                                                // and no more requests are made.
                                                if (currenpageno<lastpageno){
                                                    apiname="category"
                                                    GetFAQByCategory(productid,currenpageno+1)
                                                }
                                            }else{
                                                if (currenpageno<lastpageno) {
                                                    if (currenpageno <= lastpageno) {
                                                        apiname = "searche"
                                                        SearcheFAQ(searchename!!, currenpageno + 1)
                                                    }
                                                }
                                            }

                                        }else{
                                            Toast.makeText(this@FAQDetailsActivity,"No internet connection", Toast.LENGTH_SHORT).show()

                                        }
                                    }

                                }, 500)
                            }
                        }
                    }
                }

            }
        })
    }


    /**
     * A flag is set by OR-ing its bits in and cleared by AND-ing with their inverse. The
     * attributes are then assigned back, because changes to the copy only apply after that
     * assignment.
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

    /**
     * Loads one page of a category's FAQs and merges it into data. The loader and touch block
     * shown here are undone in both onResponse and onFailure.
     */
    private fun GetFAQByCategory(productid:Int,pageno:Int) {

        // Show the loader and block touches while loading
        try{
            rl_transparent.setVisibility(View.VISIBLE)
            avl.setVisibility(View.VISIBLE)
            avl.show()
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
        val apiService =
                apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.getFAQbycategory(productid,pageno)
            call.enqueue(object : Callback<GetFAQByCategory> {
                override fun onResponse(call: Call<GetFAQByCategory>, response: Response<GetFAQByCategory>) {

                    try{
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                    }
                    // A missing body ends the callback here, after the loader has been hidden, and
                    // leaves data and the page counters unchanged.
                    val rasponse = response.body() ?: return
                    // Items are merged only when the success flag is set and the code is 200. Code
                    // 601 is the expired-session case, and any other code is ignored.
                    if (rasponse?.serverResponse!!.isSuccess  && rasponse.serverResponse.code==200){
                        if (currenpageno==0){
                            data.clear()
                        }
                        // Both page counters come straight from the server's paging fields, which
                        // are what the scroll and load more checks compare.
                        currenpageno=rasponse.result.faqs.current_page
                        lastpageno=rasponse.result.faqs.last_page

                        // Appends this page's items after those already loaded, so the list grows
                        // in page order.
                        data.addAll(rasponse.result.faqs.data)
                        Log.d("MainActivityaaa", data.toString())

                        recyclerviewServiceprovider.visibility= View.VISIBLE

                        faqDetailsAdapter.notifyDataSetChanged()

                    }else if(rasponse.serverResponse.code==601){

                        // Session expired: reset state and go back to login
                        BDActivity.newCount=0
                        // Clears the static state held on BDActivity along with all stored
                        // preferences before the login screen opens.
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@FAQDetailsActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@FAQDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)

                    }
                }
                override fun onFailure(call: Call<GetFAQByCategory>, t: Throwable) {
                    try{
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                    }
                    Toast.makeText(this@FAQDetailsActivity, "Your Connection is very Slow "+t.message, Toast.LENGTH_SHORT).show()

                }
            })

        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * Works like GetFAQByCategory, but posts a SearchFAQRequest holding the term and page number,
     * and also hides the empty-state text on success.
     */
    private fun SearcheFAQ(searchename:String,pageno:Int) {

        // Show the loader and block touches while loading
        try{
            rl_transparent.setVisibility(View.VISIBLE)
            avl.setVisibility(View.VISIBLE)
            avl.show()
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
        val apiService =
                apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val call = apiService.SearcheFaq(SearchFAQRequest(searchename,pageno))
            call.enqueue(object : Callback<GetFAQByCategory> {
                override fun onResponse(
                    call: Call<GetFAQByCategory>, response: Response<GetFAQByCategory>
                ) {
                    try{
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                    }
                    val rasponse = response.body() ?: return
                    // The same success test as the category request: the success flag and code 200
                    // are both required.
                    if (rasponse?.serverResponse!!.isSuccess && rasponse.serverResponse.code==200){
                        if (currenpageno==0){
                            data.clear()
                        }
                        currenpageno=rasponse.result.faqs.current_page
                        lastpageno=rasponse.result.faqs.last_page

                        data.addAll(rasponse.result.faqs.data)
                        // The empty-state text is hidden once any successful page arrives.
                        txt_no_event.visibility= View.GONE
                        recyclerviewServiceprovider.visibility= View.VISIBLE
                        faqDetailsAdapter.notifyDataSetChanged()
                    }else if(rasponse.serverResponse.code==601){
                        // Session expired: reset state and go back to login
                        BDActivity.newCount=0
                        BDActivity.oldBDIds_list.clear()
                        SharedPref.getInstance(this@FAQDetailsActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@FAQDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    // Logs the server message for every parsed body, whatever its code.
                    Log.d("MainActivity", "response "+ rasponse.serverResponse.message)
                }

                override fun onFailure(call: Call<GetFAQByCategory>, t: Throwable ) {
                    try{
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }catch (e: java.lang.Exception){
                        e.printStackTrace()
                    }
                    Toast.makeText(this@FAQDetailsActivity, "Your Connection is very Slow "+t.message, Toast.LENGTH_SHORT).show()

                }
            })
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ic_back->{
                finish()
            }
            R.id.rl_showall->{
                tb_showall_main.performClick()
            }
            R.id.txt_loadmore->{
                if (apiname.equals("category")){
                    // Requests the page after currenpageno with the same endpoint as the first
                    // load, or page 1 again when no page has loaded yet.
                    if (currenpageno==0 || currenpageno<lastpageno){
                        apiname="category"
                        GetFAQByCategory(productid,currenpageno+1)
                    }
                }else{
                    // When no page has loaded yet, currenpageno + 1 requests page 1 again.
                    // Otherwise the request goes only while pages remain.
                    if (currenpageno==0 || currenpageno<lastpageno) {
                        apiname = "searche"
                        SearcheFAQ(searchename!!, currenpageno + 1)
                    }
                }
            }
        }
    }

    /**
     * Here condition tells whether the tapped item is already expanded: true collapses just that
     * item. Otherwise only that item is left expanded. For example, tapping index 1 of three items
     * gives false, true, false.
     */
    override fun clickitemexternal(position: Int, condition: Boolean) {
        if (condition==true){
            data[position].selectedposition=false
            faqDetailsAdapter.notifyDataSetChanged()
        }else{
            // Expand only the tapped item
            for (i in 0..(data.size-1)) {
                if (position==i){
                    data[position].selectedposition=true
                }else{
                    data[i].selectedposition=false
                }
            }
            faqDetailsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Handles the item's own toggle button the same way as a tap on the item, so only one FAQ is
     * expanded at a time unless the show-all toggle is used.
     */
    override fun clicktogglebutton(position: Int, condition: Boolean) {
        if (condition==true){
            data[position].selectedposition=false
            faqDetailsAdapter.notifyDataSetChanged()
        }else{
            // Expand only the toggled item
            for (i in 0..(data.size-1)) {
                if (position==i){
                    data[position].selectedposition=true
                }else{
                    data[i].selectedposition=false
                }
            }
            faqDetailsAdapter.notifyDataSetChanged()
        }
    }

}
