/*
 * Describes a language by id, label and name, along with a list of target Language entries.
 */
package com.rendalia.flashocr.mvp.model.bean

data class LanguagesBean(
    val id: Int,
    val label: String,
    val name: String,
    val target: ArrayList<Language>
) {
    /**
     * Pairs a source_id with a target_id and nests a LanguageItem with its own id, label and name.
     */
    data class Language(
        val id: Int,
        val source_id: String,
        val target_id: String,
        val language: LanguageItem
    ) {
        data class LanguageItem(
            val id: Int,
            val label: String,
            val name: String,
        )
    }
}
