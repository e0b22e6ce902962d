/*
 * Exercises the date formatting and course-table HTML of BaseDocumentGeneratorService directly,
 * with no database or Spring context. The date cases vary language and style; the table case mixes
 * numeric and string values to show how rows are grouped and totalled.
 */
package in.oblaro.docgen.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class BaseDocumentGeneratorServiceTest {

	/**
	 * The concrete HTML implementation is created only to reach the methods it inherits.
	 */
	private final BaseDocumentGeneratorService service = new HTMLTemplateDocGenServiceImpl();

	@Test
	public void formatsDatesByStyleAndLanguage() {
		// An empty language with DEFAULT style gives day.month.year with two-digit day and month.
		assertEquals("03.11.2024", service.formatDate(Date.valueOf("2024-11-03"), "", "DEFAULT"));
		assertEquals("novembre 2024", service.formatDate(Date.valueOf("2024-11-03"), "fr", "MONTHYEAR"));
		// An unrecognised language code falls back to English month names.
		assertEquals("November 2024", service.formatDate(Date.valueOf("2024-11-03"), "xx", "MONTHYEAR"));
		assertEquals("1<sup>st</sup> November 2024", service.formatDate(Date.valueOf("2024-11-01"), "en", "FULL"));
		// Twelve takes "th" rather than "nd", so teen days are handled apart from their last
		// digit.
		assertEquals("12<sup>th</sup> November 2024", service.formatDate(Date.valueOf("2024-11-12"), "en", "FULL"));
		assertEquals("23<sup>rd</sup> November 2024", service.formatDate(Date.valueOf("2024-11-23"), "en", "FULL"));
		assertEquals("3 novembre 2024", service.formatDate(Date.valueOf("2024-11-03"), "fr", "FULL"));
		assertEquals("3 de noviembre de 2024", service.formatDate(Date.valueOf("2024-11-03"), "es", "FULL"));
		// German has no FULL pattern of its own here and falls back to ISO year-month-day.
		assertEquals("2024-11-03", service.formatDate(Date.valueOf("2024-11-03"), "de", "FULL"));
		assertEquals("", service.formatDate(null, "en", "FULL"));
	}

	/**
	 * Every row carries a non-numeric teachingHours and learningHours of 10, so the totals show
	 * how bad numbers are counted.
	 */
	private Map<String, Object> course(Object periodConfigId, String periodName, Object current, String courseName, Object credits) {
		Map<String, Object> row = new HashMap<>();
		row.put("periodConfigId", periodConfigId);
		row.put("periodName", periodName);
		row.put("isCurrentPeriod", current);
		row.put("courseName", courseName);
		row.put("courseCredits", credits);
		row.put("teachingHours", "x");
		row.put("learningHours", 10);
		return row;
	}

	@Test
	public void courseTableGroupsPeriodsWithTotals() {
		List<Map<String, Object>> rows = new ArrayList<>();
		rows.add(course(1L, "Term 1", 1, "Maths", 3));
		// A string "0" is not current, and the string credit "1.5" and string period id "1" on the
		// next row test type-tolerant parsing.
		rows.add(course(2L, "Term 2", "0", "Art", "1.5"));
		rows.add(course("1", "Term 1", 1, "Physics", 2.5));
		String html = service.buildCourseTable(rows);

		assertEquals(2, html.split("<table ").length - 1);
		// Physics joins Maths under period 1 even though its id is the string "1", so rows group
		// by period before Art.
		assertTrue(html.indexOf("Maths") < html.indexOf("Physics") && html.indexOf("Physics") < html.indexOf("Art"));
		assertTrue(html.contains("Required Courses - Term 1 - (Current)</th>"));
		assertTrue(html.contains("Required Courses - Term 2</th>"));
		// Term 1 totals: credits 3 + 2.5 = 5.5, teaching hours "x" counts as 0.0, learning hours
		// 10 + 10 = 20.0.
		assertTrue(html.contains("<td style=\"padding: 5px;\"><b>Total</b></td><td style=\"padding: 5px;\"><b>5.5</b></td>"
				+ "<td style=\"padding: 5px;\"><b>0.0</b></td><td style=\"padding: 5px;\"><b>20.0</b></td>"));
		assertEquals("", service.buildCourseTable(new ArrayList<>()));
	}
}
