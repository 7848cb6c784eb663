// Stand-in for the protocol buffer runtime's internal helpers: only the copy of field data.
package com.google.android.gms.e;

final class wo {

    /** Gives the copy field data of its own, each entry copied from the original. */
    static void a(wk original, wk copy) {
        if (original.a == null)
            return;
        wn[] entries = new wn[original.a.a()];
        for (int i = 0; i < entries.length; i++)
            entries[i] = original.a.a(i).b();
        copy.a = new wm(entries);
    }
}
