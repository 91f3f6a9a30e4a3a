package com.rendalia.flashocr.base

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import pub.devrel.easypermissions.EasyPermissions

/**
 * A binding activity with its ViewModel. Permission results go on to EasyPermissions, which calls
 * the activity back when it implements EasyPermissions.PermissionCallbacks.
 */
abstract class BaseMVVMActivity<VB : ViewBinding, VM : ViewModel> : BaseBindingActivity<VB>() {

    abstract val viewModel: VM

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
