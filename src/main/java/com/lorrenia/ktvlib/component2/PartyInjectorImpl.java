/*
 * Injects a RoomStateManager, taken from the activity of a PartyActivityModule, into six party
 * fragment types. Callers get a PartyInjectorBuilder from newBuilder, must call setActivityModule
 * before build, and then call the inject methods. Each public inject method delegates to a private
 * helper. That helper asks DataManagerProvider for the manager, resolving the activity again
 * through ActivityProvider on every call, and hands the manager to that fragment's own Injector
 * class. PartyFragment and MultiVoiceFragment receive nothing. Every method is bracketed by
 * AppMethodBeat i and o calls, which are Matrix trace markers.
 */
package com.lorrenia.ktvlib.component2;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.fragment.MultiVoiceFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceHeadFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceHeadFragmentInjector;
import com.lorrenia.ktvlib.fragment.MultiVoiceTaskPlayFragment;
import com.lorrenia.ktvlib.fragment.MultiVoiceTaskPlayFragmentInjector;
import com.lorrenia.ktvlib.fragment.PartyFragment;
import com.lorrenia.ktvlib.fragment.PartyGuardianFragment;
import com.lorrenia.ktvlib.fragment.PartyGuardianFragmentInjector;
import com.lorrenia.ktvlib.fragment.PartyLyricDownloadFragment;
import com.lorrenia.ktvlib.fragment.PartyLyricDownloadFragmentInjector;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragment;
import com.lorrenia.ktvlib.fragment.PartySingerQueueFragmentInjector;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragmentInjector;
import com.lorrenia.ktvlib.party.RoomStateManager;

import dagger.internal.Preconditions;

public final class PartyInjectorImpl implements PartyInjector {
    /**
     * The only state. It is set once from the builder and never reassigned, so every injection
     * reads the same module.
     */
    private PartyActivityModule activity;

    /**
     * Construction entry point: the builder's constructor is private, so code outside this class
     * can only obtain a builder here.
     */
    public static PartyInjectorBuilder newBuilder() {
        AppMethodBeat.i(153616);
        PartyInjectorBuilder invoke = new PartyInjectorBuilder();
        AppMethodBeat.o(153616);
        return invoke;
    }

    /**
     * Nothing is cached; both providers are consulted on every call. A null activity or a null
     * manager throws NullPointerException at this point instead of reaching a fragment.
     */
    private RoomStateManager provideDataManager() {
        AppMethodBeat.i(153619);
        RoomStateManager e = DataManagerProvider.provideDataManager(this.activity, ActivityProvider.provideActivity(this.activity));
        AppMethodBeat.o(153619);
        return e;
    }

    /**
     * Copies the module out of the builder; build has already checked that it is non-null.
     */
    private void initFromBuilder(PartyInjectorBuilder partyInjectorBuilder) {
        AppMethodBeat.i(153624);
        this.activity = partyInjectorBuilder.activityModule;
        AppMethodBeat.o(153624);
    }

    /**
     * Private so that instances come only from PartyInjectorBuilder.build, which requires a
     * module.
     */
    private PartyInjectorImpl(PartyInjectorBuilder partyInjectorBuilder) {
        AppMethodBeat.i(153613);
        initFromBuilder(partyInjectorBuilder);
        AppMethodBeat.o(153613);
    }

    /**
     * Sets nothing on the fragment; the call returns at once.
     */
    @Override
    public void injectPartyFragment(PartyFragment partyFragment) {
    }

    /**
     * The private helpers ending in 2 do the work and return the same fragment; the public
     * overrides ignore that return value.
     */
    private UserInfoAdvanceFragment injectUserInfoAdvanceFragment2(UserInfoAdvanceFragment userInfoAdvanceFragment) {
        AppMethodBeat.i(153677);
        UserInfoAdvanceFragmentInjector.setKTVDataManager(userInfoAdvanceFragment, provideDataManager());
        AppMethodBeat.o(153677);
        return userInfoAdvanceFragment;
    }

    @Override
    public void injectUserInfoAdvanceFragment(UserInfoAdvanceFragment userInfoAdvanceFragment) {
        AppMethodBeat.i(153646);
        injectUserInfoAdvanceFragment2(userInfoAdvanceFragment);
        AppMethodBeat.o(153646);
    }

    @Override
    public void injectPartyLyricDownloadFragment(PartyLyricDownloadFragment partyLyricDownloadFragment) {
        AppMethodBeat.i(153649);
        injectPartyLyricDownloadFragment2(partyLyricDownloadFragment);
        AppMethodBeat.o(153649);
    }

