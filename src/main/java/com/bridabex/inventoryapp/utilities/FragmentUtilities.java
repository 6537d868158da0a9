package com.bridabex.inventoryapp.utilities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * [FragmentUtilities] is a utility class that specifically performs actions related with Fragment and Fragment navigation.
 */
public final class FragmentUtilities {
    public static final FragmentUtilities INSTANCE = new FragmentUtilities();

    /**
     * This is the method to find a specific [Fragment] in the Navigation Stack using [className] specified.
     * If no [Fragment] found with the specified class name, it returns null.
     * NOTE: The [Fragment] with the matching [className] will ONLY BE RETURNED when it is in the Navigation Stack.
     */
    public static final Fragment findFragmentInNavigationStackOfClass(FragmentManager fragmentManager, Class<?> className) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(className, "className");
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
        int backStackCount = fragments.size();
        // Walks from the most recently added fragment, so the newest match wins. The class must
        // match exactly; subclasses are not returned.
        for (int index = backStackCount - 1; index >= 0; index--) {
            Fragment fragment = fragments.get(index);
            if (fragment != null && Intrinsics.areEqual(fragment.getClass(), className)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * This method is a wrapper for popping back stack of a given [FragmentManager] [fm].
     * It pops once for every entry currently on the back stack.
     */
    public final void popBackStack(FragmentManager fm) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        int backStackCount = fm.getBackStackEntryCount();
        // The count is taken once, before the loop. popBackStack only enqueues the pop, so the
        // stack does not shrink during the loop; three entries mean three pops.
        for (int index = 0; index < backStackCount; index++) {
            fm.popBackStack();
        }
    }

    /**
     * This is the convenience method to find the Top-Most Fragment in the Navigation Stack.
     * If no Fragment found in the Navigation Back Stack, it simply returns null.
     * It does not returns [Fragments] which are currently not visible in the UI.
     */
    public final Fragment topMostFragmentInNavigationStack(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
        int backStackCount = fragments.size();
        // Hidden or detached fragments, and those without a view, fail isVisible and are skipped,
        // so an invisible fragment above a visible one is passed over.
        for (int index = backStackCount - 1; index >= 0; index--) {
            Fragment fragment = fragments.get(index);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
