/*
 * Holds one value in either of two forms, an object in b passed to methods of the wl in a, or a
 * list of wr entries in c, and gives size, writing, copying, equality and hashing over whichever
 * is set. Whenever b is non-null it wins and c is ignored. c() allocates exactly a() bytes and
 * writes the value into them, giving the byte form that equals falls back on and hashCode hashes.
 */
package com.google.android.gms.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class wn implements Cloneable {
    private wl a;
    private List<wr> c = new ArrayList<>();
    private Object b;

    private byte[] c() throws wj {
        byte[] bytes = new byte[a()];
        a(wi.a(bytes));
        return bytes;
    }

    int a() {
        int size = 0;
        // With b set, the size comes only from a.a(b) and the c entries are not added.
        if (this.b != null) {
            return this.a.a(this.b);
        }
        for (wr field : this.c) {
            size += field.a();
        }
        return size;
    }

    void a(wi output) throws wj {
        if (this.b != null) {
            this.a.a(this.b, output);
            return;
        }
        for (wr field : this.c) {
            field.a(output);
        }
    }

    /**
     * a is shared, c's entries go by reference into the copy's own new list, and b is cloned by
     * runtime type, with wp values and each element of a wp array copied through b_(). A b of any
     * other type leaves the copy's b null, and CloneNotSupportedException becomes an
     * AssertionError.
     */
    public final wn b() {
        wn copy = new wn();
        try {
            copy.a = this.a;
            // A null c stays null in the copy rather than becoming an empty list.
            if (this.c == null) {
                copy.c = null;
            } else {
                copy.c.addAll(this.c);
            }
            if (this.b == null) {
                return copy;
            }
            if (this.b instanceof wp) {
                copy.b = ((wp) this.b).b_();
                return copy;
            } else if (this.b instanceof byte[]) {
                copy.b = ((byte[]) this.b).clone();
                return copy;
            } else if (this.b instanceof byte[][]) {
                byte[][] bytes = (byte[][]) this.b;
                byte[][] bytesCopy = new byte[bytes.length][];
                copy.b = bytesCopy;
                // Each row is cloned too, so every row must be non-null, and changing a row of the
                // copy leaves the original intact.
                for (int j = 0; j < bytes.length; j++) {
                    bytesCopy[j] = bytes[j].clone();
                }
                return copy;
            } else if (this.b instanceof boolean[]) {
                copy.b = ((boolean[]) this.b).clone();
                return copy;
            } else if (this.b instanceof int[]) {
                copy.b = ((int[]) this.b).clone();
                return copy;
            } else if (this.b instanceof long[]) {
                copy.b = ((long[]) this.b).clone();
                return copy;
            } else if (this.b instanceof float[]) {
                copy.b = ((float[]) this.b).clone();
                return copy;
            } else if (this.b instanceof double[]) {
                copy.b = ((double[]) this.b).clone();
                return copy;
            } else if (this.b instanceof wp[]) {
                wp[] messages = (wp[]) this.b;
                wp[] messagesCopy = new wp[messages.length];
                copy.b = messagesCopy;
                for (int i = 0; i < messages.length; i++) {
                    messagesCopy[i] = messages[i].b_();
                }
                return copy;
            } else {
                return copy;
            }
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Object clone() {
        return b();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof wn)) {
            return false;
        }
        wn other = (wn) obj;
        // Both holding b: same a by identity, then plain equals for non-array values,
        // Arrays.equals matched to the primitive array type, and deepEquals for object arrays.
        if (this.b != null && other.b != null) {
            if (this.a != other.a) {
                return false;
            }
            if (!this.a.b.isArray()) {
                return this.b.equals(other.b);
            }
            if (this.b instanceof byte[]) {
                return Arrays.equals((byte[]) this.b, (byte[]) other.b);
            }
            if (this.b instanceof int[]) {
                return Arrays.equals((int[]) this.b, (int[]) other.b);
            }
            if (this.b instanceof long[]) {
                return Arrays.equals((long[]) this.b, (long[]) other.b);
            }
            if (this.b instanceof float[]) {
                return Arrays.equals((float[]) this.b, (float[]) other.b);
            }
            if (this.b instanceof double[]) {
                return Arrays.equals((double[]) this.b, (double[]) other.b);
            }
            if (this.b instanceof boolean[]) {
                return Arrays.equals((boolean[]) this.b, (boolean[]) other.b);
            }
            return Arrays.deepEquals((Object[]) this.b, (Object[]) other.b);
        } else if (this.c != null && other.c != null) {
            return this.c.equals(other.c);
        } else {
            // Mixed forms, or a side holding neither, compare the bytes c() writes; wj is caught
            // here as IOException, so it must extend it.
            try {
                return Arrays.equals(c(), other.c());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public int hashCode() {
        try {
            // Hashes the written bytes rather than b or c directly, then adds 527.
            return Arrays.hashCode(c()) + 527;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
