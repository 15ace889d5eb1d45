// Stand-in for the support library's FragmentActivity: an Activity whose support fragment manager reads the framework's fragments.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    @SuppressWarnings("deprecation")
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
