// Stand-in for the AndroidX view-tree owner (obfuscated A1.g_2) that AppUtils.bindViewTag stores as
// a view tag.
package A1;

public interface g_2 {
}
