/*
 * Adds a play-state icon to BaseSongBinder rows that have a ranking list. The icon depends on
 * whether the first ranked recording is the one in the current player and on PlayerController's
 * state.
 */
package com.lorrenia.quasato.sing.binder

import android.content.Context
import android.view.View
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.sing.bean.SongBean

class SongRankBinder(context: Context, listener: SubItemBinder.OnSubItemClickListener?, logParamsInterface: PageSourceProvider) : BaseSongBinder(context, listener, logParamsInterface) {


    override fun bindExtra(holder: BaseSongBinder.ViewHolder, bean: SongBean) {
        AppMethodBeat.i(29293)
        super.bindExtra(holder, bean)
        // A null or empty rankList hides the icon. Any other list shows it.
        if (bean.rankList == null || bean.rankList?.isEmpty() == true) {
            holder.ivPlayState.visibility = View.GONE
        } else {
            holder.ivPlayState.visibility = View.VISIBLE

            // Only the first ranked entry is checked against the player.
            bean.rankList?.get(0)?.let {
                // When there is no current player, the song counts as not playing.
                val isThisSongPlaying = PlayerFacade.currentPlayer()?.matchesRecordingId(it.recording.id) ?: false
                if (isThisSongPlaying) {
                    // For the matching song: playing selects bxi; not preparing and not paused
                    // selects bxi; paused selects bx_; preparing selects bx_. For example, a
                    // paused match shows bx_.
                    if (PlayerController.get().isPlaying) {
                        holder.ivPlayState.setBackgroundResource(R.drawable.bxi)
                    } else if (!PlayerController.get().isPreparing) {
                        if (!PlayerController.get().isPaused) {
                            holder.ivPlayState.setBackgroundResource(R.drawable.bxi)
                        } else {
                            holder.ivPlayState.setBackgroundResource(R.drawable.bx_)
                        }
                    } else {
                        holder.ivPlayState.setBackgroundResource(R.drawable.bx_)
                    }
                } else {
                    holder.ivPlayState.setBackgroundResource(R.drawable.bxi)
                }
            } ?: run {
                holder.ivPlayState.setBackgroundResource(R.drawable.bxi)
            }

        }
        AppMethodBeat.o(29293)

    }

    /**
     * Holds only the trace markers and does no setup.
     */
    init {
        AppMethodBeat.i(29296)
        AppMethodBeat.o(29296)
    }

}
