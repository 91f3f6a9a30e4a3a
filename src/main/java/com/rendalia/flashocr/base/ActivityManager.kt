/*
 * Keeps one shared list of activities, filled by addActivity, and finishes them all or the newest
 * one, two or three from the end. Only remove takes an entry out of the list; the finish methods
 * leave their entries listed.
 */
package com.rendalia.flashocr.base

import android.app.Activity

object ActivityManager {

    val mAppCompatActivities: ArrayList<Activity> = arrayListOf()

    fun addActivity(activity: Activity) {
        mAppCompatActivities.add(activity)
    }

    fun finishAllActivity() {
        mAppCompatActivities.indices.forEach {
            mAppCompatActivities[it].finish()
        }

    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, as do the two- and three-activity
     * versions when there are fewer entries than they finish.
     */
    fun finishLastActivity() = mAppCompatActivities[mAppCompatActivities.size - 1].finish()

    fun remove(activity: Activity) {
        if (mAppCompatActivities.contains(activity)) {
            mAppCompatActivities.remove(activity)
            activity.finish()
        }
    }

    fun finishLastTwoActivity() {
        mAppCompatActivities[mAppCompatActivities.size - 1].finish()
        mAppCompatActivities[mAppCompatActivities.size - 2].finish()
    }

    fun getLastActivity(): Activity? {
        // On an empty list there is no activity to give, so this returns null.
        return if (mAppCompatActivities.size == 0) {
            null
        } else {
            mAppCompatActivities[mAppCompatActivities.lastIndex]
        }
    }

    fun finishLastThreeActivity() {
        mAppCompatActivities[mAppCompatActivities.size - 1].finish()
        mAppCompatActivities[mAppCompatActivities.size - 2].finish()
        mAppCompatActivities[mAppCompatActivities.size - 3].finish()
    }
}
