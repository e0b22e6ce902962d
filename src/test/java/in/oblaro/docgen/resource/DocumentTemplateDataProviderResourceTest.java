/*
 * Exercises the REST resources that expose template data providers against seeded rows. One test
 * checks that two resources list the same provider with its name and priority. Another inspects
 * the Jersey resource model for the HTTP method of each sub-path. A third checks the template
 * placeholders offered for a document type whose provider has a single-record and a multi-record
 * line item.
 */
package in.oblaro.docgen.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.oblaro.docgen.DatabaseTest;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.model.ws.WSDocumentTemplateDataProvider;
import in.oblaro.docgen.model.ws.WSTemplateDataParam;

import java.util.List;
import java.util.stream.Collectors;

import org.glassfish.jersey.server.model.Resource;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DocumentTemplateDataProviderResourceTest extends DatabaseTest {

	@Autowired
	private DocumentTemplateDataProviderResource documentTemplateDataProviderResource;

	@Autowired
	private DocumentDataProviderResource documentDataProviderResource;

	@Test
	public void listsTemplateDataProvidersUnderBothPaths() throws Exception {
		String providerName = unique("Provider");
		Long providerId = insertTemplateDataProvider(providerName, 7);
		// Both resources must return the newly inserted provider; findFirst().get() fails the test
		// if either list lacks it.
		for (List<WSDocumentTemplateDataProvider> providers : List.of(documentTemplateDataProviderResource.findAll(), documentDataProviderResource.findAllDocumentDataProvider())) {
			WSDocumentTemplateDataProvider provider = providers.stream().filter(p -> p.getId().equals(providerId)).findFirst().get();
			assertEquals(providerName, provider.getProviderName());
			assertEquals(Integer.valueOf(7), provider.getPriority());
		}
	}

	@Test
	public void findAllAndFindTemplateParamsAreGetMethods() {
		// Resource.from builds the Jersey model from the class's annotations without a running
		// server. Only the first resource method of each child path is checked.
		for (Resource child : Resource.from(DocumentTemplateDataProviderResource.class).getChildResources()) {
			assertEquals(child.getPath(), "GET", child.getResourceMethods().get(0).getHttpMethod());
		}
	}

	@Test
	public void offersSingleAndMultiRecordPlaceholders() throws Exception {
		Long documentTypeId = insertDocumentType(unique("PARAMS"), DocumentTypeConfigLevelEnum.COURSE_LEVEL);
		Long providerId = insertTemplateDataProvider(unique("Provider"), 1);
		// Execution order 1 makes STUDENT the primary source; MARKS, at order 2, is the
		// multi-record item.
		insertLineItem(providerId, "STUDENT", 1, "SELECT 'x' AS studentName", "", "studentName", "", false);
		insertLineItem(providerId, "MARKS", 2, "SELECT 'y' AS subject", "", "subject", "", true);
		attachDataProvider(documentTypeId, providerId);

		List<WSTemplateDataParam> params = documentTemplateDataProviderResource.findTemplateParams(documentTypeId);
		List<String> displayCodes = params.stream().map(WSTemplateDataParam::getDisplayCode).sorted().collect(Collectors.toList());
		// The single-record item offers its column name. The multi-record MARKS item offers two
		// display codes, MARKS_BULLETED_REP and MARKS_TABLE_REP, in place of its subject column.
		// Sorting makes the comparison independent of the order the resource returns.
		assertEquals(List.of("MARKS_BULLETED_REP", "MARKS_TABLE_REP", "studentName"), displayCodes);
		assertTrue(params.stream().anyMatch(p -> "$DATA.studentName".equals(p.getPlaceHolder())));
	}
}
