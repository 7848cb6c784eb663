// Stand-in for the support library's compat activity (android.support.v7.a.q), the base of the
// three screens with a toolbar. It hands the toolbar to the platform's own action bar.
package android.support.v7.a;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class q extends Activity {

    /** Makes the toolbar this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar that a(Toolbar) set. */
    public a g() {
        // Gives a new wrapper on each call, while the library returns its one bar or null.
        return new a(getActionBar());
    }
}
