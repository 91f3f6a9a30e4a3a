package com.rendalia.flashocr.net.exception

/**
 * An error code of the server's envelope: message is the server's message and the cause's
 * message the code as text (CustomGsonResponseConverter).
 */
class ApiException(message: String, cause: Throwable) : RuntimeException(message, cause)
