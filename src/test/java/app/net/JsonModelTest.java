/*
 * Tests JsonModel's mapping between fields and JSON with small nested model classes. Text written
 * by a model is read back through fromJson. Null fields are left out. JSON array elements are
 * converted to the field's component type. Absent or null keys keep Java defaults. toQueryString
 * URL-encodes the non-null fields, joined in the order the assertion expects.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonModelTest {

	public static class Inner extends JsonModel {
		String name;
		long count;
	}

	public static class Outer extends JsonModel {
		int level;
		boolean active;
		int[] scores;
		List<String> tags;
		Inner inner;
		List<Inner> items;
	}

	public static class Form extends JsonModel {
		String email;
		String note;
		String missing;
		int level;
		Boolean agreed;
	}

	public static class Prices extends JsonModel {
		Double[] amounts;
		String[] codes;
	}

	@Test
	public void modelWithNestedModelArrayAndListSurvivesJsonRoundTrip() throws Exception {
		Outer outer = new Outer();
		outer.level = 3;
		outer.active = true;
		outer.scores = new int[] { 4, 5, 6 };
		outer.tags = Arrays.asList("red", "blue");
		outer.inner = new Inner();
		outer.inner.name = "sword";
		outer.inner.count = 7L;
		// items holds the same object as inner; the copy must rebuild both from JSON.
		outer.items = Arrays.asList(outer.inner);

		// The round trip parses outer.toString(), so it also checks that toString gives valid JSON
		// holding every field.
		Outer copy = (Outer) JsonModel.fromJson(Outer.class, new JSONObject(outer.toString()));

		assertEquals(3, copy.level);
		assertEquals(true, copy.active);
		assertArrayEquals(new int[] { 4, 5, 6 }, copy.scores);
		assertEquals(Arrays.asList("red", "blue"), copy.tags);
		assertEquals("sword", copy.inner.name);
		assertEquals(7L, copy.inner.count);
		assertEquals(1, copy.items.size());
		assertEquals("sword", copy.items.get(0).name);
	}

	@Test
	public void toJsonLeavesOutNullNestedModelArrayAndList() {
		JSONObject json = new Outer().toJson();

		// A new Outer has only the primitives level and active, so just those two keys remain.
		// scores, tags, inner and items are null and are left out.
		assertEquals(2, json.length());
		assertFalse(json.has("inner"));
	}

	@Test
	public void fromJsonConvertsArrayElementsToTheComponentType() throws Exception {
		// 1 becomes 1.0 for Double[] and 7 becomes "7" for String[], so each element is converted,
		// not copied as is.
		Prices prices = (Prices) JsonModel.fromJson(Prices.class, new JSONObject("{\"amounts\":[1,2.5],\"codes\":[7,\"x\"]}"));

		assertArrayEquals(new Double[] { 1.0, 2.5 }, prices.amounts);
		assertArrayEquals(new String[] { "7", "x" }, prices.codes);
	}

	@Test
	public void fromJsonLeavesFieldsThatAreAbsentOrNull() throws Exception {
		// name is an explicit null and count is absent, so both keep their Java defaults.
		Inner inner = (Inner) JsonModel.fromJson(Inner.class, new JSONObject("{\"name\":null}"));

		assertNull(inner.name);
		assertEquals(0L, inner.count);
	}

	@Test
	public void queryStringEncodesValuesAndLeavesOutNullFields() {
		Form form = new Form();
		form.email = "player+1@example.com";
		form.note = "a b&c";
		form.level = 3;
		form.agreed = true;

		// Form encoding turns + into %2B, @ into %40, a space into + and & into %26. missing is
		// null and left out. level is a primitive, so it is written.
		assertEquals("email=player%2B1%40example.com&note=a+b%26c&level=3&agreed=true", form.toQueryString());
	}
}
