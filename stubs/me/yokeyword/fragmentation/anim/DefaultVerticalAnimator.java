// Stand-in for me.yokeyword.fragmentation.anim.DefaultVerticalAnimator (Fragmentation 1.3.x, not
// served here), returned by MainActivity.onCreateFragmentAnimator. The library's vertical slide
// comes from its own anim resources; this stand-in ships no resources (its views and animations
// would have to be built in code), so all four are 0 and transactions switch screens at once.
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
        super(0, 0, 0, 0);
    }
}
