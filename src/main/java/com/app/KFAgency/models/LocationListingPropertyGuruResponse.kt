/*
 * The response is itself a mutable ArrayList of items, so list operations work on it directly.
 */
package com.app.KFAgency.models

class LocationListingPropertyGuruResponse : ArrayList<LocationListingPropertyGuruResponseItem>(){
}
