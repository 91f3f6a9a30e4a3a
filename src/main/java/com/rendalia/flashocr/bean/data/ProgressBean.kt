/*
 * Tracks a progress value against taskMax, a task index and count, and an error flag.
 */
package com.rendalia.flashocr.bean.data

data class ProgressBean(
    var taskProgress: Int,
    var taskMax: Int = 100,
    var taskCount: Int = 1,
    var nowTaskIndex: Int = 0,
    var isError: Boolean = false
)
