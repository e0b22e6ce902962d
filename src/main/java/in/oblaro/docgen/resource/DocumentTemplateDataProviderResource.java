/*
 * Exposes two read endpoints over document template data providers. One returns every provider
 * converted to its web-service model. The other returns the template data parameters defined for
 * one document type. Both pass straight to the injected service, and the second returns the
 * service's models with no conversion here.
 */
package in.oblaro.docgen.resource;

import in.oblaro.docgen.constant.RestPathConstant;
import in.oblaro.docgen.domain.DocumentTemplateDataProvider;
import in.oblaro.docgen.model.ws.WSDocumentTemplateDataProvider;
import in.oblaro.docgen.model.ws.WSTemplateDataParam;
import in.oblaro.docgen.service.DocumentTemplateDataProviderService;
import in.oblaro.docgen.wstransformer.WSDocumentTemplateDataProviderTransformer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/documentTemplateDataprovider")
public class DocumentTemplateDataProviderResource {

    @Autowired
    private DocumentTemplateDataProviderService documentTemplateDataProviderService;


    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSDocumentTemplateDataProvider>findAll() throws Exception{
        List<DocumentTemplateDataProvider> documentTemplateDataProviders = documentTemplateDataProviderService.findAll();
        List<WSDocumentTemplateDataProvider> wsDocumentTemplateDataProviders = new ArrayList<>();
        // Each domain provider becomes exactly one web model, in the service's order, so an empty
        // store gives an empty array.
        for (DocumentTemplateDataProvider documentTemplateDataProvider:
        		documentTemplateDataProviders) {
            WSDocumentTemplateDataProvider wsDocumentTemplateDataProvider =
            		WSDocumentTemplateDataProviderTransformer.convertToWsDocumentTemplateDataProvider(
                    		documentTemplateDataProvider);
            wsDocumentTemplateDataProviders.add(wsDocumentTemplateDataProvider);
        }
        return wsDocumentTemplateDataProviders;
    }

    @GET
    @Path(RestPathConstant.PATH_FIND_TEMPLATE_PARAMS)
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSTemplateDataParam> findTemplateParams(@QueryParam("documentTypeId") Long documentTypeId) throws Exception {
        // The documentTypeId query parameter is passed on unchanged; when the client omits it
        // JAX-RS binds null, and the service decides what that means.
        return documentTemplateDataProviderService.findTemplateDataParamsByDocumentTypeId(documentTypeId);
    }
}
