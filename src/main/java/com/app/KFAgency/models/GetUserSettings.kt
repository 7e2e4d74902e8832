/*
 * Groups notification and calendar flags with two portal lists and a sync_emails list; because
 * sync_emails is typed List<Any>, its elements carry no declared type and must be checked by
 * whoever reads them.
 */
package com.app.KFAgency.models

data class GetUserSettings(
    val crm_notification: Boolean,
    val event_notification: Boolean,
    val loggedin_portals: List<LoggedinPortal>,
    val notUsedPortal: List<NotUsedPortal>,
    val sync_calender: Boolean,
    val sync_emails: List<Any>,
    val tenancy_management_notification: Boolean,
    val personal_calender: Boolean,
    val training_notification: Boolean,
    val vital_notification: Boolean
)
