// Stand-in for com.kakao.sdk.common.model.ClientError (Kakao SDK v2, not served by a Maven
// registry).
package com.kakao.sdk.common.model

class ClientError(msg: String) : RuntimeException(msg)
