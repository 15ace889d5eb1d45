// Stand-in for the support library's AppCompatActivity: a FragmentActivity whose action bar is a Toolbar from its layout.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    /** Uses the toolbar as this activity's action bar: it shows the activity's title. */
    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
        }
    }
}
