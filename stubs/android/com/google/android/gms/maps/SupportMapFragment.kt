// Stand-in for Google Maps (com.google.android.gms:play-services-maps): the map needs Google Play
// services, which do not run under Robolectric, so this plain map takes its place. It keeps its
// markers, camera and listeners, opens a marker's info window on a tap, and draws nothing.
// SupportMapFragment: an empty view that hands its map to getMapAsync once the main thread is free.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FrameLayout(inflater.context)
        map = GoogleMap(view)
        return view
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map!!) }
    }
}
