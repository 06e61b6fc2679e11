/*
 * Loads a family ranking list and converts it into component models, with a header for the top
 * three entries on the first page. fetchRankByType chooses the first-page endpoint from rankType,
 * and later pages use the shared cursor endpoint. The map step in load then lays out the header,
 * normal rows and an optional about entry, while toViewModel adapts a single user bean for the
 * header.
 */
package com.lorrenia.quasato.familylib.data

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familylib.bean.FamilyRankBean
import com.lorrenia.quasato.familylib.bean.FamilyRankUserBean
import com.lorrenia.quasato.familylib.component.FamilyRankAboutAdapter
import com.lorrenia.quasato.familylib.component.FamilyRankHeadAdapter
import com.lorrenia.quasato.familylib.component.FamilyRankNormalComponent
import com.lorrenia.quasato.familylib.model.FamilyRankBaseViewModel
import com.lorrenia.quasato.familylib.model.FamilyRankTopUserModel
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

/**
 * 榜单列表数据请求
 */
class FamilyRankRepository(private val rankType: String?, private val familyId: String?) :
    DataSource<Any> {

    /**
     * Any rankType other than the three known strings, including null, falls back to the
     * contributor ranking.
     */
    private fun fetchRankByType(): Observable<FamilyRankBean> {
        AppMethodBeat.i(145990)
        val result = when (rankType) {
            "family_ranking_contributor" -> {
                FamilyJoinApi.apiService.getFamilyRankContributor(familyId)
            }
            "family_ranking_star" -> {
                FamilyJoinApi.apiService.getFamilyRankStars(familyId)
            }
            "family_ranking_gifter" -> {
                FamilyJoinApi.apiService.getFamilyRankGifters(familyId)
            }
            else -> {
                FamilyJoinApi.apiService.getFamilyRankContributor(familyId)
            }
        }
        AppMethodBeat.o(145990)
        return result
    }

    /**
     * Each call builds a fresh FamilyRankTopUserModel and fills it from the bean; it is used only
     * for the three header entries.
     */
    private fun toViewModel(bean: FamilyRankUserBean): FamilyRankBaseViewModel {
        AppMethodBeat.i(145986)
        val viewImpl: FamilyRankTopUserModel =
            FamilyRankTopUserModel().toModel(bean)
        AppMethodBeat.o(145986)
        return viewImpl
    }

    override fun load(
        isFirstPage: Boolean,
        cursor: String?,
        vararg args: Any?
    ): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(145983)
        val result =
            (if (isFirstPage) fetchRankByType() else FamilyJoinApi.apiService.getFamilyRank(cursor)).map {
                AppMethodBeat.i(145982)
                AppMethodBeat.i(145992)

                val components = arrayListOf<Any>()
                val items = it.items ?: arrayListOf()
                val rankAbout = it.rankAbout
                //Rank Top前三
                if (items.size >= 3 && isFirstPage) {
                    val rankHead = FamilyRankHeadAdapter.FamilyRankHeadModel()
                    rankHead.items = items.subList(0, 3).map { item ->
                        toViewModel(item)
                    }
                    components.add(rankHead)
                    // Entries from index 3 onward become rows; with exactly three entries this
                    // list is empty and no rows are added.
                    val rankList = items.subList(3, items.size)
                    if (rankList.isNotEmpty()) {
                        val rank = rankList.map { bean ->
                            FamilyRankNormalComponent.RankUserModel().apply { bindRankUser(bean) }
                        }
                        components.addAll(rank)
                    }

                } else {
                    if (items.isNotEmpty()) {
                        val rank = items.map { bean ->
                            FamilyRankNormalComponent.RankUserModel().apply { bindRankUser(bean) }
                        }
                        components.addAll(rank)
                    }
                }
                // The about entry goes to index 0, ahead of the header, and only when the first
                // page produced at least one component and the about data has a title. For
                // example, five entries with a titled about give [about, header of three, row,
                // row], while an empty first page gives an empty list with no about.
                if (components.isNotEmpty() && rankAbout != null && isFirstPage) {
                    if (rankAbout.title != null) {
                        val about = FamilyRankAboutAdapter.RankAboutModel(rankAbout)
                        components.add(0, about)
                    }
                }
                val response = CursorResponse<Any>()
                response.items = components
                // The server callback is passed through unchanged with the built components.
                response.callback = it.callback
                AppMethodBeat.o(145992)
                AppMethodBeat.o(145982)
                return@map response
            }
        AppMethodBeat.o(145983)
        return result
    }
}
