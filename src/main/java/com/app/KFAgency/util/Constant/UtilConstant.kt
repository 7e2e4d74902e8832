package com.app.KFAgency.util.Constant

import java.io.File

/**
 * Values set once at start and read by later screens.
 */
object UtilConstant {
    /**
     * The shared folder at the external storage root (affluenceSharedDirectory), set by
     * SplashActivity.
     */
    lateinit var folder: File
}
