/*
 * Gson fills taskId from the JSON key TaskId, and it stays null when that key is absent.
 */
package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class Data(

	@SerializedName("TaskId")
	val taskId: String? = null
)
