/*
 * Serves a read-only JSON list of every document template data provider. It fetches all domain
 * providers from the service and converts each one into its web-service model before returning the
 * list.
 */
package in.oblaro.docgen.resource;

import in.oblaro.docgen.domain.DocumentTemplateDataProvider;
import in.oblaro.docgen.model.ws.WSDocumentTemplateDataProvider;
import in.oblaro.docgen.service.DocumentTemplateDataProviderService;
import in.oblaro.docgen.wstransformer.WSDocumentTemplateDataProviderTransformer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/documentdataprovider")
public class DocumentDataProviderResource {

    /**
     * Spring injects this service and the resource keeps no other state, so each request just
     * hands off to it.
     */
    @Autowired
    private DocumentTemplateDataProviderService  documentTemplateDataProviderService;

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSDocumentTemplateDataProvider> findAllDocumentDataProvider() throws Exception {
        List<DocumentTemplateDataProvider> documentTemplateDataProviders = documentTemplateDataProviderService.findAll();
        List<WSDocumentTemplateDataProvider> wsDocumentTemplateDataProviders = new ArrayList<WSDocumentTemplateDataProvider>();
        // Each provider converts to exactly one web model, in the order the service returned them;
        // an empty result gives an empty JSON array.
        for (DocumentTemplateDataProvider documentTemplateDataProvider : documentTemplateDataProviders) {
            wsDocumentTemplateDataProviders.add(WSDocumentTemplateDataProviderTransformer.convertToWsDocumentTemplateDataProvider(documentTemplateDataProvider));
        }
        return wsDocumentTemplateDataProviders;
    }

}
