// Stand-in for Fragmentation (me.yokeyword.fragmentation; not served here): what a fragment offers
// its SupportActivity, which asks it first about the back key.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** true when the fragment handled the back key itself. */
    boolean onBackPressedSupport();
}
