// Stand-in for Google Maps (com.google.android.gms:play-services-maps): the map needs Google Play
// services, which do not run under Robolectric, so this plain map takes its place. It keeps its
// markers, camera and listeners, opens a marker's info window on a tap, and draws nothing.
// CameraUpdateFactory: the camera updates the app asks for.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { CameraPosition(latLng, zoom) }
}
