package com.lorrenia.imsdk.enummap

import com.lorrenia.imsdk.entity.content.AbstractContentEntity
import com.lorrenia.imsdk.entity.content.AudioContentEntity
import com.lorrenia.imsdk.entity.content.CreateGroupContentEntity
import com.lorrenia.imsdk.entity.content.ImageContentEntity
import com.lorrenia.imsdk.entity.content.JoinGroupContentEntity
import com.lorrenia.imsdk.entity.content.KickUserContentEntity
import com.lorrenia.imsdk.entity.content.LeaveGroupContentEntity
import com.lorrenia.imsdk.entity.content.NotifyContentEntity
import com.lorrenia.imsdk.entity.content.TextContentEntity
import com.lorrenia.imsdk.entity.content.UnknownContentEntity
import com.lorrenia.imsdk.entity.content.UpdateGroupContentEntity
import com.lorrenia.imsdk.internal.IMLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Decodes content bytes by content type. The SDK's own types are known; the app registers its
 * own entity classes (each annotated with ContentType and having a ByteArray constructor).
 */
object ContentEntityFactory {
    private val types = ConcurrentHashMap<String, Class<out AbstractContentEntity>>()

    init {
        register(
            TextContentEntity::class.java,
            ImageContentEntity::class.java,
            AudioContentEntity::class.java,
            NotifyContentEntity::class.java,
            CreateGroupContentEntity::class.java,
            JoinGroupContentEntity::class.java,
            LeaveGroupContentEntity::class.java,
            KickUserContentEntity::class.java,
            UpdateGroupContentEntity::class.java
        )
    }

    /**
     * Classes without a ContentType annotation are ignored.
     */
    fun register(vararg classes: Class<out AbstractContentEntity>) {
        classes.forEach { cls -> EnumKeyProvider.keyOf(cls)?.let { types[it] = cls } }
    }

    /**
     * An unknown type, or bytes that do not decode, give an UnknownContentEntity.
     */
    fun createContent(type: String, bytes: ByteArray): AbstractContentEntity {
        val cls = types[type] ?: return UnknownContentEntity()
        return try {
            cls.getConstructor(ByteArray::class.java).newInstance(bytes)
        } catch (e: Exception) {
            IMLog.error("imsdk-ContentFactory", "decode $type", e)
            UnknownContentEntity()
        }
    }
}
