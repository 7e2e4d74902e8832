/*
 * Callbacks for row button taps; the SMS and WhatsApp callbacks also receive the tapped Provider.
 */
package com.app.KFAgency.activities.ServiceProvider

import com.app.KFAgency.models.Provider

interface ServiceProviderInterface {
    fun CallItemClik(position: Int)
    fun MsgItemClik(position: Int, provider: Provider)
    fun WhatsappItemClik(position: Int, provider: Provider)
}
