// Stand-in for Fragmentation (me.yokeyword.fragmentation; not served here): its base activity, a
// FragmentActivity (the callers use none of its fragment-stack calls).
package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentActivity;

public class SupportActivity extends FragmentActivity {
}
