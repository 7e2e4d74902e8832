/*
 * Holds an event's fields as separate date and time strings plus an attendee list; only
 * event_image is reassignable.
 */
package com.app.KFAgency.models

data class Event(
    val attendees: List<String>,
        val description: String,
    val end_date: String,
    val end_time: String,
    val id: String,
    val link: String,
    val location: String,
    val start_date: String,
    val start_time: String,
    val title: String,
    var event_image: String
)
