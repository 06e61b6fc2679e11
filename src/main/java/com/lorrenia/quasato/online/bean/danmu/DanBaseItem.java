/*
 * Base queue entry for an entrance animation: it stores a payload object, a message, a type code
 * and a score, and stamps the moment it was created. compareTo orders items by score and then by
 * arrival, so a sorted collection yields the highest-scoring, oldest item first.
 */
package com.lorrenia.quasato.online.bean.danmu;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class DanBaseItem implements Comparable {
    /**
     * 守护进场
     */
    public static final int PLAY_GUARDIAN_ENTER = 1;
    /**
     * 座驾进场
     */
    public static final int PLAY_HORSE_ENTER = 2;

    public final String msg;
    public final Object object;
    public final int danType;
    public final int score;// 类型得分
    /**
     * elapsedRealtime counts from boot and is monotonic, so this order is unaffected by wall-clock
     * changes.
     */
    public final long receive_time;

    /**
     * Package-private, so only code in this package can construct items directly.
     */
    DanBaseItem(Object object, String msg, int danType, int score) {
        AppMethodBeat.i(104150);
        this.msg = msg;
        this.object = object;
        this.danType = danType;
        this.score = score;
        this.receive_time = SystemClock.elapsedRealtime();
        AppMethodBeat.o(104150);
    }

    @NonNull
    @Override
    public String toString() {
        AppMethodBeat.i(104153);
        String text = "DanBaseItem: receive_time=" + receive_time
                + ",score=" + score
                + ",danType=" + danType
                + ",object=" + object
                + ",msg=" + msg;
        AppMethodBeat.o(104153);
        return text;
    }

    /**
     * 按照如下规则排序
     * 1. 按照 score 倒序排序
     * 2. 若 score 相同，则按照 receive_time 正序排序
     */
    @Override
    public int compareTo(@NonNull Object o) {
        AppMethodBeat.i(104156);
        // Any argument that is not a DanBaseItem fails this cast with ClassCastException.
        int ret = compareTo((DanBaseItem) o);
        AppMethodBeat.o(104156);
        return ret;
    }

    public int compareTo(@NonNull DanBaseItem o) {
        AppMethodBeat.i(104155);
        // The operands are swapped to sort descending: if this score is 1 and o's score is 3, then
        // 3.compareTo(1) = 1, so this item sorts after o.
        int v = Integer.valueOf(o.score).compareTo(score);
        if (v == 0) {
            // score一样，按照 receiveTime 排序
            v = Long.valueOf(receive_time).compareTo(o.receive_time);
        }
        AppMethodBeat.o(104155);
        return v;
    }
}
