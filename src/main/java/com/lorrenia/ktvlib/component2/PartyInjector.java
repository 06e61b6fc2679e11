/*
 * Declares one injection method for each of eight party fragment types; PartyInjectorImpl, built
 * around a PartyActivityModule, is the implementation that sets each fragment's dependencies.
 */
package com.lorrenia.ktvlib.component2;

import com.lorrenia.ktvlib.fragment.MultiVoiceFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceHeadFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceTaskPlayFragment;
import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.ktvlib.fragment.PartyGuardianFragment;
import com.lorrenia.ktvlib.fragment.PartyLyricDownloadFragment;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;

/**
 * Each method takes the fragment to inject and returns nothing, so any result is written into the
 * fragment itself.
 */
public interface PartyInjector {

    void injectMultiVoiceHeadFragment(MultiVoiceHeadFragment fragment);

    void injectMultiVoiceTaskPlayFragment(MultiVoiceTaskPlayFragment fragment);

    void injectPartyFragment(PartyFragment fragment);

    void injectMultiVoiceFragment(MultiVoiceFragment fragment);

    void injectUserInfoAdvanceFragment(UserInfoAdvanceFragment fragment);

    void injectPartyLyricDownloadFragment(PartyLyricDownloadFragment fragment);

    void injectPartyGuardianFragment(PartyGuardianFragment fragment);

    void injectPartySingerQueueFragment(PartySingerQueueFragment fragment);
}
