/*
 * Groups seven boolean flags with an untyped sync_emails list; every field is var, so each stays
 * changeable after construction.
 */
package com.app.KFAgency.models

data class UpdateSettingsRequest(
    var crm_notification: Boolean,
    var event_notification: Boolean,
    var sync_calender: Boolean,
    var sync_emails: List<Any>,
    var tenancy_management_notification: Boolean,
    var training_notification: Boolean,
    var personal_calender: Boolean,
    var vital_notification: Boolean
)
