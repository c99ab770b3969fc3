package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
	}

	public static class Form extends JsonModel {
		String email;
		String note;
		String missing;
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

		Outer copy = (Outer) JsonModel.fromJson(Outer.class, new JSONObject(outer.toString()));

		assertEquals(3, copy.level);
		assertEquals(true, copy.active);
		assertArrayEquals(new int[] { 4, 5, 6 }, copy.scores);
		assertEquals(Arrays.asList("red", "blue"), copy.tags);
		assertEquals("sword", copy.inner.name);
		assertEquals(7L, copy.inner.count);
	}

	@Test
	public void fromJsonLeavesFieldsThatAreAbsentOrNull() throws Exception {
		Inner inner = (Inner) JsonModel.fromJson(Inner.class, new JSONObject("{\"name\":null}"));

		assertNull(inner.name);
		assertEquals(0L, inner.count);
	}

	@Test
	public void queryStringEncodesValuesAndLeavesOutNullFields() {
		Form form = new Form();
		form.email = "player+1@example.com";
		form.note = "a b&c";

		assertEquals("email=player%2B1%40example.com&note=a+b%26c", form.toQueryString());
	}
}
