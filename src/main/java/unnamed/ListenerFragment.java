/*
 * Fragment base that collects callbacks in insertion order, ignoring a listener already added.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment extends Fragment {

    public final LinkedHashSet listeners = new LinkedHashSet();

    public void addListener(FragmentCallback listener) {
        listeners.add(listener);
    }
}
