package com.lorrenia.framework.utils.view

import com.lorrenia.framework.utils.StringUtils

/**
 * 这里更像一个防御性判断，用该方法来判断 this 是否是给定的类型，是则返回 this，否则返回 null
 * @param clazz 给定的类型
 * @return 如果 this 的值是 [clazz] 或 [clazz] 的子类，返回 this 对象，否则返回 null
 */
fun <T> Any.asInstanceOf(clazz: Class<T>): T? {
    // isInstance is checked first, so this unchecked cast only runs when the receiver matches
    // clazz.
    return if (!clazz.isInstance(this)) null else this as T?
}

/**
 * 将整型数字转换为规范的便于阅读的数字字符串或返回null，参见 [toDisplayString]
 * @receiver 为 null 或值小于等于零返回 null
 */
fun Long?.longToDisplayString(): String? {
    if (this != null) {
        // Zero and negative values return null, so callers show nothing instead of "0".
        if (this <= 0L) {
            return null
        }

        return StringUtils.toDisplayString(this)
    }
    return null
}

/**
 * 将整型数字转换为规范的便于阅读的数字字符串或返回null，参见 [toDisplayString]
 * @receiver 为 null 或值小于等于零返回 null
 */
fun Int?.integerToDisplayString(): String? {
    // Widening to Long makes both receiver types share the same null and ≤ 0 rule.
    return this?.toLong().longToDisplayString()
}

/**
 * 一般对某对象进行 action 操作
 */
inline fun <T> T.applyWith(action2: T.(flag: Boolean) -> T, flag: Boolean): T {
    // The result of action2 is returned, and it may be a different object from the receiver.
    return action2(flag)
}
