// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation 1.3.x, not served here):
// a support-library Fragment that navigates the fragment stack of its container (see
// FragmentStack): start pushes a screen on top, pop goes back, loadRootFragment fills a container
// of its own child fragment manager, replaceFragment swaps this screen for another.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    /** The host activity, set in onAttach. */
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    /** Pushes toFragment on top of this fragment, in the same container. */
    public void start(ISupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm != null && isAdded()) {
            FragmentStack.show(fm, getId(), (Fragment) toFragment, true, animator(), null);
        }
    }

    /** Removes this fragment from its container and shows the one below it. */
    public void pop() {
        FragmentStack.pop(this, animator());
    }

    /**
     * Pops the top fragment of this fragment's own child stack (the children that start and
     * loadRootFragment put there, not pager pages), if it has one below it.
     */
    public void popChild() {
        if (!isAdded()) {
            return;
        }
        List<Fragment> children = getChildFragmentManager().getFragments();
        for (int i = children.size() - 1; i >= 0; i--) {
            Fragment child = children.get(i);
            if (child != null && child.isAdded() && !child.isHidden() && child.getTag() != null
                    && child.getTag().startsWith(FragmentStack.TAG_PREFIX)) {
                FragmentStack.pop(child, animator());
                return;
            }
        }
    }

    /**
     * Shows toFragment in containerId, a container in this fragment's view, as a root screen (the
     * others there are hidden; loading one that is already there shows it again).
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.show(getChildFragmentManager(), containerId, (Fragment) toFragment, false, null, null);
    }

    /**
     * Puts toFragment in this fragment's place in its container. With addToBackStack this
     * fragment stays below it (hidden), otherwise it is removed.
     */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        if (isAdded()) {
            replace(this, (Fragment) toFragment, addToBackStack, animator());
        }
    }

    /** @return true to consume the Back key; the default lets the activity pop this fragment. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    static void replace(Fragment from, Fragment to, boolean addToBackStack, @Nullable FragmentAnimator animator) {
        FragmentManager fm = from.getFragmentManager();
        if (fm == null || from == to) {
            return;
        }
        FragmentStack.show(fm, from.getId(), to, true, animator, addToBackStack ? null : from);
    }

    @Nullable
    private FragmentAnimator animator() {
        FragmentActivity activity = getActivity();
        return activity instanceof SupportActivity
                ? ((SupportActivity) activity).getFragmentAnimatorInternal() : null;
    }
}
