/*
 * Exercises wk and wn only through calls the test makes, building wn values by reflection. data()
 * sets wn's private fields a and b and adds the given wr values to the list held in c, so each
 * case starts from a known state. The first test sizes, writes and clones a message holding two
 * such wn values; the second compares wn values for equality and hash codes.
 */
package com.google.android.gms.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** An extendable message (wk) and its field data (wn): copied, sized, written and compared. */
public class MessageTest {

    /**
     * Adds nothing to wk, so everything checked comes from wk itself.
     */
    static class Message extends wk {
    }

    /** Field data as the runtime fills it: an extension value, or unknown fields. */
    private static wn data(wl extension, Object value, wr... unknown) throws Exception {
        wn data = new wn();
        set(data, "a", extension);
        set(data, "b", value);
        Field fields = wn.class.getDeclaredField("c");
        fields.setAccessible(true);
        ((List) fields.get(data)).addAll(Arrays.asList(unknown));
        return data;
    }

    private static void set(wn data, String name, Object value) throws Exception {
        Field field = wn.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(data, value);
    }

    @Test
    public void messageIsSizedWrittenAndClonedWithFieldDataOfItsOwn() throws Exception {
        byte[] value = {8, 1};
        Message message = new Message();
        message.a = new wm(data(new wl(byte[].class), value), data(null, null, new wr(new byte[] {16, 2, 3})));
        // The expected 5 is the 2 bytes of value plus the 3 bytes of the wr.
        assertEquals(5, message.b());
        byte[] out = new byte[5];
        message.a(wi.a(out));
        // The output must be value's bytes followed by the wr's, filling the 5-byte array exactly.
        assertArrayEquals(new byte[] {8, 1, 16, 2, 3}, out);
        // A 4-byte array is one byte short, and the write must throw wj.
        assertThrows(wj.class, () -> message.a(wi.a(new byte[4])));

        Message copy = (Message) message.clone();
        assertNotSame(message.a, copy.a);
        assertEquals(message.a.a(0), copy.a.a(0));
        assertEquals(message.a.a(1), copy.a.a(1));
        value[1] = 9;
        // Changing the original array after the clone must make the two entries differ, so the
        // test expects the clone to hold its own copy.
        assertNotEquals(message.a.a(0), copy.a.a(0));
        assertEquals(5, copy.b());
        // A message with no field data is expected to report 0.
        assertEquals(0, new Message().b());
    }

    @Test
    public void fieldDataIsEqualByValueUnderTheSameExtensionAndHashesByItsBytes() throws Exception {
        wl extension = new wl(byte[].class);
        wn one = data(extension, new byte[] {1, 2});
        wn same = data(extension, new byte[] {1, 2});
        assertEquals(one, same);
        assertEquals(one.hashCode(), same.hashCode());
        assertNotEquals(one, data(extension, new byte[] {1, 3}));
        // Equal bytes under a different wl instance must not compare equal.
        assertNotEquals(one, data(new wl(byte[].class), new byte[] {1, 2}));

        wn unknown = data(null, null, new wr(new byte[] {1, 2}));
        assertEquals(unknown, data(null, null, new wr(new byte[] {1, 2})));
        assertNotEquals(unknown, data(null, null, new wr(new byte[] {1})));
        // The hash is expected to depend only on the bytes: an extension value {1, 2} and an
        // unknown {1, 2} must hash alike.
        assertEquals(one.hashCode(), unknown.hashCode());
        assertEquals(one, one.b());
    }
}
