/*
 * Groups a certificate model item with a list of image file paths and a name.
 */
package com.rendalia.flashocr.bean.data

import com.rendalia.flashocr.ui.activity.newCamera.CertificateModelItemBean
import me.nereo.multi_image_selector.utils.TimeUtils

class CertificateScannerJsonDataBean(
    var certificateModelItemBean: CertificateModelItemBean,
    var filePathList: List<String> = emptyList(),
    var name: String = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
)
