// Stand-in for Google Maps (com.google.android.gms:play-services-maps): the map needs Google Play
// services, which do not run under Robolectric, so this plain map takes its place. It keeps its
// markers, camera and listeners, opens a marker's info window on a tap, and draws nothing.
// GoogleMap: markers as added, the camera where the last update put it, and the info window of
// the tapped marker (the adapter's view, shown in the map's view; a tap on it is the window's click).
package com.google.android.gms.maps

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap(private val view: ViewGroup) {
    val markers = ArrayList<Marker>()
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    /** The info window shown, or null. */
    var infoWindow: View? = null
        private set
    private var markerClickListener: OnMarkerClickListener? = null
    private var cameraChangeListener: OnCameraChangeListener? = null
    private var infoWindowAdapter: InfoWindowAdapter? = null
    private var infoWindowClickListener: OnInfoWindowClickListener? = null

    fun addMarker(options: MarkerOptions): Marker? = Marker(options.position!!).also { markers += it }

    /** Removes every marker and the info window shown. */
    fun clear() {
        markers.clear()
        view.removeAllViews()
        infoWindow = null
    }

    fun animateCamera(update: CameraUpdate) {
        cameraPosition = update.move(cameraPosition)
        cameraChangeListener?.onCameraChange(cameraPosition)
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }
    fun setOnCameraChangeListener(listener: OnCameraChangeListener?) { cameraChangeListener = listener }
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) { infoWindowAdapter = adapter }
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) { infoWindowClickListener = listener }

    /**
     * A tap on [marker], as the map's touch handling delivers it (nothing is drawn to touch): the
     * click listener first; unless it takes the tap, the camera centres on the marker and its
     * info window opens.
     */
    fun tap(marker: Marker) {
        if (markerClickListener?.onMarkerClick(marker) == true) return
        animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, cameraPosition.zoom))
        view.removeAllViews()
        infoWindow = (infoWindowAdapter?.getInfoWindow(marker) ?: infoWindowAdapter?.getInfoContents(marker))?.also { window ->
            window.setOnClickListener { infoWindowClickListener?.onInfoWindowClick(marker) }
            view.addView(window)
        }
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnCameraChangeListener {
        fun onCameraChange(position: CameraPosition)
    }

    fun interface OnInfoWindowClickListener {
        fun onInfoWindowClick(marker: Marker)
    }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }
}
