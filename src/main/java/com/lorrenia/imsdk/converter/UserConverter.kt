package com.lorrenia.imsdk.converter

import com.lorrenia.imsdk.entity.UserEntity
import com.lorrenia.imsdk.proto.User

/**
 * Empty proto strings (unset fields) become null titles and avatars.
 */
fun User.toUserEntity(): UserEntity = UserEntity(id, name.ifEmpty { null }, avatar.ifEmpty { null })

/**
 * Null title and avatar go out as empty strings, which protobuf setters require.
 */
fun UserEntity.toUserProto(): User = User.newBuilder()
    .setId(senderId)
    .setName(title ?: "")
    .setAvatar(avatar ?: "")
    .build()
