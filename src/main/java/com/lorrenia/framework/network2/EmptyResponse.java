package com.lorrenia.framework.network2;

/**
 * 空网络响应体
 */

public class EmptyResponse {
}
