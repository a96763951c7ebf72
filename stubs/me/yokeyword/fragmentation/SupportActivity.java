// Stand-in for me.yokeyword.fragmentation.SupportActivity (Fragmentation 1.3.x, not served here):
// an AppCompatActivity whose screens are SupportFragments kept as a stack in a container (see
// FragmentStack). Back goes to the top fragment's onBackPressedSupport first, then pops the top
// fragment, then finishes the activity.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentAnimator = onCreateFragmentAnimator();
    }

    /** The animations used for this activity's fragment transactions. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    FragmentAnimator getFragmentAnimatorInternal() {
        return fragmentAnimator;
    }

    /** Shows toFragment in containerId as a root screen: the others there are hidden. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    /**
     * With addToBackStack, toFragment goes on top of the container's stack, so that its pop() and
     * the Back key return to the screen below; a fragment already in that stack is brought back
     * to the top instead of being added twice.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
                                 boolean allowAnimation) {
        FragmentStack.show(getSupportFragmentManager(), containerId, (Fragment) toFragment, addToBackStack,
                allowAnimation ? fragmentAnimator : null, null);
    }

    /**
     * Puts toFragment in the place of the top fragment. With addToBackStack the top fragment stays
     * below it (hidden), otherwise it is removed.
     */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment top = (Fragment) getTopFragment();
        if (top != null) {
            SupportFragment.replace(top, (Fragment) toFragment, addToBackStack, fragmentAnimator);
        }
    }

    /** Pops every fragment above the last fragment of targetFragmentClass (and it, if inclusive). */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment,
                fragmentAnimator);
    }

    /** The last added, visible SupportFragment of this activity, or null. */
    @Nullable
    public ISupportFragment getTopFragment() {
        List<Fragment> added = getSupportFragmentManager().getFragments();
        ISupportFragment last = null;
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f instanceof ISupportFragment && f.isAdded()) {
                if (!f.isHidden()) {
                    return (ISupportFragment) f;
                }
                if (last == null) {
                    last = (ISupportFragment) f;
                }
            }
        }
        return last;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The top fragment may consume Back; otherwise it is popped when there is a screen below it
     * in its container, and the activity finishes when there is none.
     */
    public void onBackPressedSupport() {
        ISupportFragment top = getTopFragment();
        if (top != null) {
            if (top.onBackPressedSupport()) {
                return;
            }
            Fragment f = (Fragment) top;
            if (FragmentStack.stack(getSupportFragmentManager(), f.getId()).size() > 1) {
                FragmentStack.pop(f, fragmentAnimator);
                return;
            }
        }
        ActivityCompat.finishAfterTransition(this);
    }
}
