// Stand-in for the support library's action bar (android.support.v7.a.a), as q.g() returns it.
// It hands each call to the platform's android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the title. */
    public void a(String title) {
        this.actionBar.setTitle(title);
    }

    /** Shows the up arrow on the home button. */
    public void a(boolean showHomeAsUp) {
        this.actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Lets the home button be clicked. */
    public void b(boolean enabled) {
        this.actionBar.setHomeButtonEnabled(enabled);
    }
}
