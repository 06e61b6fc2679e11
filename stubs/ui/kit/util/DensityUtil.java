// Stand-in for ui.kit.util.DensityUtil, a small UI-kit helper that neither the tree nor any registry
// holds (notes/deps.tsv, missing helper packages ui.*). Converts dp to pixels at the context's density.
package ui.kit.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
