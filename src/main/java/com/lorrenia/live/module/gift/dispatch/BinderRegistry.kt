/*
 * Keeps event classes and their binders in two parallel lists whose entries share an index.
 * putBinder adds a pair or replaces the binder for a known class, and findBinder resolves a class
 * to an index with findIndex and then reads the binder at that index.
 */
package com.lorrenia.live.module.gift.dispatch

/**
 * 注册表
 */
class BinderRegistry {

    private lateinit var classes: ArrayList<Class<*>>
    private lateinit var binders: ArrayList<ItemBinder<*>>

    init {
        classes = ArrayList()
        binders = ArrayList()
    }

    /**
     * 通过clazz 寻找对应的binder
     * @param clazz class
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ItemBinder<*>> findBinder(clazz: Class<*>): T? {
        val index = findIndex(clazz)
        return getBinder(index) as T?
    }

    /**
     * 通过clazz 找到对应的index，先精确匹配，再匹配父类型
     * @param clazz class
     */
    fun findIndex(clazz: Class<*>): Int {
        // An exact match wins. Otherwise the first registered supertype in insertion order is
        // taken, and -1 comes back when nothing fits, which getBinder turns into null.
        val index = classes.indexOf(clazz)
        if (index >= 0)
            return index
        val size = classes.size
        for (i in 0 until size) {
            val targetClass = classes[i]
            if (targetClass.isAssignableFrom(clazz))
                return i
        }
        return index
    }

    /**
     * 通过index 找到对应的binder
     * @param index
     */
    fun getBinder(index: Int): ItemBinder<*>? {
        return binders.getOrNull(index)
    }

    /**
     * 装载 clazz 和 binder
     */
    fun putBinder(clazz: Class<*>, binder: ItemBinder<*>) {
        if (!classes.contains(clazz)) {
            classes.add(clazz)
            binders.add(binder)
        } else {
            val index = classes.indexOf(clazz)
            binders[index] = binder
        }
    }

}
