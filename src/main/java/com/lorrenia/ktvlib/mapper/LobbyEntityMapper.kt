/*
 * Converts the lobby reply into typed list entities for an RxJava map step: it keeps only five
 * known container types, drops banner containers that have no banners, and wraps each remaining
 * bean's list in the entity for its type.
 */
package com.lorrenia.ktvlib.mapper

import com.lorrenia.ktvlib.entity.LobbyFriendsEntity
import com.lorrenia.ktvlib.entity.LobbyHotEntity
import com.lorrenia.ktvlib.entity.LobbyTabEntity
import com.lorrenia.quasato.general.entity.BannerEntity
import com.lorrenia.quasato.general.entity.LabelEntity
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.ktv.bean.LobbyBean
import io.reactivex.functions.Function

/**
 * 只对entity进行过滤和映射,不对SubListEntity的list本身进行操作
 * */
internal object LobbyEntityMapper : Function<List<LobbyBean>, List<SubListEntity<*>>> {
    @Throws(Exception::class)
    override fun apply(lobbyBeans: List<LobbyBean>): List<SubListEntity<*>> {
        // Unknown container types are discarded here, so the output can be shorter than the input,
        // or even empty.
        return lobbyBeans.filter {
            listOf("banner_list", "label_list",
                    "room_list", "friends_list", "category_list").contains(it.container_type)
        }.filter {
            // A banner container is dropped when banners is null or empty; the other types pass
            // even when their lists are empty.
            !(it.container_type == "banner_list" && it.banners?.isNotEmpty() != true)
        }.mapNotNull { bean ->
            when (bean.container_type) {
                "banner_list" -> BannerEntity().apply { list = bean.banners }
                "label_list" -> LabelEntity().apply { list = bean.labels }
                "room_list" -> LobbyHotEntity().apply { list = bean.rooms }
                "category_list" -> LobbyTabEntity().apply { list = bean.categorys }
                "friends_list" -> LobbyFriendsEntity().apply { list = bean.friends }
                else -> null
            }
        }
    }

}
