package ir.belmedor.step.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments MainActivity swaps into its content frame. Java on purpose: Kotlin
 * subclasses override the getters as functions, and MainActivity reads fragmentTag as a property.
 */
public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    /**
     * The fragment to treat as current, normally the instance itself.
     */
    public abstract Fragment getCurrentFragment();

    /**
     * Name of the back-stack entry when MainActivity shows this fragment as backable.
     */
    public abstract String getFragmentTag();
}
