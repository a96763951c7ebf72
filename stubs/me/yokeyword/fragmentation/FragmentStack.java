// Part of the stand-in for Fragmentation 1.3.x (me.yokeyword.fragmentation, not served here): the
// fragment stack that SupportActivity and SupportFragment work on. A container's stack is the list
// of fragments added to that container in its FragmentManager, in the order they were added
// (FragmentManager.getFragments()); its top is the last one that is not hidden. Pushing hides the
// screens below and adds the new one; popping removes the top and shows the one below. Every change
// is a support-library FragmentTransaction, executed at once unless the manager is in the middle of
// a transaction (a fragment navigating from its own lifecycle), in which case it runs right after;
// a pop is only committed and runs on the next main-loop turn, so the popped fragment's caller may
// still use its activity (the guide pops itself, then finishes the activity and opens the next).
package me.yokeyword.fragmentation;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class FragmentStack {
    /** Tag prefix of the fragments added through this class (FragmentPagerAdapter pages have others). */
    static final String TAG_PREFIX = "fragmentation:";

    private FragmentStack() {
    }

    /** The fragments added to containerId, oldest first. */
    static List<Fragment> stack(FragmentManager fm, int containerId) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded() && f.getId() == containerId) {
                list.add(f);
            }
        }
        return list;
    }

    /** The last visible fragment of the list, or its last one when all are hidden. */
    @Nullable
    static Fragment top(List<Fragment> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isHidden()) {
                return list.get(i);
            }
        }
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * Shows {@code to} in containerId with every other fragment there hidden. With push, a
     * fragment already in that container is brought back by removing everything above it; without
     * push (a root load, e.g. switching tabs) the others are only hidden. A fragment still attached
     * to another manager or container is removed from there first. A non-null replaced fragment
     * of that container is removed in the same transaction.
     */
    static void show(FragmentManager fm, int containerId, Fragment to, boolean push,
                     @Nullable FragmentAnimator animator, @Nullable Fragment replaced) {
        releaseElsewhere(fm, containerId, to);
        List<Fragment> list = stack(fm, containerId);
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null && (animator.getEnter() != 0 || animator.getExit() != 0)) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit());
        }
        int index = list.indexOf(to);
        for (int i = 0; i < list.size(); i++) {
            Fragment f = list.get(i);
            if (f == to) {
                continue;
            }
            if (f == replaced || (push && index >= 0 && i > index)) {
                ft.remove(f);
            } else if (!f.isHidden()) {
                ft.hide(f);
            }
        }
        if (index >= 0) {
            ft.show(to);
        } else {
            ft.add(containerId, to, TAG_PREFIX + to.getClass().getName());
        }
        run(fm, ft);
    }

    /**
     * Removes {@code from} from its container and shows the fragment now on top there. Nothing
     * happens when it is the only fragment in its container (there is nothing below it).
     */
    static void pop(Fragment from, @Nullable FragmentAnimator animator) {
        FragmentManager fm = from.getFragmentManager();
        if (fm == null || !from.isAdded()) {
            return;
        }
        List<Fragment> list = stack(fm, from.getId());
        if (list.size() < 2) {
            return;
        }
        list.remove(from);
        removeAndShowTop(fm, list, java.util.Collections.singletonList(from), animator, false);
    }

    /**
     * Removes every fragment above the last instance of targetClass in its container, and the
     * target too when inclusive, then shows the new top.
     */
    static void popTo(FragmentManager fm, Class<?> targetClass, boolean inclusive,
                      @Nullable FragmentAnimator animator) {
        List<Fragment> all = fm.getFragments();
        Fragment target = null;
        for (int i = all.size() - 1; i >= 0 && target == null; i--) {
            Fragment f = all.get(i);
            if (f != null && f.isAdded() && f.getClass() == targetClass) {
                target = f;
            }
        }
        if (target == null) {
            return;
        }
        List<Fragment> list = stack(fm, target.getId());
        int index = list.indexOf(target);
        int from = inclusive ? index : index + 1;
        if (from >= list.size()) {
            return;
        }
        List<Fragment> removed = new ArrayList<>(list.subList(from, list.size()));
        list.removeAll(removed);
        removeAndShowTop(fm, list, removed, animator, true);
    }

    private static void removeAndShowTop(FragmentManager fm, List<Fragment> remaining,
                                         List<Fragment> removed, @Nullable FragmentAnimator animator,
                                         boolean now) {
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null && (animator.getPopEnter() != 0 || animator.getPopExit() != 0)) {
            ft.setCustomAnimations(animator.getPopEnter(), animator.getPopExit());
        }
        for (Fragment f : removed) {
            ft.remove(f);
        }
        boolean anyVisible = false;
        for (Fragment f : remaining) {
            anyVisible |= !f.isHidden();
        }
        if (!anyVisible && !remaining.isEmpty()) {
            ft.show(remaining.get(remaining.size() - 1));
        }
        if (now) {
            run(fm, ft);
        } else {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Fragments held in Kotlin objects are loaded again and again, possibly by a new activity while
     * an old one still holds them: take such a fragment out of the other manager (or container)
     * before it is added here.
     */
    private static void releaseElsewhere(FragmentManager fm, int containerId, Fragment f) {
        FragmentManager other = f.getFragmentManager();
        if (other == null || (other == fm && (!f.isAdded() || f.getId() == containerId))) {
            return;
        }
        if (other.isDestroyed()) {
            return;
        }
        try {
            other.beginTransaction().remove(f).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            if (!isBusy(e)) {
                throw e;
            }
            other.beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    private static void run(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // already inside a transaction of this manager: the commit runs when that one ends
            if (!isBusy(e)) {
                throw e;
            }
        }
    }

    private static boolean isBusy(IllegalStateException e) {
        String m = String.valueOf(e.getMessage());
        return m.contains("already executing") || m.contains("Recursive entry") || m.contains("destroyed");
    }
}
