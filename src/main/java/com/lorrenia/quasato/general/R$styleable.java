/*
 * Holds two kinds of static constants for styled-attribute lookups, in the Android R-class layout:
 * int arrays whose entries are attribute identifiers, and int index constants that name positions
 * within such arrays. In Android, an array like these is passed to obtainStyledAttributes. The
 * returned TypedArray is then read by index, where index i gives the value for the attribute at
 * element i of that array. An index only has meaning against the array it belongs to, which is why
 * many index constants repeat the same small numbers.
 */
package com.lorrenia.quasato.general;

public final class R$styleable {

    /**
     * The only constructor is private, so the class is never instantiated and serves purely as a
     * namespace for its static members.
     */
    private R$styleable() {}
    /**
     * The index constants are compile-time constants that javac inlines into callers, so changing
     * one requires recompiling every class that uses it.
     */
    public static final int styleableIndexA = 5;
    /**
     * styleableIndexA and styleableIndexA1 both hold 5. Equal values under different names are
     * expected, because each index counts from 0 within its own array rather than across the
     * class.
     */
    public static final int styleableIndexA1 = 5;
    public static final int styleableIndexB = 6;
    /**
     * Index values here range from 0 to 18 and are never negative. Many names hold 0, such as
     * styleableIndexB0, styleableIndexG and styleableIndexJ1, and an index of 0 selects an array's
     * first entry.
     */
    public static final int styleableIndexB0 = 0;
    public static final int styleableIndexB1 = 6;
    public static final int styleableIndexC = 7;
    public static final int styleableIndexC0 = 1;
    public static final int styleableIndexC1 = 7;
    public static final int styleableIndexD = 8;
    public static final int styleableIndexD0 = 2;
    public static final int styleableIndexD1 = 8;
    public static final int styleableIndexE = 9;
    public static final int styleableIndexE0 = 3;
    public static final int styleableIndexE1 = 9;
    public static final int styleableIndexF0 = 4;
    public static final int styleableIndexF1 = 10;
    /**
     * The plain uppercase names G through V form the unbroken run 0 to 15. A through E form the
     * run 5 to 9, and no plain F exists.
     */
    public static final int styleableIndexG = 0;
    public static final int styleableIndexG0 = 5;
    public static final int styleableIndexG1 = 11;
    public static final int styleableIndexH = 1;
    public static final int styleableIndexH0 = 6;
    public static final int styleableIndexH1 = 12;
    public static final int styleableIndexI = 2;
    public static final int styleableIndexI0 = 7;
    public static final int styleableIndexJ = 3;
    public static final int styleableIndexJ0 = 8;
    public static final int styleableIndexJ1 = 0;
    public static final int styleableIndexK = 4;
    public static final int styleableIndexK0 = 9;
    public static final int styleableIndexK1 = 1;
    public static final int styleableIndexL = 5;
    public static final int styleableIndexL0 = 10;
    public static final int styleableIndexL1 = 2;
    public static final int styleableIndexM = 6;
    public static final int styleableIndexM0 = 11;
    public static final int styleableIndexM1 = 3;
    public static final int styleableIndexN = 7;
    public static final int styleableIndexN0 = 12;
    public static final int styleableIndexO = 8;
    public static final int styleableIndexO0 = 13;
    public static final int styleableIndexO1 = 0;
    public static final int styleableIndexP = 9;
    public static final int styleableIndexP0 = 14;
    public static final int styleableIndexQ = 10;
    public static final int styleableIndexQ0 = 15;
    public static final int styleableIndexQ1 = 0;
    public static final int styleableIndexR = 11;
    public static final int styleableIndexR0 = 16;
    public static final int styleableIndexR1 = 1;
    public static final int styleableIndexS = 12;
    public static final int styleableIndexS0 = 17;
    public static final int styleableIndexT = 13;
    /**
     * At 18, styleableIndexT0 is the largest index in the class. Only an array with at least 19
     * entries has a position 18, and styleableAttrsA0, with exactly 19, is the only such array
     * here.
     */
    public static final int styleableIndexT0 = 18;
    public static final int styleableIndexU = 14;
    public static final int styleableIndexV = 15;
    public static final int styleableIndexV0 = 0;
    public static final int styleableIndexW0 = 1;
    public static final int styleableIndexX = 0;
    public static final int styleableIndexX0 = 2;
    public static final int styleableIndexY = 1;
    public static final int styleableIndexY0 = 3;
    public static final int styleableIndexZ = 2;
    public static final int styleableIndexZ0 = 4;
    public static final int styleableIndexLowerA0 = 3;
    public static final int styleableIndexLowerA1 = 5;
    public static final int styleableIndexLowerB = 0;
    public static final int styleableIndexLowerB0 = 4;
    public static final int styleableIndexLowerB1 = 6;
    public static final int styleableIndexLowerC = 1;
    public static final int styleableIndexLowerC0 = 5;
    public static final int styleableIndexLowerD0 = 6;
    public static final int styleableIndexLowerD1 = 0;
    public static final int styleableIndexLowerE = 0;
    public static final int styleableIndexLowerE0 = 7;
    public static final int styleableIndexLowerE1 = 1;
    public static final int styleableIndexLowerF = 1;
    public static final int styleableIndexLowerF1 = 2;
    public static final int styleableIndexLowerG = 2;
    public static final int styleableIndexLowerG0 = 0;
    public static final int styleableIndexLowerG1 = 3;
    public static final int styleableIndexLowerH = 3;
    public static final int styleableIndexLowerH0 = 1;
    public static final int styleableIndexLowerH1 = 4;
    public static final int styleableIndexLowerI0 = 2;
    public static final int styleableIndexLowerI1 = 5;
    public static final int styleableIndexLowerJ = 10;
    public static final int styleableIndexLowerJ0 = 3;
    public static final int styleableIndexLowerJ1 = 6;
    public static final int styleableIndexLowerK = 11;
    public static final int styleableIndexLowerK0 = 4;
    public static final int styleableIndexLowerK1 = 7;
    public static final int styleableIndexLowerL0 = 5;
    public static final int styleableIndexLowerL1 = 8;
    public static final int styleableIndexLowerM = 0;
    public static final int styleableIndexLowerM1 = 9;
    public static final int styleableIndexLowerN = 1;
    public static final int styleableIndexLowerN0 = 0;
    public static final int styleableIndexLowerN1 = 10;
    public static final int styleableIndexLowerO = 2;
    public static final int styleableIndexLowerO0 = 1;
    public static final int styleableIndexLowerO1 = 11;
    public static final int styleableIndexLowerP = 3;
    public static final int styleableIndexLowerP0 = 2;
    public static final int styleableIndexLowerP1 = 12;
    public static final int styleableIndexLowerQ = 4;
    public static final int styleableIndexLowerQ0 = 3;
    public static final int styleableIndexLowerR = 5;
    public static final int styleableIndexLowerR0 = 4;
    public static final int styleableIndexLowerR1 = 0;
    public static final int styleableIndexLowerS = 6;
    public static final int styleableIndexLowerS0 = 5;
    public static final int styleableIndexLowerS1 = 1;
    public static final int styleableIndexLowerT = 7;
    public static final int styleableIndexLowerT0 = 6;
    public static final int styleableIndexLowerT1 = 2;
    public static final int styleableIndexLowerU = 8;
    public static final int styleableIndexLowerU0 = 7;
    public static final int styleableIndexLowerV0 = 8;
    public static final int styleableIndexLowerV1 = 0;
    public static final int styleableIndexLowerW = 0;
    public static final int styleableIndexLowerW0 = 9;
    public static final int styleableIndexLowerW1 = 1;
    public static final int styleableIndexLowerX = 1;
    public static final int styleableIndexLowerX0 = 10;
    public static final int styleableIndexLowerX1 = 2;
    public static final int styleableIndexLowerY = 3;
    public static final int styleableIndexLowerY0 = 11;
    public static final int styleableIndexLowerY1 = 3;
    public static final int styleableIndexLowerZ = 4;
    public static final int styleableIndexLowerZ0 = 13;
    public static final int styleableIndexLowerZ1 = 4;
    /**
     * Within each array, the identifiers are strictly ascending, and this holds for every array in
     * the class. Position fixes meaning, so inserting or reordering an entry shifts which
     * attribute every index used with that array reads. Marking an array final fixes only the
     * reference, not its elements.
     */
    public static final int[] styleableAttrsLowerA = {2130969202, 2130969203};
    public static final int[] styleableAttrsLowerD = {2130969236, 2130969241, 2130969242, 2130969243};
    /**
     * Example: index 5 against styleableAttrsLowerI reads its sixth entry, 2130968863. The last
     * two entries, 2130969435 and 2130969638, break the consecutive run before them, so positions
     * here cannot be worked out from the values.
     */
    public static final int[] styleableAttrsLowerI = {2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130969435, 2130969638};
    public static final int[] styleableAttrsLowerL = {2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996};
    public static final int[] styleableAttrsLowerV = {2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506};
    /**
     * These sixteen identifiers are consecutive, from 2130969510 to 2130969525, so entry i is
     * 2130969510 + i; index 9, for example, gives 2130969519.
     */
    public static final int[] styleableAttrsF = {2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525};
    public static final int[] styleableAttrsW = {2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490};
    public static final int[] styleableAttrsLowerF0 = {2130968892, 2130969218, 2130969684, 2130969928, 2130969929, 2130969930};
    public static final int[] styleableAttrsLowerM0 = {2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597};
    /**
     * With 19 entries, this is the longest array in the class, and its valid indices run from 0 to
     * 18.
     */
    public static final int[] styleableAttrsA0 = {2130969021, 2130969348, 2130969399, 2130969432, 2130969433, 2130969434, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969598, 2130969616, 2130969617, 2130969618, 2130969680, 2130969681, 2130969748};
    public static final int[] styleableAttrsU0 = {2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562};
    public static final int[] styleableAttrsLowerC1 = {2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615};
    public static final int[] styleableAttrsLowerQ1 = {2130968902, 2130968945, 2130969555};
    public static final int[] styleableAttrsLowerU1 = {2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720};
    public static final int[] styleableAttrsI1 = {2130969157, 2130969232, 2130969400, 2130969404};
    /**
     * This array has a single entry, so 0 is the only index that reads from it.
     */
    public static final int[] styleableAttrsN1 = {2130969636};
    /**
     * This array has two entries, so only indices 0 and 1 are in range for it.
     */
    public static final int[] styleableAttrsP1 = {2130968828, 2130969690};
}
