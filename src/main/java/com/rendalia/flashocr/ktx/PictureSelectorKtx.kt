/*
 * Preset gallery picker: images only, Glide as the image engine, and camera, cropping and
 * compression turned off.
 */
package com.rendalia.flashocr.ktx

import com.rendalia.flashocr.utils.GlideEngine
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

fun PictureSelector.openDefault(): PictureSelectionModel {
    // Returns the model without starting it, so callers can chain more options before launching.
    return openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isCamera(false)
            .isAndroidQTransform(true)
            .isEnableCrop(false)//不启用裁剪
            .isCompress(false)//不启用压缩
}
