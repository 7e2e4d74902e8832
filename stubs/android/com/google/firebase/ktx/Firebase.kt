// Stand-in for Firebase (com.google.firebase): it needs Google Play services and Google's servers,
// which a Robolectric host does not have.
// ktx.Firebase: the receiver of the Kotlin extensions (Firebase.analytics).
package com.google.firebase.ktx

object Firebase
