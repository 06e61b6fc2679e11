/*
 * Stand-in for the obfuscated route-pattern class g.c.c.a.c of the app's routing library, which is
 * not in the tree and matches no published library. app.route.RouteBuilder keeps one per route: b()
 * compiles the route's path expression (for example "^/parties/myroom/?"), a() tells whether a
 * link's path matches it.
 */
package g.c.c.a;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class c {
    private static final Pattern GROUP_NAME = Pattern.compile("\\(\\?<([a-zA-Z][a-zA-Z0-9_]*)>");
    private final String expression;
    private final Pattern pattern;

    private c(String expression) {
        this.expression = expression;
        this.pattern = Pattern.compile(javaGroupNames(expression), Pattern.CASE_INSENSITIVE);
    }

    /** Group names may hold '_' (e.g. "(?<request_user_id>\\d+)"), which java.util.regex does not take: drop it. */
    private static String javaGroupNames(String expression) {
        Matcher m = GROUP_NAME.matcher(expression);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement("(?<" + m.group(1).replace("_", "") + ">"));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Compiles a route expression; an invalid expression throws PatternSyntaxException. */
    public static c b(String expression) {
        return new c(expression);
    }

    /** True when the path matches this route. */
    public boolean a(String path) {
        return path != null && pattern.matcher(path).find();
    }

    @Override
    public String toString() {
        return expression;
    }
}
