// Stand-in for the protocol buffer runtime's error when the output is full.
package com.google.android.gms.e;

import java.io.IOException;

class wj extends IOException {

    wj() {
        super("output is full");
    }
}
