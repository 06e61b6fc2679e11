package com.lorrenia.framework.base.cache

/**
 * How BaseRepository sends a BaseRequest2: GET puts the request's fields in the query, POST, PUT
 * and DELETE send them as the body, UPLOAD_FILE posts the request's file as multipart.
 */
enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    UPLOAD_FILE
}
