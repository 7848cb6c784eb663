// Stand-in for the protocol buffer runtime's output: writes bytes into a fixed array.
package com.google.android.gms.e;

class wi {
    private final byte[] buffer;
    private int position;

    private wi(byte[] buffer) {
        this.buffer = buffer;
    }

    static wi a(byte[] buffer) {
        return new wi(buffer);
    }

    /** Writes the bytes at the current position; wj when they don't fit. */
    void b(byte[] bytes) throws wj {
        if (bytes.length > this.buffer.length - this.position)
            throw new wj();
        System.arraycopy(bytes, 0, this.buffer, this.position, bytes.length);
        this.position += bytes.length;
    }
}
