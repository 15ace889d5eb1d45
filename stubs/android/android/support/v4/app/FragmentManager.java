// Stand-in for the support library's FragmentManager: finds support fragments through the activity's framework FragmentManager.
package android.support.v4.app;

@SuppressWarnings("deprecation")
public class FragmentManager {

    private final android.app.FragmentManager fragments;

    FragmentManager(android.app.FragmentManager fragments) {
        this.fragments = fragments;
    }

    /** The fragment with this id (from a layout's <fragment> tag), or null. */
    public Fragment findFragmentById(int id) {
        return (Fragment) fragments.findFragmentById(id);
    }
}
