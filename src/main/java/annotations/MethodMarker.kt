package annotations

/**
 * 注解用于标记方法。
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MethodMarker
