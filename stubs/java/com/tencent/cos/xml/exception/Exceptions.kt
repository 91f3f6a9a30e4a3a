// Stands in for the exceptions of the Tencent cloud object store client (com.tencent.cos.xml).
package com.tencent.cos.xml.exception

/** The upload failed on this side: the connection or the file. */
class CosXmlClientException(cause: Throwable) : Exception(cause)

/** The store answered with an error status. */
class CosXmlServiceException(val statusCode: Int, message: String) : Exception("$statusCode $message")
