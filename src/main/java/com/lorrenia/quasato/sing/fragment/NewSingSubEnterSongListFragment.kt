/*
 * Inflates the static entry page that follows the song pages; the parent pager snaps away from it,
 * and dragging onto it opens the recommended list.
 */
package com.lorrenia.quasato.sing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment

class NewSingSubEnterSongListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sl, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
