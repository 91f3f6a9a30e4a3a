// Stands in for the request and result of the Tencent cloud object store client (com.tencent.cos.xml).
package com.tencent.cos.xml.model

import com.tencent.cos.xml.listener.CosXmlProgressListener
import java.io.File

/** An upload of the file under the object key cosPath. */
class CosXmlRequest(val cosPath: String, val file: File, val progressListener: CosXmlProgressListener? = null)

/** accessUrl is where the uploaded object is served. */
class CosXmlResult(val accessUrl: String?)
