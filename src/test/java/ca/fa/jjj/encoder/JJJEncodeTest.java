/*
 * Checks the JSON that JJJEncode builds: one object keyed by reference strings, with the root
 * always at "@0". Each entry has a CODE.TYPE code. Objects add a classpath and fields, and arrays
 * add a componentType and entries. Strings, primitives, enums and nulls sit inline in their field,
 * while objects and arrays get their own entry and are pointed to by a REFERENCE. Classes can also
 * encode themselves, and exceptions get fields under CODE.EXCAT keys.
 */
package ca.fa.jjj.encoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.fa.jjj.CODE;
import ca.fa.utility.SQLRecord;

import java.util.Set;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

public class JJJEncodeTest {

    enum Color { RED }

    /**
     * Supplies an inherited field, which must appear among Node's fields.
     */
    static class Base {
        int id = 7;
    }

    /**
     * skipped is transient and counter is static, so neither is encoded; next and friend build a
     * shared and cyclic graph, nothing stays null, and sizes gives a primitive array.
     */
    static class Node extends Base {
        String name = "a";
        transient int skipped = 1;
        static int counter = 2;
        Node next;
        Node friend;
        Color color = Color.RED;
        Object nothing;
        long[] sizes = {4L};
    }

    static class Tag {
        String text = "t";

        @Override
        public boolean equals(Object o) {
            return o instanceof Tag && text.equals(((Tag) o).text);
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }
    }

    /**
     * Encodes itself as an array instead of by its fields: it sets the component type and then
     * adds entries one at a time.
     */
    static class Pair implements JJJEncodesArray {
        @Override
        public void encode(IsEncodedArray encodedArray) throws JJJEncodeException {
            encodedArray.setComponentType(String.class);
            encodedArray.addEntry("left");
            encodedArray.addEntry(null);
        }
    }

    /**
     * Returns the fields object of the entry stored under ref.
     */
    private static JSONObject fields(JSONObject json, String ref) {
        return json.getJSONObject(ref).getJSONObject(CODE.CATEGORY.FIELDS);
    }

    @Test
    void encodesAnObjectGraphWithReferences() throws JJJEncodeException {
        Node a = new Node();
        Node b = new Node();
        a.next = b;
        a.friend = b;
        b.next = a;
        // The three entry points must agree in content; similar compares JSON structurally, so the
        // indentation from toString(2) and key order do not matter.
        JSONObject json = new JSONObject(JJJEncode.encodeToString(a));
        assertTrue(json.similar(new JSONObject(new JJJEncoder(a).toString(2))));
        assertTrue(json.similar(new JSONObject(JJJEncode.encodeToJSON(a).toString())));

        JSONObject root = json.getJSONObject("@0");
        assertEquals(CODE.TYPE.OBJECT, root.getInt("type"));
        assertEquals(Node.class.getTypeName(), root.getString("classpath"));
        JSONObject fa = fields(json, "@0");
        // The inherited id is present, while the transient and static fields are absent.
        assertEquals(Set.of("id", "name", "next", "friend", "color", "nothing", "sizes"), fa.keySet());
        assertEquals(7, fa.getJSONObject("id").getInt("value"));
        assertEquals(CODE.TYPE.PRIMITIVE, fa.getJSONObject("id").getInt("type"));
        assertEquals("a", fa.getJSONObject("name").getString("value"));
        assertEquals(CODE.TYPE.STRING, fa.getJSONObject("name").getInt("type"));
        assertEquals(CODE.TYPE.ENUM, fa.getJSONObject("color").getInt("type"));
        assertEquals("RED", fa.getJSONObject("color").getString("value"));
        assertEquals(CODE.TYPE.NULL, fa.getJSONObject("nothing").getInt("type"));

        // b is stored once: next and friend carry the same reference, and b.next points back to
        // "@0", which closes the cycle without encoding a again.
        String bRef = fa.getJSONObject("next").getString("value");
        assertEquals(CODE.TYPE.REFERENCE, fa.getJSONObject("next").getInt("type"));
        assertEquals(bRef, fa.getJSONObject("friend").getString("value"));
        assertEquals("@0", fields(json, bRef).getJSONObject("next").getString("value"));
        // Four entries: a, b, and one sizes array for each of them; the string, int, enum and null
        // stay inline.
        assertEquals(4, json.length());

        JSONObject sizes = json.getJSONObject(fa.getJSONObject("sizes").getString("value"));
        assertEquals(CODE.TYPE.ARRAY, sizes.getInt("type"));
        // The component type of a primitive array is the primitive's name.
        assertEquals("long", sizes.getString("componentType"));
        assertEquals(4L, sizes.getJSONArray("entries").getJSONObject(0).getLong("value"));

        // One entry for the array plus one per Tag: the two Tags are equal by equals yet stay
        // separate, so identity, not equality, decides sharing.
        assertEquals(3, JJJEncode.encodeToJSON(new Tag[]{new Tag(), new Tag()}).length());
    }

