// Stand-in for the protocol buffer runtime's extension: a field whose value has type b. This one
// holds an encoded bytes value (byte[]), written as it is.
package com.google.android.gms.e;

class wl {
    final Class b;

    wl(Class type) {
        this.b = type;
    }

    int a(Object value) {
        return ((byte[]) value).length;
    }

    void a(Object value, wi output) throws wj {
        output.b((byte[]) value);
    }
}
