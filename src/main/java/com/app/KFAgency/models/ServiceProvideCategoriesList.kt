/*
 * Holds the non-null list of ServiceProviderCategory entries used as
 * ServiceProviderResponse.result.
 */
package com.app.KFAgency.models

data class ServiceProvideCategoriesList(
    val service_provider_categories: ArrayList<ServiceProviderCategory>
)
