/*
 * Stand-in for Luban's top.zibin.luban.CompressionPredicate (not served by any Maven registry
 * here): says whether the image at a path should be compressed at all.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
