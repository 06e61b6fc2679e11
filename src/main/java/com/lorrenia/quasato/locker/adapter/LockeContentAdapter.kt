/*
 * Registers eight card components on a LegoAdapter and funnels every click they raise into one
 * ContentCallback as a primary or secondary action carrying the component's action string. Each
 * listener fetches the callback through getCallback when the click happens, so setCallback may be
 * called after construction or swapped later, and clicks arriving while it is null are dropped.
 * Only NormalSuggestComponent's onMoreClick and KtvLiveSuggestComponent's onMoreAction reach
 * onSecondaryAction.
 */
package com.lorrenia.quasato.locker.adapter

import android.content.Context
import com.quavarex.lego.LegoAdapter
import com.lorrenia.quasato.locker.component.KtvComponent
import com.lorrenia.quasato.locker.component.KtvLiveSuggestComponent
import com.lorrenia.quasato.locker.component.LiveComponent
import com.lorrenia.quasato.locker.component.MessageComponent
import com.lorrenia.quasato.locker.component.NormalSuggestComponent
import com.lorrenia.quasato.locker.component.PlayControlComponent
import com.lorrenia.quasato.locker.component.SongSuggestComponent
import com.lorrenia.quasato.locker.component.SongWithHeadSuggestComponent

/**
 * pageName and sourceName are public properties and are handed only to
 * SongWithHeadSuggestComponent.
 */
class LockeContentAdapter(context: Context, val pageName: String, val sourceName: String) : LegoAdapter() {

    /**
     * Null until setCallback is called; the listeners below check it on every click.
     */
    private var callback: ContentCallback? = null

    init {
        // Disables the adapter's DiffUtil option before any component is registered.
        isDiffUtilEnabled = false
        register(PlayControlComponent(context).apply {
            setListener(object : PlayControlComponent.OnSongSelectedListener {
                override fun onSongSelected(action: String?) {
                    getCallback()?.onPrimaryAction(action)
                }
            })
        })
        register(MessageComponent(context).apply {
            listener = object : MessageComponent.MessageActionListener {
                override fun onAction(action: String?) {
                    getCallback()?.onPrimaryAction(action)
                }
            }
        })
        register(KtvComponent(context).apply {
            clickListener = object : KtvComponent.ActionListener {
                override fun onAction(action: String?) {
                    getCallback()?.onPrimaryAction(action)
                }
            }
        })
        register(LiveComponent(context).apply {
            clickListener = object : LiveComponent.ActionListener {
                override fun onAction(action: String?) {
                    getCallback()?.onPrimaryAction(action)
                }
            }
        })
        // One of the two components whose "more" click goes to onSecondaryAction rather than
        // onPrimaryAction.
        register(NormalSuggestComponent(context).apply {
            listener = object : NormalSuggestComponent.SuggestActionListener {
                override fun onItemClick(action: String?) {
                    getCallback()?.onPrimaryAction(action)
                }

                override fun onMoreClick(action: String?) {
                    getCallback()?.onSecondaryAction(action)
                }

            }
        })
        register(KtvLiveSuggestComponent(context).apply {
            clickListener = object : KtvLiveSuggestComponent.ActionListener {
                override fun onAction(action: String?) {
                    getCallback()?.onPrimaryAction(action)
                }

                override fun onMoreAction(action: String?) {
                    getCallback()?.onSecondaryAction(action)
                }
            }
        })
        register(SongSuggestComponent(context).apply {
            listener = object : SongSuggestComponent.SongActionListener {
                override fun onItemClick(action: String?) {
                    getCallback()?.onPrimaryAction(action)
                }
            }
        })
        register(SongWithHeadSuggestComponent(context, pageName, sourceName).apply {
            listener = object : SongWithHeadSuggestComponent.ClickListener {
                override fun openUrl(action: String?) {
                    getCallback()?.onPrimaryAction(action)
                }

                // Unlike the other "more" callbacks, openMoreUrl goes to onPrimaryAction, so the
                // callback can tell it apart from openUrl only by the action string.
                override fun openMoreUrl(action: String?) {
                    getCallback()?.onPrimaryAction(action)
                }
            }
        })
    }

    /**
     * Read at click time by every registered listener, so it always returns the latest value
     * passed to setCallback.
     */
    fun getCallback(): ContentCallback? {
        return callback
    }

    /**
     * 绑定点击事件回调
     * @param callback ContentCallback
     */
    fun setCallback(callback: ContentCallback?) {
        this.callback = callback
    }

    /**
     * Both methods receive the action string exactly as the component passed it, which may be
     * null.
     */
    interface ContentCallback {
        fun onPrimaryAction(action: String?)
        fun onSecondaryAction(action: String?)
    }
}
