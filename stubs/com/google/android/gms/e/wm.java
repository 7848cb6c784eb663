// Stand-in for the protocol buffer runtime's field array: the field data entries of a message.
package com.google.android.gms.e;

class wm {
    private final wn[] entries;

    wm(wn... entries) {
        this.entries = entries;
    }

    int a() {
        return this.entries.length;
    }

    wn a(int index) {
        return this.entries[index];
    }
}
