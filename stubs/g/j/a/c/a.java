/*
 * Stand-in for g.j.a.c.a, an R8-renamed text-formatting helper of a library that no registry
 * serves under this name (notes/deps.tsv: "[obfuscated, unidentified] g.j.a.*"). Only the
 * members that callers use are here.
 */
package g.j.a.c;

import java.util.Locale;

public final class a {

    private a() {
    }

    /**
     * A large amount in short form with one decimal place, rounded down: 1000000 gives "1M",
     * 1250000 gives "1.2M", 3400000000 gives "3.4B".
     */
    public static String j(long amount) {
        String[] units = {"", "K", "M", "B"};
        double number = amount;
        int unit = 0;
        while (Math.abs(number) >= 1000 && unit < units.length - 1) {
            number /= 1000;
            unit++;
        }
        double rounded = Math.floor(Math.abs(number) * 10d) / 10d * Math.signum(number);
        String text = rounded == Math.rint(rounded)
                ? String.valueOf((long) rounded)
                : String.format(Locale.US, "%.1f", rounded);
        return text + units[unit];
    }
}
