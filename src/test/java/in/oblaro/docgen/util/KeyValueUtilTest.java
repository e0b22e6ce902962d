/*
 * Checks KeyValueUtil parsing of comma-separated KEY=VALUE pairs into models, its wrapped error
 * for a malformed pair, and splitting into trimmed distinct values.
 */
package in.oblaro.docgen.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import in.oblaro.docgen.model.KeyValueModel;

import java.util.List;

import org.junit.Test;

public class KeyValueUtilTest {

	@Test
	public void parsesCommaSeparatedKeyValues() throws Exception {
		List<KeyValueModel> models = KeyValueUtil.parseCSKeyValue("STUDENT_ID=PRM_STUDENT_ID,LOGO=BASEPATH/logo.png");
		assertEquals(2, models.size());
		assertEquals("STUDENT_ID", models.get(0).getKey());
		assertEquals("PRM_STUDENT_ID", models.get(0).getValue());
		// Characters such as the slash pass into the value untouched.
		assertEquals("BASEPATH/logo.png", models.get(1).getValue());
	}

	@Test
	public void pairWithoutSeparatorIsRefused() {
		try {
			KeyValueUtil.parseCSKeyValue("A=1,B");
			fail();
		} catch (Exception e) {
			assertEquals("failed-to-parse-key-value-model", e.getMessage());
			// The outer message is a fixed key, while the cause names the offending element, here
			// "B".
			assertEquals("Element cannot be parsed. Detail:= B", e.getCause().getMessage());
		}
	}

	@Test
	public void splitsAndTrimsUniqueValues() {
		// "a, b,a" loses the space and the repeated "a", keeping first-seen order.
		assertArrayEquals(new String[] { "a", "b" }, KeyValueUtil.splitCommaSeperatedValues("a, b,a"));
	}
}
