/*
 * Shows each certificate type in a row, with its icon and label taken straight from the enum
 * entry.
 */
package com.rendalia.flashocr.ui.activity.newCamera

import com.rendalia.flashocr.base.BaseBindingQuickAdapter
import com.rendalia.flashocr.databinding.ItemCertificateBinding

class CertificateModelItemAdapter :
    BaseBindingQuickAdapter<CertificateModelItemBean, ItemCertificateBinding>(
        inflateBinding = ItemCertificateBinding::inflate,
    ) {
    override fun convert(holder: BaseBindingHolder, item: CertificateModelItemBean) {
        holder.viewBinding.run {
            // Both values are resource ids, so no text or drawable is built here.
            itemImage.setImageResource(item.resId)
            itemText.setText(item.textId)
        }
    }
}
