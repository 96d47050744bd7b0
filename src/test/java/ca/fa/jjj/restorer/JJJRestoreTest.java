/*
 * Checks that JJJRestore rebuilds what JJJEncode wrote. That covers object graphs with shared and
 * cyclic references, roots that are not objects, primitive fields and arrays, and restores steered
 * by an expected class. It also checks that malformed input ends in JJJRestoreException.
 */
package ca.fa.jjj.restorer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ca.fa.jjj.encoder.JJJEncode;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

public class JJJRestoreTest {

	enum Color { RED, GREEN }

	static class Base {
		int id;
	}

	static class Node extends Base {
		String name;
		/**
		 * Transient, so it is never encoded: the restored Node keeps this 1, not the 9 set before
		 * encoding.
		 */
		transient int skipped = 1;
		Node next;
		Node friend;
		Color color;
		/**
		 * The encoded null must overwrite this default, so a null field is written, not skipped.
		 */
		Object nothing = "default";
		String[] tags;
	}

	/**
	 * Holds long, float, char, short, byte, boolean and double fields, whose declared types tell
	 * the restorer what to build from each JSON number.
	 */
	static class Primitives {
		long l;
		float f;
		char c;
		short s;
		byte b;
		boolean z;
		double d;
		/**
		 * boxed comes back as the Integer 8; any is declared Object and still comes back as the
		 * Integer 5.
		 */
		Integer boxed;
		Object any;
	}

	static class PrimitiveArrays {
		int[] ints;
		double[] doubles;
		char[] chars;
	}

	@Test
	void restoresAnObjectGraph() throws Exception {
		Node a = new Node();
		Node b = new Node();
		a.id = 3;
		a.name = "a";
		a.skipped = 9;
		a.color = Color.GREEN;
		a.nothing = null;
		a.tags = new String[]{"x", null};
		a.next = b;
		a.friend = b;
		b.next = a;

		Node restored = (Node) JJJRestore.restore(JJJEncode.encodeToString(a));
		assertEquals(3, restored.id);
		assertEquals("a", restored.name);
		assertEquals(1, restored.skipped);
		assertEquals(Color.GREEN, restored.color);
		assertNull(restored.nothing);
		assertArrayEquals(new String[]{"x", null}, restored.tags);
		// The restored graph keeps its sharing and its cycle: next and friend are one instance,
		// and next.next is the root.
		assertSame(restored.next, restored.friend);
		assertSame(restored, restored.next.next);
	}

	@Test
	void restoresRootsThatAreNoObjects() throws Exception {
		assertNull(JJJRestore.restore(JJJEncode.encodeToString(null)));
		assertEquals("s", JJJRestore.restore(JJJEncode.encodeToString("s")));
		// restore accepts a parsed JSONObject as well as a string.
		assertEquals(Color.RED, JJJRestore.restore(new JSONObject(JJJEncode.encodeToString(Color.RED))));
		// Element types survive in an Object[]: 1 returns as an Integer and "two" as a String.
		assertArrayEquals(new Object[]{1, "two"}, (Object[]) JJJRestore.restore(JJJEncode.encodeToString(new Object[]{1, "two"})));
	}

	@Test
	void primitivesTakeTheirTypeFromFieldOrExpectedClass() throws Exception {
		Primitives p = new Primitives();
		p.l = 1L << 40;
		p.f = 1.5f;
		p.c = 'q';
		p.s = 300;
		p.b = -2;
		p.z = true;
		p.d = 2.25;
		p.boxed = 8;
		p.any = 5;
		Primitives restored = (Primitives) JJJRestore.restore(JJJEncode.encodeToString(p));
		assertEquals(p.l, restored.l);
		assertEquals(p.f, restored.f);
		assertEquals(p.c, restored.c);
		assertEquals(p.s, restored.s);
		assertEquals(p.b, restored.b);
		assertEquals(p.z, restored.z);
		assertEquals(p.d, restored.d);
		assertEquals(p.boxed, restored.boxed);
		assertEquals(5, restored.any);

		// The same encoded 5 follows the class asked for: long.class gives 5L, Double.class gives
		// 5.0, and with no class it comes back as an Integer.
		String five = JJJEncode.encodeToString(5);
		assertEquals(5L, JJJRestore.restore(five, long.class));
		assertEquals(5.0, JJJRestore.restore(new JSONObject(five), Double.class));
		assertEquals(5, JJJRestore.restore(five));
	}

	@Test
	void malformedInputEndsInRestoreException() {
		// The classpath names no loadable class.
		assertThrows(JJJRestoreException.class, () -> JJJRestore.restore(
				"{\"@0\":{\"type\":2,\"classpath\":\"no.such.Type\",\"fields\":{}}}"));
		// A field entry has a value but no type.
		assertThrows(JJJRestoreException.class, () -> JJJRestore.restore(
				"{\"@0\":{\"type\":2,\"classpath\":\"" + Node.class.getName() + "\",\"fields\":{\"name\":{\"value\":\"x\"}}}}"));
		// A field carries a type code the restorer rejects.
		assertThrows(JJJRestoreException.class, () -> JJJRestore.restore(
				"{\"@0\":{\"type\":2,\"classpath\":\"" + Node.class.getName() + "\",\"fields\":{\"name\":{\"type\":9}}}}"));
		// The same rejected type code, this time on the root entry.
		assertThrows(JJJRestoreException.class, () -> JJJRestore.restore("{\"@0\":{\"type\":9}}"));
	}

	@Test
	void restoresArraysOfPrimitives() throws Exception {
		PrimitiveArrays arrays = new PrimitiveArrays();
		arrays.ints = new int[]{4, 5};
		arrays.doubles = new double[]{0.5, -2};
		arrays.chars = new char[]{'h', 'i'};
		PrimitiveArrays restored = (PrimitiveArrays) JJJRestore.restore(JJJEncode.encodeToString(arrays));
		assertArrayEquals(arrays.ints, restored.ints);
		assertArrayEquals(arrays.doubles, restored.doubles);
		assertArrayEquals(arrays.chars, restored.chars);
		// A primitive array root returns as int[], or the cast would fail.
		assertArrayEquals(new int[]{4, 5}, (int[]) JJJRestore.restore(JJJEncode.encodeToString(new int[]{4, 5})));
	}
}
