// Stand-in for the protocol buffer runtime's unknown field: one field kept as its encoded bytes.
package com.google.android.gms.e;

import java.util.Arrays;

class wr {
    private final byte[] bytes;

    wr(byte[] bytes) {
        this.bytes = bytes;
    }

    int a() {
        return this.bytes.length;
    }

    void a(wi output) throws wj {
        output.b(this.bytes);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof wr && Arrays.equals(this.bytes, ((wr) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
