// Stand-in for me.yokeyword.fragmentation.ISupportFragment (Fragmentation 1.3.x, not served here):
// the type the activity's and fragments' load/start/replace methods take and getTopFragment returns.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** @return true if this fragment consumed the Back key. */
    boolean onBackPressedSupport();
}
