package annotations.clazz

/**
 * 声明抽象类的名称。
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AbsClazzName(
    /**
     * 抽象类的名字
     */
    val absClazzName: String)
