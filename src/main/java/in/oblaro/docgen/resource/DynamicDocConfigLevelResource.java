/*
 * Publishes the document type configuration levels as JSON, taken straight from the enum's static
 * getDocumentTypeConfigLevels; it needs no injected services.
 */
package in.oblaro.docgen.resource;

import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path(value = "/documentconfiglevel")
public class DynamicDocConfigLevelResource {

	@GET
	@Path(value = "/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	public List<DocumentTypeConfigLevelEnum> findAll() {
		return DocumentTypeConfigLevelEnum.getDocumentTypeConfigLevels();
	}

}
