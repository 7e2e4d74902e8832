/*
 * Exposes one fixed string key through a getter on the companion object.
 */
package com.app.KFAgency.util.database

class Constants {

    companion object {
        val UPDATE_UserDetails_Id: String
            get() = "update_task"
    }

}
