/*
 * An activity with no behaviour of its own beyond holding one intent-extra key string.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import androidx.appcompat.app.AppCompatActivity

class TrimmerActivity : AppCompatActivity() {
    val EXTRA_INPUT_URI = "EXTRA_INPUT_URI"
}
