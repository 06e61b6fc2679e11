/*
 * Hosts a chat screen by inflating a container layout and placing either a private or a group chat
 * child fragment into it, chosen by the chat type argument. The factory packs every chat parameter
 * into the arguments bundle. The same bundle is handed unchanged to whichever child is chosen, so
 * the children read their settings under the same keys. Page and source names are not held here
 * but are answered by the host activity.
 */
package com.lorrenia.chatlib.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ChatTargetProfileBean
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.provider.PageSourceProvider

class ChatFragment : BaseFragment(), PageSourceProvider {
    companion object {
        const val INPUT_LENGTH_LIMIT = 500
        const val KEY_CAMERA_FILE_PATH = "CHAT_TARGET_PROFILE_BEAN"
        const val KEY_SHOW_FLAG = "KEY_SHOW_FLAG"

        /**
         * Builds a fragment whose arguments carry the chat type, target profile, group entry key,
         * source name, show flag and id. An omitted id is stored as null, while an omitted entry
         * key or source name is stored as an empty string.
         */
        @JvmStatic
        fun create(
            chatType: String,
            chatBean: ChatTargetProfileBean,
            groupEntryKey: String? = "",
            sourceName: String? = "",
            showFlag: Int = 0,
            id: String? = null
        ): ChatFragment {
            val bundle = bundleOf(
                "chatType" to chatType,
                "group_entry_key" to groupEntryKey,
                "KEY_SOURCENAME" to sourceName,
                "chatBean" to chatBean,
                KEY_SHOW_FLAG to showFlag,
                "id" to id
            )
            return ChatFragment().apply { arguments = bundle }
        }
    }

    // Falls back to the private chat type ("1") when no type was passed.
    private val chatType: String by lazy { arguments?.getString("chatType") ?: 1.toString() }

    /**
     * Returns null when the host activity does not implement PageSourceProvider, and the same
     * holds for getSourceName.
     */
    override fun getCurrentPageName(): String? = (activity as? PageSourceProvider)?.getCurrentPageName()

    override fun getSourceName(): String? = (activity as? PageSourceProvider)?.getSourceName()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any type other than the string "1" selects the group chat child. commitNow runs the
        // replace before this method returns, and state loss is tolerated if the state was already
        // saved.
        if (chatType == 1.toString()) {
            childFragmentManager.beginTransaction()
                .replace(R.id.chat_container, ChatPrivateFragment.newInstance(this.arguments))
                .commitNowAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction()
                .replace(R.id.chat_container, ChatGroupFragment.newInstance(this.arguments))
                .commitNowAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
