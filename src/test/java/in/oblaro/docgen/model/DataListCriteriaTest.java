/*
 * Checks how DataListCriteria turns a JSON sorter string into its sort list. Entries keep their
 * array order, a null or unparsable string yields an empty list rather than an error, and a
 * direction that is not a SortOrder constant raises IllegalArgumentException.
 */
package in.oblaro.docgen.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataListCriteriaTest {

	@Test
	public void parsesSortersInOrder() {
		DataListCriteria criteria = new DataListCriteria();
		criteria.setSorters("[{\"property\":\"templateName\",\"direction\":\"DESC\"},{\"property\":\"id\",\"direction\":\"ASC\"}]");
		assertEquals(2, criteria.getList().size());
		assertEquals("templateName", criteria.getList().get(0).getProperty());
		assertEquals(SortOrder.DESC, criteria.getList().get(0).getDirection());
		assertEquals(SortOrder.ASC, criteria.getList().get(1).getDirection());
	}

	@Test
	public void noSortOrMalformedSortLeavesNoSorters() {
		DataListCriteria criteria = new DataListCriteria();
		criteria.setSorters(null);
		assertTrue(criteria.getList().isEmpty());
		criteria.setSorters("not json");
		assertTrue(criteria.getList().isEmpty());
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownDirectionIsRefused() {
		// UP is not a SortOrder name, so setSorters itself must throw; no assertion follows the
		// call.
		new DataListCriteria().setSorters("[{\"property\":\"id\",\"direction\":\"UP\"}]");
	}
}
