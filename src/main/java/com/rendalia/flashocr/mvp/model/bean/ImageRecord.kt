/*
 * Gson fills value from the JSON key Value, a nullable list whose items may also be null.
 */
package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class ImageRecord(

	@SerializedName("Value")
	val value: List<ValueItem?>? = null
)
