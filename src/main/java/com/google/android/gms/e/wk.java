/*
 * Abstract wp subclass holding an optional wm in a, whose entries it reaches by index below a.a().
 * a(wi) passes output to each entry in order, b() sums each entry's a(), and a null a writes
 * nothing and gives 0; b_ and clone both return the copy from a().
 */
package com.google.android.gms.e;

public abstract class wk extends wp {
    protected wm a;

    public wk a() throws CloneNotSupportedException {
        // super.b_() reaches wp's version, not the override below that calls a(), which would
        // recurse.
        wk copy = (wk) super.b_();
        wo.a(this, copy);
        return copy;
    }

    @Override
    public void a(wi output) throws wj {
        if (this.a != null) {
            for (int i = 0; i < this.a.a(); i++) {
                this.a.a(i).a(output);
            }
        }
    }

    @Override
    protected int b() {
        int size = 0;
        if (this.a != null) {
            for (int i = 0; i < this.a.a(); i++) {
                size += this.a.a(i).a();
            }
        }
        return size;
    }

    @Override
    public wp b_() throws CloneNotSupportedException {
        return a();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return a();
    }
}
