/*
 * Static helpers for fragment transitions. One picks the enter-transition callback that governs
 * shared elements, one finds the first view name mapped to a given id, and one sets the visibility
 * of a list of views. Class loading also tries to build a SupportTransitionImpl by reflection.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FragmentTransitions {

    private FragmentTransitions() {}

    public static final PlatformTransitionImpl noOpImpl = new PlatformTransitionImpl();
    public static final TransitionImplBase reflectedImpl;

    public static final void prepareSharedElements(
            Fragment inFragment,
            Fragment outFragment,
            boolean isReturnEnter,
            ViewNameMap oldNames) {

        // When returning, the outgoing fragment's enter callback decides; otherwise the incoming
        // fragment's callback does. Nothing is collected if the chosen callback is null.
        if ((isReturnEnter ? outFragment.getEnterTransitionCallback() : inFragment.getEnterTransitionCallback()) != null) {
            // The collected views and names are not used further.
            ArrayList sharedViews = new ArrayList<>(oldNames.entryCount);
            for (Map.Entry entry : (Iterable<Map.Entry>) oldNames.entrySet()) {
                sharedViews.add(entry.getValue());
            }

            ArrayList sharedNames = new ArrayList<>(oldNames.entryCount);
            for (Map.Entry entry : (Iterable<Map.Entry>) oldNames.entrySet()) {
                sharedNames.add(entry.getKey());
            }
        }
    }

    public static final String findFirstMatchingName(ViewNameMap namedViews, String targetId) {
        // The LinkedHashMap keeps the matches in namedViews iteration order, so the key handed to
        // firstOrNull is the first matching one met.
        LinkedHashMap oldKeyMap = new LinkedHashMap();
        for (Map.Entry entry : (Iterable<Map.Entry>) namedViews.entrySet()) {
            if (ObjectChecks.areEqual(entry.getValue(), targetId)) {
                oldKeyMap.put(entry.getKey(), entry.getValue());
            }
        }

        ArrayList linkedKey = new ArrayList(oldKeyMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) oldKeyMap.entrySet()) {
            linkedKey.add(entry.getKey());
        }

        return (String) CollectionHelpers.firstOrNull(linkedKey);
    }

    // Null when the support implementation cannot be instantiated.
    static {
        TransitionImplBase impl = null;
        try {
            // A null argument array selects the no-argument constructor. Catching Exception keeps
            // a failed construction from breaking class initialization.
            impl = (TransitionImplBase) SupportTransitionImpl.class.getDeclaredConstructor(null).newInstance(null);
        } catch (Exception ignored) {
        }

        reflectedImpl = impl;
    }
    
    public static final void setVisibilityAll(int visibility, ArrayList views) {
        // Each element is cast to View, so a list that holds anything else throws
        // ClassCastException.
        for (Object view : views) {
            ((View) view).setVisibility(visibility);
        }
    }
}
