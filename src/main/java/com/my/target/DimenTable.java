/*
 * Builds a per-instance table of 61 integer sizes, keyed by static int constants, and fills it
 * from one of three fixed value sets picked by the display's shorter side in dp. The static
 * initializer numbers the keys 0 to 60 through nextKeyIndex; create runs the constructor, which
 * measures the default display and calls exactly one apply method, and getDimen then reads the
 * SparseIntArray. Each apply method puts all 61 keys, so every key constant returns a value from
 * the chosen set. Some entries pass through DensityUtils.dp and others are stored as plain
 * numbers. The AppMethodBeat.i and o calls bracket method bodies, including the early return in
 * the constructor.
 */
package com.my.target;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class DimenTable {

    /**
     * Keys into dimens. The static block gives them consecutive values from 0 (dimenKey01) to 60
     * (dimenKey61), so each constant is distinct and has meaning only as an argument to getDimen.
     */
    public static final int dimenKey01;
    public static final int dimenKey02;
    public static final int dimenKey03;
    public static final int dimenKey04;
    public static final int dimenKey05;
    public static final int dimenKey06;
    public static final int dimenKey07;
    public static final int dimenKey08;
    public static final int dimenKey09;
    public static final int dimenKey10;
    public static final int dimenKey11;
    public static final int dimenKey12;
    public static final int dimenKey13;
    public static final int dimenKey14;
    public static final int dimenKey15;
    public static final int dimenKey16;
    public static final int dimenKey17;
    public static final int dimenKey18;
    public static final int dimenKey19;
    public static final int dimenKey20;
    public static final int dimenKey21;
    public static final int dimenKey22;
    public static final int dimenKey23;
    public static final int dimenKey24;
    public static final int dimenKey25;
    public static final int dimenKey26;
    public static final int dimenKey27;
    public static final int dimenKey28;
    public static final int dimenKey29;
    public static final int dimenKey30;
    public static final int dimenKey31;
    public static final int dimenKey32;
    public static final int dimenKey33;
    public static final int dimenKey34;
    public static final int dimenKey35;
    public static final int dimenKey36;
    public static final int dimenKey37;
    public static final int dimenKey38;
    public static final int dimenKey39;
    public static final int dimenKey40;
    public static final int dimenKey41;
    public static final int dimenKey42;
    public static final int dimenKey43;
    public static final int dimenKey44;
    public static final int dimenKey45;
    public static final int dimenKey46;
    public static final int dimenKey47;
    public static final int dimenKey48;
    public static final int dimenKey49;
    public static final int dimenKey50;
    public static final int dimenKey51;
    public static final int dimenKey52;
    public static final int dimenKey53;
    public static final int dimenKey54;
    public static final int dimenKey55;
    public static final int dimenKey56;
    public static final int dimenKey57;
    public static final int dimenKey58;
    public static final int dimenKey59;
    public static final int dimenKey60;
    public static final int dimenKey61;
    /**
     * Holds the size set chosen in the constructor. Only the apply methods write to it, and they
     * run only from the constructor. Reading a key that was never put yields SparseIntArray's
     * default of 0.
     */
    @NonNull
    private final SparseIntArray dimens = new SparseIntArray();
    /**
     * Counter read and advanced by nextKeyIndex. It has no initializer, so it starts at 0 and the
     * first key gets 0.
     */
    private static int keyCounter;

    static {
        AppMethodBeat.i(19432);
        // The order of these assignments fixes the numbers: the first nextKeyIndex call returns 0
        // and each later call returns one more. Reordering the lines changes which integer a key
        // holds but keeps the keys distinct.
        dimenKey01 = nextKeyIndex();
        dimenKey02 = nextKeyIndex();
        dimenKey03 = nextKeyIndex();
        dimenKey04 = nextKeyIndex();
        dimenKey05 = nextKeyIndex();
        dimenKey06 = nextKeyIndex();
        dimenKey07 = nextKeyIndex();
        dimenKey08 = nextKeyIndex();
        dimenKey09 = nextKeyIndex();
        dimenKey10 = nextKeyIndex();
        dimenKey11 = nextKeyIndex();
        dimenKey12 = nextKeyIndex();
        dimenKey13 = nextKeyIndex();
        dimenKey14 = nextKeyIndex();
        dimenKey15 = nextKeyIndex();
        dimenKey16 = nextKeyIndex();
        dimenKey17 = nextKeyIndex();
        dimenKey18 = nextKeyIndex();
        dimenKey19 = nextKeyIndex();
        dimenKey20 = nextKeyIndex();
        dimenKey21 = nextKeyIndex();
        dimenKey22 = nextKeyIndex();
        dimenKey23 = nextKeyIndex();
        dimenKey24 = nextKeyIndex();
        dimenKey25 = nextKeyIndex();
        dimenKey26 = nextKeyIndex();
        dimenKey27 = nextKeyIndex();
        dimenKey28 = nextKeyIndex();
        dimenKey29 = nextKeyIndex();
        dimenKey30 = nextKeyIndex();
        dimenKey31 = nextKeyIndex();
        dimenKey32 = nextKeyIndex();
        dimenKey33 = nextKeyIndex();
        dimenKey34 = nextKeyIndex();
        dimenKey35 = nextKeyIndex();
        dimenKey36 = nextKeyIndex();
        dimenKey37 = nextKeyIndex();
        dimenKey38 = nextKeyIndex();
        dimenKey39 = nextKeyIndex();
        dimenKey40 = nextKeyIndex();
        dimenKey41 = nextKeyIndex();
        dimenKey42 = nextKeyIndex();
        dimenKey43 = nextKeyIndex();
        dimenKey44 = nextKeyIndex();
        dimenKey45 = nextKeyIndex();
        dimenKey46 = nextKeyIndex();
        dimenKey47 = nextKeyIndex();
        dimenKey48 = nextKeyIndex();
        dimenKey49 = nextKeyIndex();
        dimenKey50 = nextKeyIndex();
        dimenKey51 = nextKeyIndex();
        dimenKey52 = nextKeyIndex();
        dimenKey53 = nextKeyIndex();
        dimenKey54 = nextKeyIndex();
        dimenKey55 = nextKeyIndex();
        dimenKey56 = nextKeyIndex();
        dimenKey57 = nextKeyIndex();
        dimenKey58 = nextKeyIndex();
        dimenKey59 = nextKeyIndex();
        dimenKey60 = nextKeyIndex();
        dimenKey61 = nextKeyIndex();
        // Puts the counter back to 0 once all 61 keys are taken; the final key fields keep the
        // values already assigned.
        keyCounter = 0;
        AppMethodBeat.o(19432);
    }

    /**
     * Reads the default display's metrics and fills dimens with one set. A null WindowManager
     * skips measuring and falls back to the small set.
     */
    private DimenTable(@NonNull Context context) {
        AppMethodBeat.i(19386);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        DensityUtils density = DensityUtils.from(context);
        // Without a WindowManager there are no metrics to read, so the small set is used.
        // AppMethodBeat.o is called before returning so the earlier i call is still matched.
        if (wm == null) {
            applySmallDimens(density);
            AppMethodBeat.o(19386);
            return;
        }
        Display display = wm.getDefaultDisplay();
        // API level 17 added getRealMetrics, which reports the full display size. Older levels
        // only have getMetrics, whose size can leave out areas taken by system decorations.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        // Pixels divided by density give dp; for example, 1080 px at density 3.0 is 360 dp.
        float widthInDp = metrics.widthPixels / metrics.density;
        float heightInDp = metrics.heightPixels / metrics.density;
        // The dimension set is chosen by the shorter screen side in dp
        float minSide = Math.min(widthInDp, heightInDp);
        // Thresholds are inclusive. A 1600x2560 px display at density 2.0 is 800x1280 dp, min 800,
        // so it gets the large set. 1200x1920 at 2.0 gives min 600 and the medium set. 1080x1920
        // at 3.0 gives min 360 and the small set. Taking the minimum makes the choice the same in
        // portrait and landscape.
        if (minSide >= 720) {
            applyLargeDimens(density);
        } else if (minSide >= 600) {
            applyMediumDimens(density);
        } else {
            applySmallDimens(density);
        }
        AppMethodBeat.o(19386);
    }

    /**
     * Each call builds a new table and measures the display again. The constructor is private, so
     * this is the only way to get an instance.
     */
    @NonNull
    public static DimenTable create(@NonNull Context context) {
        AppMethodBeat.i(19382);
        DimenTable dimenTable = new DimenTable(context);
        AppMethodBeat.o(19382);
        return dimenTable;
    }

    /**
     * Set for a shorter side from 600 dp up to but not including 720 dp. It shares most entries
     * with the large set and differs in a few, such as dimenKey11 (6 dp against 12), dimenKey37
     * (96 dp against 128) and dimenKey60 (200 dp against 300).
     */
    private void applyMediumDimens(@NonNull DensityUtils density) {
        AppMethodBeat.i(19392);
        dimens.put(dimenKey01, density.dp(200));
        dimens.put(dimenKey02, density.dp(1));
        dimens.put(dimenKey03, density.dp(4));
        // Entries without density.dp, like this one, are stored as the plain number and not passed
        // to DensityUtils. A caller must know which kind of value a key holds.
        dimens.put(dimenKey04, 1);
        dimens.put(dimenKey05, 24);
        dimens.put(dimenKey06, density.dp(32));
        dimens.put(dimenKey07, density.dp(6));
        dimens.put(dimenKey08, density.dp(2));
        dimens.put(dimenKey09, density.dp(72));
        dimens.put(dimenKey10, density.dp(64));
        dimens.put(dimenKey11, density.dp(6));
        dimens.put(dimenKey12, density.dp(64));
        dimens.put(dimenKey13, density.dp(36));
        dimens.put(dimenKey14, density.dp(8));
        dimens.put(dimenKey15, density.dp(64));
        dimens.put(dimenKey16, density.dp(64));
        dimens.put(dimenKey17, density.dp(40));
        dimens.put(dimenKey18, density.dp(56));
        dimens.put(dimenKey19, 36);
        dimens.put(dimenKey20, 3);
        dimens.put(dimenKey21, 32);
        dimens.put(dimenKey22, 4);
        dimens.put(dimenKey23, 10);
        dimens.put(dimenKey24, 1);
        dimens.put(dimenKey25, 48);
        dimens.put(dimenKey26, 1);
        dimens.put(dimenKey27, density.dp(6));
        dimens.put(dimenKey28, density.dp(2));
        dimens.put(dimenKey29, 2);
        dimens.put(dimenKey30, density.dp(3));
        // Puts are keyed, so their order here and below (dimenKey32 before dimenKey31, dimenKey41
        // before dimenKey36) has no effect on the result.
        dimens.put(dimenKey32, 10);
        dimens.put(dimenKey31, 1);
        dimens.put(dimenKey33, density.dp(10));
        dimens.put(dimenKey34, 2);
        dimens.put(dimenKey35, 2);
        dimens.put(dimenKey41, density.dp(48));
        dimens.put(dimenKey36, density.dp(72));
        dimens.put(dimenKey37, density.dp(96));
        dimens.put(dimenKey38, density.dp(16));
        dimens.put(dimenKey39, density.dp(8));
        dimens.put(dimenKey40, density.dp(100));
        dimens.put(dimenKey42, 1);
        dimens.put(dimenKey52, 2);
        dimens.put(dimenKey53, 1);
        dimens.put(dimenKey45, 24);
        dimens.put(dimenKey46, 4);
        dimens.put(dimenKey47, 8);
        dimens.put(dimenKey48, 24);
        dimens.put(dimenKey49, density.dp(256));
        dimens.put(dimenKey50, 28);
        dimens.put(dimenKey51, 36);
        dimens.put(dimenKey43, 24);
        dimens.put(dimenKey44, 26);
        dimens.put(dimenKey57, 28);
        dimens.put(dimenKey58, 22);
        dimens.put(dimenKey59, 22);
        dimens.put(dimenKey54, density.dp(16));
        dimens.put(dimenKey55, density.dp(48));
        dimens.put(dimenKey56, density.dp(8));
        dimens.put(dimenKey60, density.dp(200));
        dimens.put(dimenKey61, density.dp(10));
        AppMethodBeat.o(19392);
    }

    /**
     * Set for a shorter side of 720 dp or more. Wherever it differs from the medium set its value
     * is larger, such as dimenKey12 at 88 dp against 64 and dimenKey43 at 36 against 24.
     */
    private void applyLargeDimens(@NonNull DensityUtils density) {
        AppMethodBeat.i(19406);
        dimens.put(dimenKey01, density.dp(200));
        dimens.put(dimenKey02, density.dp(1));
        dimens.put(dimenKey03, density.dp(4));
        dimens.put(dimenKey04, 1);
        dimens.put(dimenKey05, 24);
        dimens.put(dimenKey06, density.dp(32));
        dimens.put(dimenKey07, density.dp(6));
        dimens.put(dimenKey08, density.dp(2));
        dimens.put(dimenKey09, density.dp(72));
        dimens.put(dimenKey10, density.dp(64));
        dimens.put(dimenKey11, density.dp(12));
        dimens.put(dimenKey12, density.dp(88));
        dimens.put(dimenKey13, density.dp(48));
        dimens.put(dimenKey14, density.dp(8));
        dimens.put(dimenKey15, density.dp(64));
        dimens.put(dimenKey16, density.dp(64));
        dimens.put(dimenKey17, density.dp(40));
        dimens.put(dimenKey18, density.dp(56));
        dimens.put(dimenKey19, 40);
        dimens.put(dimenKey20, 3);
        dimens.put(dimenKey21, 32);
        dimens.put(dimenKey22, 4);
        dimens.put(dimenKey23, 10);
        dimens.put(dimenKey24, 1);
        dimens.put(dimenKey25, 48);
        dimens.put(dimenKey26, 1);
        dimens.put(dimenKey27, density.dp(6));
        dimens.put(dimenKey28, density.dp(2));
        dimens.put(dimenKey29, 2);
        dimens.put(dimenKey30, density.dp(3));
        dimens.put(dimenKey32, 16);
        dimens.put(dimenKey31, 1);
        dimens.put(dimenKey33, density.dp(10));
        dimens.put(dimenKey34, 2);
        dimens.put(dimenKey35, 2);
        dimens.put(dimenKey41, density.dp(64));
        dimens.put(dimenKey36, density.dp(84));
        dimens.put(dimenKey37, density.dp(128));
        dimens.put(dimenKey38, density.dp(16));
        dimens.put(dimenKey39, density.dp(8));
        dimens.put(dimenKey40, density.dp(100));
        dimens.put(dimenKey42, 1);
        dimens.put(dimenKey52, 4);
        dimens.put(dimenKey53, 1);
        dimens.put(dimenKey43, 36);
        dimens.put(dimenKey45, 24);
        dimens.put(dimenKey46, 4);
        dimens.put(dimenKey47, 8);
        dimens.put(dimenKey48, 24);
        dimens.put(dimenKey49, density.dp(256));
        dimens.put(dimenKey50, 28);
        dimens.put(dimenKey51, 48);
        dimens.put(dimenKey44, 32);
        dimens.put(dimenKey57, 28);
        dimens.put(dimenKey58, 24);
        dimens.put(dimenKey59, 30);
        dimens.put(dimenKey54, density.dp(16));
        dimens.put(dimenKey55, density.dp(48));
        dimens.put(dimenKey56, density.dp(8));
        dimens.put(dimenKey60, density.dp(300));
        dimens.put(dimenKey61, density.dp(10));
        AppMethodBeat.o(19406);
    }

    /**
     * Set used below 600 dp and when no WindowManager is available. Many entries are smaller than
     * in the medium set, e.g. dimenKey06 is 16 dp against 32 and dimenKey49 is 128 dp against 256.
     */
    private void applySmallDimens(@NonNull DensityUtils density) {
        AppMethodBeat.i(19420);
        dimens.put(dimenKey01, density.dp(200));
        dimens.put(dimenKey02, density.dp(1));
        dimens.put(dimenKey03, density.dp(4));
        dimens.put(dimenKey04, 1);
        dimens.put(dimenKey05, 18);
        dimens.put(dimenKey06, density.dp(16));
        dimens.put(dimenKey07, density.dp(6));
        dimens.put(dimenKey08, density.dp(2));
        dimens.put(dimenKey09, density.dp(64));
        dimens.put(dimenKey10, density.dp(48));
        dimens.put(dimenKey11, density.dp(6));
        dimens.put(dimenKey12, density.dp(44));
        dimens.put(dimenKey13, density.dp(24));
        dimens.put(dimenKey14, density.dp(8));
        dimens.put(dimenKey15, density.dp(40));
        dimens.put(dimenKey16, density.dp(16));
        dimens.put(dimenKey17, density.dp(20));
        dimens.put(dimenKey18, density.dp(28));
        dimens.put(dimenKey19, 22);
        dimens.put(dimenKey20, 2);
        dimens.put(dimenKey21, 16);
        dimens.put(dimenKey22, 3);
        dimens.put(dimenKey23, 10);
        dimens.put(dimenKey24, 1);
        dimens.put(dimenKey25, 24);
        dimens.put(dimenKey26, 1);
        dimens.put(dimenKey27, density.dp(6));
        dimens.put(dimenKey28, density.dp(2));
        dimens.put(dimenKey29, 1);
        dimens.put(dimenKey30, density.dp(3));
        dimens.put(dimenKey32, 12);
        dimens.put(dimenKey31, 1);
        dimens.put(dimenKey33, density.dp(10));
        dimens.put(dimenKey34, 2);
        dimens.put(dimenKey35, 2);
        dimens.put(dimenKey36, density.dp(42));
        dimens.put(dimenKey37, density.dp(64));
        dimens.put(dimenKey38, density.dp(12));
        dimens.put(dimenKey39, density.dp(2));
        dimens.put(dimenKey40, density.dp(100));
        dimens.put(dimenKey41, density.dp(34));
        // Not every small value is lower: this key is 2 here against 1 in both other sets, and
        // dimenKey32 above is 12 against 10 in the medium set.
        dimens.put(dimenKey42, 2);
        dimens.put(dimenKey52, 3);
        dimens.put(dimenKey53, 1);
        dimens.put(dimenKey43, 18);
        dimens.put(dimenKey45, 12);
        dimens.put(dimenKey46, 2);
        dimens.put(dimenKey47, 8);
        dimens.put(dimenKey48, 12);
        dimens.put(dimenKey49, density.dp(128));
        dimens.put(dimenKey50, 14);
        dimens.put(dimenKey51, 26);
        dimens.put(dimenKey44, 18);
        dimens.put(dimenKey57, 20);
        dimens.put(dimenKey58, 16);
        dimens.put(dimenKey59, 20);
        dimens.put(dimenKey54, density.dp(4));
        dimens.put(dimenKey55, density.dp(8));
        dimens.put(dimenKey56, density.dp(2));
        dimens.put(dimenKey60, density.dp(100));
        dimens.put(dimenKey61, density.dp(10));
        AppMethodBeat.o(19420);
    }

    /**
     * Returns the current counter and then advances it, so successive calls yield 0, 1, 2 and so
     * on. It is called only from the static initializer.
     */
    private static int nextKeyIndex() {
        return keyCounter++;
    }

    /**
     * Looks up a key in the chosen set. Every apply method stores all 61 keys, so an integer that
     * is not one of the dimenKey constants gets SparseIntArray's default of 0.
     */
    public int getDimen(int key) {
        AppMethodBeat.i(19422);
        int d = dimens.get(key);
        AppMethodBeat.o(19422);
        return d;
    }
}
