/*
 * Returns the permission-times count: 6 when ChannelUtil.IS_GLOBAL is set, otherwise 2.
 */
package com.rendalia.flashocr.utils

object ScanTimeUtil {

    fun getPermissionTimes(): Int {
        return if(ChannelUtil.IS_GLOBAL){
            6
        }else{
            2
        }
    }

    @get:JvmName("permissionTimesValue")
    val permissionTimes get() = getPermissionTimes()
}
