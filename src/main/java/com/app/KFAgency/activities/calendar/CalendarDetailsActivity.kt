/*
 * Shows one day's events, passed in as the "events_list" intent extra, in a vertical list headed
 * by the first event's date, and loads a server-provided background image behind it. onCreate
 * reads the list, calls initAdapter to build the list and its click listener, and then, only when
 * the network is available, calls getBackGroundImage_2, whose asynchronous callback applies the
 * image with Glide. Tapping an event opens UpdateCalendarActivity with the header date and that
 * event, and the back icon finishes the activity.
 */
package com.app.KFAgency.activities.calendar

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.bumptech.glide.Glide

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CalendarDetailsActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Replaced in onCreate by the intent's list, or by an empty list when the extra is absent.
     */
    var eventList = ArrayList<ListEvents>()
    lateinit var apiClient: ApiClient
    val ic_back: ImageView by bindView(R.id.ic_back)
    val rv_events: RecyclerView by bindView(R.id.rv_events)
    val tv_date: TextView by bindView(R.id.tv_date)
    val backGroundImage: ImageView by bindView(R.id.background_image)
    lateinit var eventDetailsAdapter: EventDetailsAdapter
    /**
     * Stays empty until a successful background-image response stores the image URL here.
     */
    var backGroundImageUrl: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen's normal bounds, so
            // the layout can draw under the status bar. It is set before setContentView.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        setContentView(R.layout.activity_event_details)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A light status bar makes the status bar icons dark, so they stay readable over a
            // light background.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient = ApiClient()

        ic_back.setOnClickListener(this)

        try {
            // getParcelableArrayListExtra returns null when the extra is missing. The elvis
            // operator turns that into an empty list, so the header and adapter setup below are
            // skipped.
            eventList =
                intent.getParcelableArrayListExtra<ListEvents>("events_list") ?: ArrayList()
            // For an empty list the header keeps its layout text and initAdapter is never called,
            // so eventDetailsAdapter stays uninitialised.
            if (eventList.size > 0) {
                tv_date.text = eventList[0].date
                initAdapter(eventList)

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
            getBackGroundImage_2()
        } else {
            Toast.makeText(
                applicationContext,
                "No internet connection",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = this@CalendarDetailsActivity.getWindow()
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    private fun getBackGroundImage_2() {
        // The call is enqueued rather than executed, so onCreate returns at once. Retrofit on
        // Android then runs onResponse or onFailure later on the main thread.
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            val listResponse = apiService.getBackgroundImage(1)
            listResponse.enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(
                    call: Call<BackgroundImageResponse>,
                    response: Response<BackgroundImageResponse>
                ) {
                    val bgImageResponse = response.body()
                    // The image is applied only when the body is non-null, the success flag is
                    // true and the code is 200. Any other response only reaches the log line
                    // below.
                    if (bgImageResponse?.serverResponse?.isSuccess == true) {
                        if (bgImageResponse!!.serverResponse.code == 200) {
                            backGroundImageUrl = bgImageResponse!!.result.backgroundImage

                            // Glide.with throws when given a destroyed activity, and this response
                            // can arrive after the user has left the screen.
                            if (!isDestroyed) Glide
                                .with(this@CalendarDetailsActivity)
                                .load(Uri.parse(backGroundImageUrl))
                                .into(backGroundImage)
                        }
                    }

                    Log.d("MainActivity", "response " + bgImageResponse?.serverResponse?.message)

                }

                // Transport errors end up here, and the background stays unchanged.
                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    Toast.makeText(
                        this@CalendarDetailsActivity,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ic_back -> {
                finish()
            }
        }
    }

    /**
     * The listener is attached right after the adapter is created, because the adapter reads its
     * lateinit listener when a row is tapped.
     */
    fun initAdapter(events: ArrayList<ListEvents>) {
        rv_events.layoutManager = LinearLayoutManager(
            applicationContext,
            RecyclerView.VERTICAL,
            false
        )
        eventDetailsAdapter =
            EventDetailsAdapter(
                events
            )
        rv_events.adapter = eventDetailsAdapter

        eventDetailsAdapter.setAdapterListener(
            object : EventDetailsAdapter.EventDetailsAdapterListener {
                override fun onItemClick(events: ListEvents) {
                    val intent =
                        Intent(
                            this@CalendarDetailsActivity,
                            UpdateCalendarActivity::class.java
                        )
                    // The header date is sent, which is the first event's date, not necessarily
                    // this event's own date field.
                    intent.putExtra("date", tv_date.text.toString())
                    intent.putExtra("event", events)
                    startActivity(intent)
                }
            })

    }
}
