/*
 * Displays the activity_typeof_select_role layout; onCreate only calls super and sets the content
 * view, adding no other behavior.
 */
package com.app.KFAgency.activities.ESigning.ESignatureSign

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R

class TypeofSelectRoleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_typeof_select_role)
    }
}
