/*
 * Handles document templates over HTTP: paged listing, creating and updating HTML and Jasper
 * templates, deleting, lookup by id, marking a template as its document type's default, and
 * generating a document file. Requests arrive as web-service models and go through the transformer
 * into domain template configurations, which the template configuration service receives.
 * Generation picks one of two injected generator services by the stored template's type. It then
 * streams the produced bytes back as a file download.
 */
package in.oblaro.docgen.resource;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTemplateTypeEnum;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.model.GenerateDocumentRequest;
import in.oblaro.docgen.model.ws.GridData;
import in.oblaro.docgen.model.ws.WSDocumentTemplateConf;
import in.oblaro.docgen.model.ws.WSDocumentTemplateListModel;
import in.oblaro.docgen.service.DocumentGeneratorService;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.wstransformer.WSDocumentTemplateTranformer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/documenttemplate")
public class DocumentTemplateResource {

    @Autowired
    private DocumentTemplateConfService documentTemplateConfService;

    /**
     * Two beans share the DocumentGeneratorService interface, so the qualifier names choose which
     * one is injected; generateDocument switches between this HTML generator and the Jasper one
     * below.
     */
    @Autowired
    @Qualifier("htmlTemplateDocGenService")
    private DocumentGeneratorService htmlTemplateDocGenService;

    @Autowired
    @Qualifier("jasperDocGenService")
    private DocumentGeneratorService jasperDocGenService;

