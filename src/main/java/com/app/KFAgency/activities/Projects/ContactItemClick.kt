/*
 * Callback contract an Activity implements to receive call, message and WhatsApp taps from
 * ContactAdapter3, each with the tapped contact and its adapter position.
 */
package com.app.KFAgency.activities.Projects

import com.app.KFAgency.models.ProjectContactCategoriesContacts

interface ContactItemClick {
    fun CallItemClik(
        projectContactCategoriesContacts: ProjectContactCategoriesContacts,
        position: Int
    )

    fun MsgItemClik(
        projectContactCategoriesContacts: ProjectContactCategoriesContacts,
        position: Int
    )

    fun WhatsappItemClik(
        projectContactCategoriesContacts: ProjectContactCategoriesContacts,
        position: Int
    )
}
