/*
 * Maps integer effect types to new effect instances, and maps a type to the type that
 * setResourcePath actually sends.
 */
package com.lorrenia.stvideosdk.core.effect;

import androidx.annotation.Nullable;

public class EffectFactory {

    @Nullable
    public static BaseEffect createEffect(int type) {
        switch (type) {
            case 1:
                return new BeautyEffect();
            case 2:
                return new FaceThemeEffect();
            case 3:
                return new ShaderFilterLoader();
            case 4:
                return new LutFilterLoader();
            case 6:
                return new IndexParser();
            case 8:
                return new Sticker3DLoader();
        }

        // Type 5, type 7 and any other unlisted value land here, so the caller gets no effect for
        // them.
        return null;
    }

    public static int getCounterpartType(int type) {
        // 特别映射
        switch (type) {
            case 2: return 7;
            case 4: return 8;
        }

        // Example: type 2 gives 7, type 4 gives 8, and types 1, 3 or 9 all give 6.
        return 6;
    }


}
