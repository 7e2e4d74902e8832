/*
 * Wraps a single non-null Views value; unlike several neighbouring models, not Serializable.
 */
package com.app.KFAgency.models

data class Fact(
    val views: Views
)
