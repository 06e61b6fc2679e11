/*
 * Reads the attributes of the element the XMLReader is on. It reads declared fields of the
 * reader's runtime classes through reflection and returns the attributes as a name-to-value map.
 * getAttribute looks up a single name in that map. Any failure is logged, and the map collected so
 * far comes back, possibly empty.
 */
package com.lorrenia.framework.utils.view

import com.lorrenia.framework.utils.Logger
import org.xml.sax.XMLReader

/**
 * 通过反射获取读到的 xml 节点下的所有属性名和属性值
 */
fun XMLReader.getAttributes(): Map<String, String> {
    return hashMapOf<String, String>().also { map ->
        try {
            val newElement = this.javaClass.getDeclaredField("theNewElement").apply { isAccessible = true }.get(this)
            val atts = newElement.javaClass.getDeclaredField("theAtts").apply { isAccessible = true }.get(newElement)
            @Suppress("UNCHECKED_CAST")
            val data = atts.javaClass.getDeclaredField("data").apply { isAccessible = true }[atts] as Array<String>
            val length = atts.javaClass.getDeclaredField("length").apply { isAccessible = true }[atts] as Int
            for (i in 0 until length) {
                // data holds five strings per attribute; for attribute i, slot i*5+1 is used as
                // the name and slot i*5+4 as the value.
                map[data[i * 5 + 1]] = data[i * 5 + 4]
            }
        } catch (e: Exception) {
            Logger.d("XMLReaderExt", e.toString())
        }
    }
}

/**
 * 获取读到的 xml 节点下的属性值，节点属性如 <TAG attribute1="value1" attribute2="value2" ...> 这种
 * @param name 需要获取的属性名称，对应上面的 attribute1
 */
fun XMLReader.getAttribute(name: String): String? {
    return getAttributes()[name]
}
