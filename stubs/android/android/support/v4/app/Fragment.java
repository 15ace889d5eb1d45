// Stand-in for the support library's Fragment: the framework's android.app.Fragment, so <fragment> tags in an activity's layout create it.
package android.support.v4.app;

@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {
}