    @Test
    void encodesRootsThatAreNoObjects() throws Exception {
        // Roots that are not objects are themselves the entry at "@0", holding their value inline.
        assertEquals(CODE.TYPE.NULL, JJJEncode.encodeToJSON(null).getJSONObject("@0").getInt("type"));
        assertEquals("s", JJJEncode.encodeToJSON("s").getJSONObject("@0").getString("value"));
        assertEquals(3, JJJEncode.encodeToJSON(3).getJSONObject("@0").getInt("value"));
        assertEquals(CODE.TYPE.ENUM, JJJEncode.encodeToJSON(Color.RED).getJSONObject("@0").getInt("type"));
        JSONObject array = JJJEncode.encodeToJSON(new String[]{"x"}).getJSONObject("@0");
        assertEquals(CODE.TYPE.ARRAY, array.getInt("type"));
        assertEquals("java.lang.String", array.getString("componentType"));
        // toJSON keeps EncodedArray entries rather than plain JSON, and getInstance gives an
        // object of the array's own class, here int[][].
        EncodedArray ints = (EncodedArray) new JJJEncoder(new int[][]{{1}}).toJSON().get("@0");
        assertEquals(int[][].class, ints.getInstance().getClass());
    }

    @Test
    void objectsEncodeByTheirOwnHand() throws JJJEncodeException {
        // has is true only when the key is present and holds that value.
        SQLRecord record = new SQLRecord();
        record.put("city", "Oslo");
        assertTrue(record.has("city", "Oslo"));
        assertFalse(record.has("city", "Rome"));
        assertFalse(record.has("zip", "Oslo"));
        // The record encodes as an OBJECT whose fields are exactly its put entries.
        JSONObject json = JJJEncode.encodeToJSON(record);
        assertEquals(CODE.TYPE.OBJECT, json.getJSONObject("@0").getInt("type"));
        assertEquals(Set.of("city"), fields(json, "@0").keySet());
        assertEquals("Oslo", fields(json, "@0").getJSONObject("city").getString("value"));

        // Pair is not an array, yet its own encode makes it an ARRAY with a String component type.
        JSONObject pair = JJJEncode.encodeToJSON(new Pair()).getJSONObject("@0");
        assertEquals(CODE.TYPE.ARRAY, pair.getInt("type"));
        assertEquals("java.lang.String", pair.getString("componentType"));
        assertEquals("left", pair.getJSONArray("entries").getJSONObject(0).getString("value"));
        // The null entry comes out as a NULL-typed entry.
        assertEquals(CODE.TYPE.NULL, pair.getJSONArray("entries").getJSONObject(1).getInt("type"));
    }

    @Test
    void encodesAnException() throws JJJEncodeException {
        JSONObject json = JJJEncode.encodeToJSON(new IllegalStateException("boom"));
        JSONObject root = json.getJSONObject("@0");
        assertEquals(CODE.TYPE.EXCEPTION, root.getInt("type"));
        assertEquals("java.lang.IllegalStateException", fields(json, "@0").getJSONObject(CODE.EXCAT.REALPATH).getString("value"));
        assertEquals("boom", fields(json, "@0").getJSONObject(CODE.EXCAT.MESSAGE).getString("value"));
        // The stack trace is a separate array entry, reached by reference, whose first line names
        // this test method.
        String traceRef = fields(json, "@0").getJSONObject(CODE.EXCAT.STACKTRACE).getString("value");
        assertTrue(json.getJSONObject(traceRef).getJSONArray("entries").getJSONObject(0).getString("value").contains("encodesAnException"));

        // An exception built without a message still gets a message field with a string value.
        assertEquals("", fields(JJJEncode.encodeToJSON(new Exception()), "@0").getJSONObject(CODE.EXCAT.MESSAGE).getString("value"));
    }
}
