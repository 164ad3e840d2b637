/*
 * Entry screen for the "draw over other apps" permission. onCreate wires the request button to
 * ActionClickListener and builds a ResultLauncher around PermissionResultCallback, which gets the
 * button and its layout. onActivityResult passes every result to that launcher.
 */
package com.elleria.blinder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import app.overlay.ActionClickListener
import app.overlay.PermissionResultCallback
import fragments.FragmentController
import launchers.ResultLauncher

class MainActivity : Activity() {

    @JvmField
    val fragmentController = FragmentController(this)

    lateinit var overlayPermissionLauncher: ResultLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val requestPermissionButton = findViewById<Button>(R.id.request_permission_button)
        val permissionResultCallback = PermissionResultCallback(
            this, requestPermissionButton, findViewById(R.id.request_permission_layout)
        )
        // lateinit property read by onActivityResult, so it is set here, before the button can
        // start a request.
        overlayPermissionLauncher = ResultLauncher(this, 1, permissionResultCallback)
        requestPermissionButton.setOnClickListener(ActionClickListener(this, 1))
        // With the permission already granted, the settings are shown at once, as after a grant.
        if (Settings.canDrawOverlays(this)) {
            permissionResultCallback.onResult(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        overlayPermissionLauncher.onActivityResult(requestCode, resultCode, data)
    }
}
