package com.app.KFAgency.util

class Constants {
    companion object {
        /**
         * Process-wide mutable flag that starts false on every process start.
         */
        var isCalAccess = false
    }
}