    /**
     * Same pattern: the manager is fetched fresh from the module for this fragment alone.
     */
    private PartyLyricDownloadFragment injectPartyLyricDownloadFragment2(PartyLyricDownloadFragment partyLyricDownloadFragment) {
        AppMethodBeat.i(153685);
        PartyLyricDownloadFragmentInjector.setKTVDataManager(partyLyricDownloadFragment, provideDataManager());
        AppMethodBeat.o(153685);
        return partyLyricDownloadFragment;
    }

    /**
     * Like injectPartyFragment, this leaves the fragment untouched.
     */
    @Override
    public void injectMultiVoiceFragment(MultiVoiceFragment multiVoiceFragment) {
    }

    private PartyGuardianFragment injectPartyGuardianFragment2(PartyGuardianFragment partyGuardianFragment) {
        AppMethodBeat.i(153668);
        PartyGuardianFragmentInjector.setKTVDataManager(partyGuardianFragment, provideDataManager());
        AppMethodBeat.o(153668);
        return partyGuardianFragment;
    }

    @Override
    public void injectPartyGuardianFragment(PartyGuardianFragment partyGuardianFragment) {
        AppMethodBeat.i(153631);
        injectPartyGuardianFragment2(partyGuardianFragment);
        AppMethodBeat.o(153631);
    }

    private PartySingerQueueFragment injectPartySingerQueueFragment2(PartySingerQueueFragment partySingerQueueFragment) {
        AppMethodBeat.i(153672);
        PartySingerQueueFragmentInjector.setKTVDataManager(partySingerQueueFragment, provideDataManager());
        AppMethodBeat.o(153672);
        return partySingerQueueFragment;
    }

    @Override
    public void injectPartySingerQueueFragment(PartySingerQueueFragment partySingerQueueFragment) {
        AppMethodBeat.i(153634);
        injectPartySingerQueueFragment2(partySingerQueueFragment);
        AppMethodBeat.o(153634);
    }

    private MultiVoiceHeadFragment injectMultiVoiceHeadFragment2(MultiVoiceHeadFragment multiVoiceHeadFragment) {
        AppMethodBeat.i(153689);
        MultiVoiceHeadFragmentInjector.setKTVDataManager(multiVoiceHeadFragment, provideDataManager());
        AppMethodBeat.o(153689);
        return multiVoiceHeadFragment;
    }

    @Override
    public void injectMultiVoiceHeadFragment(MultiVoiceHeadFragment multiVoiceHeadFragment) {
        AppMethodBeat.i(153663);
        injectMultiVoiceHeadFragment2(multiVoiceHeadFragment);
        AppMethodBeat.o(153663);
    }

    private MultiVoiceTaskPlayFragment injectMultiVoiceTaskPlayFragment2(MultiVoiceTaskPlayFragment multiVoiceTaskPlayFragment) {
        AppMethodBeat.i(153692);
        MultiVoiceTaskPlayFragmentInjector.setKTVDataManager(multiVoiceTaskPlayFragment, provideDataManager());
        AppMethodBeat.o(153692);
        return multiVoiceTaskPlayFragment;
    }

    @Override
    public void injectMultiVoiceTaskPlayFragment(MultiVoiceTaskPlayFragment multiVoiceTaskPlayFragment) {
        AppMethodBeat.i(153665);
        injectMultiVoiceTaskPlayFragment2(multiVoiceTaskPlayFragment);
        AppMethodBeat.o(153665);
    }

    /**
     * Collects the single required module. Calling build more than once gives a new injector each
     * time, all sharing that module.
     */
    public static final class PartyInjectorBuilder {
        private PartyActivityModule activityModule;

        public PartyInjector build() {
            AppMethodBeat.i(153594);
            // A missing module is caught here at build time rather than at the first injection.
            if (this.activityModule != null) {
                PartyInjectorImpl partyInjectorImpl = new PartyInjectorImpl(this);
                AppMethodBeat.o(153594);
                return partyInjectorImpl;
            }
            // The message names the module class by its canonical name, giving
            // "com.lorrenia.ktvlib.component2.PartyActivityModule must be set"; the trace exit is
            // recorded before the throw.
            IllegalStateException illegalStateException = new IllegalStateException(com.lorrenia.ktvlib.component2.PartyActivityModule.class.getCanonicalName() + " must be set");
            AppMethodBeat.o(153594);
            throw illegalStateException;
        }

        public PartyInjectorBuilder setActivityModule(PartyActivityModule partyActivityModule) {
            AppMethodBeat.i(153597);
            // Null is rejected immediately with a NullPointerException, so build's
            // IllegalStateException fires only if this setter was never called; returning this
            // allows chaining into build.
            this.activityModule = (PartyActivityModule) Preconditions.checkNotNull(partyActivityModule);
            AppMethodBeat.o(153597);
            return this;
        }

        private PartyInjectorBuilder() {
        }
    }
}
