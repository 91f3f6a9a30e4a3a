/*
 * Adapts a title and two icon values to the FlycoTabLayout CustomTabEntity interface, whose
 * getters return the selected or unselected icon by tab state.
 */
package com.rendalia.flashocr.mvp.model.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * TabEntity
 */
class TabEntity(var title: String, private var selectedIcon: Int, private var unSelectedIcon: Int) : CustomTabEntity {

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

}