    @GET
    @Path(value = "/findAll")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GridData<WSDocumentTemplateListModel> findAll(@QueryParam(value = "templateName") String templateName,
            @QueryParam(value = "documentTypeId") Long documentTypeId, @QueryParam(value = "page") Long page,
            @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) throws Exception {

        // page and sort are passed on as received. limit is a primitive int, so JAX-RS supplies 0
        // when the query omits it, while a missing page stays null.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<DocumentTemplateConf> documentTemplateConfs = documentTemplateConfService.findAll(documentTypeId,
                templateName, dataListCriteria);
        List<WSDocumentTemplateListModel> wsDocumentTemplateListModels = new ArrayList<WSDocumentTemplateListModel>();
        for (DocumentTemplateConf documentTemplateConf: documentTemplateConfs) {
            wsDocumentTemplateListModels
                    .add(WSDocumentTemplateTranformer.convertToWSDocumentTemplateListModel(documentTemplateConf));
        }
        // rows holds only the requested page. records comes from a separate count query that uses
        // the same type and name filters but no paging, so it reports the total number of matches.
        GridData<WSDocumentTemplateListModel> gridDataModel = new GridData<WSDocumentTemplateListModel>();
        gridDataModel.setRecords(documentTemplateConfService.findAllRecordCount(documentTypeId, templateName));
        gridDataModel.setRows(wsDocumentTemplateListModels);
        return gridDataModel;
    }

    @POST
    @Path(value = "/createHTMLTemplate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Long createHTMLTemplate(WSDocumentTemplateConf wsDocumentTemplateConf) throws Exception {
        // The transformer decides the concrete subtype; the cast below needs an HTMLTemplateConf
        // and throws ClassCastException if the payload converts to anything else.
        DocumentTemplateConf documentTemplateConf = WSDocumentTemplateTranformer
                .convertToDocumentTemplateConf(wsDocumentTemplateConf);
        return documentTemplateConfService.createHTMLTemplate((HTMLTemplateConf) documentTemplateConf);
    }

    @POST
    @Path(value = "/createJasperTemplate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Long createJasperTemplate(WSDocumentTemplateConf wsDocumentTemplateConf) throws Exception {
        // Same pattern as the HTML case, but the converted object must be a JasperTemplateConf for
        // the cast to succeed.
        DocumentTemplateConf documentTemplateConf = WSDocumentTemplateTranformer
                .convertToDocumentTemplateConf(wsDocumentTemplateConf);
        return documentTemplateConfService.createJasperTemplate((JasperTemplateConf) documentTemplateConf);
    }

    @POST
    @Path(value = "/updateHTMLTemplate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void updateHTMLTemplate(WSDocumentTemplateConf wsDocumentTemplateConf) throws Exception {
        // Update mirrors creation: the payload is rebuilt as a domain object and must convert to
        // an HTMLTemplateConf.
        DocumentTemplateConf documentTemplateConf = WSDocumentTemplateTranformer
                .convertToDocumentTemplateConf(wsDocumentTemplateConf);
        documentTemplateConfService.updateHTMLTemplate((HTMLTemplateConf) documentTemplateConf);

    }

    @POST
    @Path(value = "/updateJasperTemplate")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public void updateJasperTemplate(WSDocumentTemplateConf wsDocumentTemplateConf) throws Exception {
        // Must convert to a JasperTemplateConf, otherwise the cast fails before the service is
        // reached.
        DocumentTemplateConf documentTemplateConf = WSDocumentTemplateTranformer
                .convertToDocumentTemplateConf(wsDocumentTemplateConf);
        documentTemplateConfService.updateJapserTemplate((JasperTemplateConf) documentTemplateConf);

    }

    @DELETE
    @Path(value = "/delete")
    @Produces("application/json")
    public void deleteTemplate(@FormParam(value = "templateId") Long templateId) throws Exception {
        // Any failure from the service, whatever its cause, reaches the client as a
        // DynamicDocumentException with the message Dependency Exist, keeping the original
        // exception as its cause.
        try {
            documentTemplateConfService.deleteTemplate(templateId);
        } catch (Exception e) {
            throw new DynamicDocumentException("Dependency Exist", e);
        }
    }

    @GET
    @Path(value = "/findById")
    @Produces(MediaType.APPLICATION_JSON)
    public WSDocumentTemplateConf findById(@QueryParam(value = "templateId") Long templateId) throws Exception {
        // The stored configuration is converted back to the same web-service shape that the create
        // and update endpoints accept.
        DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findById(templateId);
        return WSDocumentTemplateTranformer.convertToWsDocumentTemplateConf(documentTemplateConf);
    }

    @POST
    @Path("markAsDefaultTemplate")
    @Produces("application/json")
    @Consumes("application/json")
    public void markAsDefaultTemplat(@QueryParam("templateId") Long templateId) throws Exception {
        DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findById(templateId);
        // Marking a template that is already the default is refused with already_default_template
        // instead of being treated as a no-op.
        if (documentTemplateConf.getWhetherDefault()) {
            throw new DynamicDocumentException("already_default_template");
        } else {
            // The current default for the same document type is looked up first, so the service
            // receives both the previous default and the new one in a single call.
            DocumentTemplateConf oldDocumentTemplateConf = documentTemplateConfService.findDefaultTemplateByDocumentTypeId(documentTemplateConf.getDocumentType().getId());
            documentTemplateConfService.markAsDefaultTemplateConf(oldDocumentTemplateConf,
                    documentTemplateConf);
        }
    }

    @POST
    @Path(value = "/generateDocument")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    public Response generateDocument(GenerateDocumentRequest generateDocumentRequest) throws Exception {
        DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findById(generateDocumentRequest.getTemplateConfigId());
        // Only the JASPERTEMPLATE type goes to the Jasper generator. Every other value, including
        // a null type, goes to the HTML generator, because the enum constant's equals returns
        // false for them.
        DocumentGeneratorService documentGeneratorService = DocumentTemplateTypeEnum.JASPERTEMPLATE.equals(documentTemplateConf.getTemplateType())
                ? jasperDocGenService : htmlTemplateDocGenService;
        DynamicDocumentData dynamicDocumentData = documentGeneratorService.generateDocument(documentTemplateConf, generateDocumentRequest.getReportParamMap());
        // The generated bytes become the response body. The Content-Disposition header marks the
        // body as an attachment named after the generator's file name, wrapped in double quotes.
        return Response.ok(dynamicDocumentData.getData())
                .header("Content-Disposition", "attachment; filename=\"" + dynamicDocumentData.getFileName() + "\"").build();
    }
}
