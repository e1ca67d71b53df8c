/*
 * Closes the given office bottom sheet dialog whenever the view it is attached to is clicked.
 */
package com.elveren.vehicle.ownerinfo.ui.activity

import android.view.View

import unnamed.OfficeBottomSheetDialog

class DismissClickListener(private val bottomSheetDialog: OfficeBottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        bottomSheetDialog.dismiss()
    }
}
