/*
 * Watches system settings and reports the music-stream volume, reduced to one float by the
 * normalizer, to a listener. a() reads and reports the current volume and then registers on
 * Settings.System.CONTENT_URI; b() unregisters. onChange rereads the volume and reports it only
 * when it differs from the last reported value, so settings changes that leave the volume alone
 * cause no callback.
 */
package com.iab.omid.library.inmobi.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class d
extends ContentObserver {
    // audio manager used to read the stream volume
    private final AudioManager b;
    private final Context a;
    // last volume reported to the listener
    private float e;
    // listener told about volume changes
    private final c d;
    // turns raw stream volume into a single float
    private final a c;

    public d(Handler handler, Context context, a volumeNormalizer, c volumeListener) {
        super(handler);
        AppMethodBeat.i(93070);
        this.a = context;
        // "audio" is the Context.AUDIO_SERVICE name.
        this.b = (AudioManager)context.getSystemService("audio");
        this.c = volumeNormalizer;
        this.d = volumeListener;
        AppMethodBeat.o(93070);
    }

    /**
     * Exact float comparison: any difference in the normalizer's output counts as a change.
     */
    private boolean a(float volume) {
        return volume != this.e;
    }

    private float c() {
        AppMethodBeat.i(93079);
        // stream 3 is AudioManager.STREAM_MUSIC
        float volume = this.c.a(this.b.getStreamVolume(3), this.b.getStreamMaxVolume(3));
        AppMethodBeat.o(93079);
        return volume;
    }

    private void d() {
        AppMethodBeat.i(93086);
        this.d.a(this.e);
        AppMethodBeat.o(93086);
    }

    public final void a() {
        AppMethodBeat.i(93075);
        // The first report comes before registration, so the listener gets a starting value even
        // if no setting ever changes.
        this.e = this.c();
        this.d();
        // Passing true also delivers changes under descendant URIs of the System settings.
        this.a.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
        AppMethodBeat.o(93075);
    }

    public final void b() {
        AppMethodBeat.i(93077);
        this.a.getContentResolver().unregisterContentObserver(this);
        AppMethodBeat.o(93077);
    }

    @Override
    public final void onChange(boolean selfChange) {
        AppMethodBeat.i(93072);
        super.onChange(selfChange);
        float volume = this.c();
        if (this.a(volume)) {
            this.e = volume;
            this.d();
        }
        AppMethodBeat.o(93072);
    }
}
