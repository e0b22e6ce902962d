/*
 * Checks how TemplateDataParamUtil turns a line item's result columns into template placeholders:
 * one $DATA reference per column for single rows, or a Velocity-style loop as a table or bullet
 * list for multi-row data. Display text comes from the line item's translations, falling back to
 * the raw column name.
 */
package in.oblaro.docgen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.oblaro.docgen.domain.DataProviderLineItem;
import in.oblaro.docgen.domain.SqlQueryConf;
import in.oblaro.docgen.domain.TemplateParamTranslation;
import in.oblaro.docgen.model.ws.WSTemplateDataParam;

import java.util.List;

import org.junit.Test;

public class TemplateDataParamUtilTest {

	/**
	 * Only "subject" has a translation ("Subject"), so any other column shows how untranslated
	 * names fall back.
	 */
	private DataProviderLineItem lineItem(String columns) {
		DataProviderLineItem lineItem = new DataProviderLineItem();
		lineItem.setDataSourceCode("MARKS");
		SqlQueryConf sqlQueryConf = new SqlQueryConf();
		sqlQueryConf.setResultColumnsDef(columns);
		lineItem.setSqlQueryConf(sqlQueryConf);
		TemplateParamTranslation translation = new TemplateParamTranslation();
		translation.setTranslationCode("subject");
		translation.setTranslationValue("Subject");
		lineItem.getTemplateDataParamTranslations().add(translation);
		return lineItem;
	}

	@Test
	public void singleRowColumnsBecomeDataPlaceholders() {
		List<WSTemplateDataParam> params = TemplateDataParamUtil.convertSingleRowToTemplateDataParam(lineItem("subject,imgLogo"));
		assertEquals(2, params.size());
		assertEquals("$DATA.subject", params.get(0).getPlaceHolder());
		assertEquals("Subject", params.get(0).getDisplayCode());
		assertEquals("imgLogo", params.get(1).getDisplayCode());
		// A column named with an "img" prefix becomes an image tag pointing at the data value
		// instead of plain text.
		assertEquals("<img src=\"file:/$DATA.imgLogo\" style=\"height:100px; width:100px\" />", params.get(1).getPlaceHolder());
	}

	@Test
	public void multiRowColumnsBecomeTableAndBulletedLoops() {
		WSTemplateDataParam table = TemplateDataParamUtil.convertWSTemplateDataParamToTabularPlaceHolder(lineItem("subject,score"));
		assertEquals("MARKS_TABLE_REP", table.getDisplayCode());
		assertEquals("MARKS", table.getElementName());
		// The table is wrapped in a size guard so an empty MARKS list renders nothing, and the TC
		// comment markers hide the directives inside the HTML.
		assertTrue(table.getPlaceHolder().startsWith("<!--TC  #if( $list.size($DATA.MARKS) !=0 ) -->"));
		assertTrue(table.getPlaceHolder().contains("<tr><td>Subject</td><td>score</td></tr><!--TC #foreach( $loopItem in $DATA.MARKS) -->"
				+ "<tr><td>$loopItem.subject</td><td>$loopItem.score</td></tr>"));

		WSTemplateDataParam bullets = TemplateDataParamUtil.convertWSTemplateDataParamToBulletedPlaceHolder(lineItem("subject,score"));
		assertEquals("MARKS_BULLETED_REP", bullets.getDisplayCode());
		// The bulleted form writes all columns of a row space-separated inside one list item.
		assertTrue(bullets.getPlaceHolder().contains("<li>$loopItem.subject $loopItem.score </li>"));
	}
}
