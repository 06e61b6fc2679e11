/*
 * Holds a VAST ad's JSON, its wrapper JSON and a tracker, all fixed at construction together with
 * a wall-clock creation time. Companion ads sit in a mutable list. Preferred video types and
 * duration are read from the VAST JSON on each call, with a fixed list of MIME types as the
 * fallback.
 */
package app.vast;

import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.r;
import com.applovin.impl.sdk.utils.t;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class VastAd {
  /**
   * Fixed-size list from Arrays.asList, so callers that receive it from getPreferredVideoTypes
   * cannot add or remove entries.
   */
  private static final List<String> SUPPORTED_VIDEO_TYPES;

  static {
    AppMethodBeat.i(69656);
    SUPPORTED_VIDEO_TYPES = Arrays.asList("video/mp4", "video/webm", "video/3gpp", "video/x-matroska");
    AppMethodBeat.o(69656);
  }

  private final JSONObject vastJson;

  private final JSONObject wrapperJson;

  private final com.applovin.impl.sdk.a.b tracker;

  protected List<t> companionAds;

  private final long creationTime;

  public VastAd(JSONObject vastJson, JSONObject wrapperJson, com.applovin.impl.sdk.a.b tracker, n_2 sdk) {
    AppMethodBeat.i(69636);
    this.companionAds = new ArrayList();
    this.vastJson = vastJson;
    this.wrapperJson = wrapperJson;
    this.tracker = tracker;
    // Milliseconds since the epoch at construction, never updated afterwards.
    this.creationTime = System.currentTimeMillis();
    AppMethodBeat.o(69636);
  }

  public int getCompanionAdCount() {
    AppMethodBeat.i(69638);
    int i = this.companionAds.size();
    AppMethodBeat.o(69638);
    return i;
  }

  /**
   * Returns the live list, so changes made by callers alter what getCompanionAdCount reports.
   */
  public List<t> getCompanionAds() {
    return this.companionAds;
  }

  public JSONObject getVastJson() {
    return this.vastJson;
  }

  public JSONObject getWrapperJson() {
    return this.wrapperJson;
  }

  public com.applovin.impl.sdk.a.b getTracker() {
    return this.tracker;
  }

  public long getCreationTime() {
    return this.creationTime;
  }

  public List<String> getPreferredVideoTypes() {
    List<String> list;
    AppMethodBeat.i(69650);
    List<String> sourceList = com.applovin.impl.sdk.utils.e.e(com.applovin.impl.sdk.utils.j_2.E(this.vastJson, "vast_preferred_video_types", null, null));
    // Falls back to the default MIME types when none are configured.
    if (sourceList.isEmpty()) {
      list = SUPPORTED_VIDEO_TYPES;
    } else {
      list = sourceList;
    }
    AppMethodBeat.o(69650);
    return list;
  }

  public int getVideoDurationMillis() {
    AppMethodBeat.i(69655);
    // Recomputed from the VAST JSON on each call, not cached.
    int duration = r.c(this.vastJson);
    AppMethodBeat.o(69655);
    return duration;
  }
}
