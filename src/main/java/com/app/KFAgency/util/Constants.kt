package com.app.KFAgency.util

class Constants {
    companion object {
        /**
         * Process-wide mutable flag that starts false on every process start. Written directly or
         * through setCalAccess.
         */
        @JvmField
        var calAccess = false

        fun setCalAccess(calAccess: Boolean) {
            this.calAccess = calAccess
        }
    }
}
