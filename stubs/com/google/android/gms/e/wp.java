// Stand-in for the message base class of Google's protocol buffer runtime: a message that can be
// copied, written and sized. This base holds no fields of its own.
package com.google.android.gms.e;

public abstract class wp implements Cloneable {

    /** A shallow copy; subclasses copy what they own. */
    public wp b_() throws CloneNotSupportedException {
        return (wp) super.clone();
    }

    /** Writes the message's fields. */
    public void a(wi output) throws wj {
    }

    /** The byte count that a(wi) writes. */
    protected int b() {
        return 0;
    }
}
