/*
 * JAX-RS resource, registered as a Spring component, that lists, looks up, creates, updates and
 * deletes dynamic document types. Each method converts between WS models and DynamicDocumentType
 * through WSDynamicDocumentTransformer and hands the work to DynamicDocumentTypeService. Paged
 * listing builds a DataListCriteria from the query parameters and pairs one page of rows with a
 * separately queried total. Update first loads the stored entity with its providers and passes it
 * as the target the incoming model is converted into.
 */
package in.oblaro.docgen.resource;

import in.oblaro.docgen.constant.RestPathConstant;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.model.ws.GridData;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.model.ws.WSDynamicDocumentTypetListModel;
import in.oblaro.docgen.service.DynamicDocumentTypeService;
import in.oblaro.docgen.wstransformer.WSDynamicDocumentTransformer;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path(value = RestPathConstant.PATH_DYNAMIC_DOCUMENT_TYPE)
public class DynamicDocumentTypeResource {

    /**
     * Field-injected by Spring, so the JAX-RS runtime has to take this resource from the Spring
     * context; otherwise the service is never set.
     */
    @Autowired
    private DynamicDocumentTypeService dynamicDocumentTypeService;

    @GET
    @Path(value = RestPathConstant.PATH_RESOURCE_FINDALL)
    @Produces(MediaType.APPLICATION_JSON)
    public GridData<WSDynamicDocumentTypetListModel> findAll(@QueryParam(value = "typeCode") String typeCode,
            @QueryParam(value = "configLevel") DocumentTypeConfigLevelEnum configLevel, @QueryParam(value = "page") Long page,
            @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) throws Exception {

        // A missing limit arrives as 0 because it is a primitive int, while a missing page arrives
        // as null. The sort string is handed to DataListCriteria exactly as received.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<DynamicDocumentType> dynamicDocumentTypes = dynamicDocumentTypeService.findAll(typeCode, configLevel, dataListCriteria);
        GridData<WSDynamicDocumentTypetListModel> gridDataModel = new GridData<WSDynamicDocumentTypetListModel>();
        // The count uses only the filters and not the paging, so records is the total across all
        // pages while rows holds one page. For example, 45 matches with limit 20 give records 45
        // and at most 20 rows.
        gridDataModel.setRecords(dynamicDocumentTypeService.findAllRecordCount(typeCode, configLevel));
        gridDataModel.setRows(convertToWSListModels(dynamicDocumentTypes));
        return gridDataModel;
    }

    @GET
    @Path(value = RestPathConstant.PATH_FIND_DOCUMENT_TYPE_BY_CONFIGLEVEL)
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSDynamicDocumentTypetListModel> findAllByConfigLevel(@QueryParam(value = "configLevel") DocumentTypeConfigLevelEnum configLevel) throws Exception {
        return convertToWSListModels(dynamicDocumentTypeService.findAllByConfigLevel(configLevel));
    }

    @GET
    @Path(value = RestPathConstant.PATH_RESOURCE_FIND_BY_ID)
    @Produces(MediaType.APPLICATION_JSON)
    public WSDynamicDocumentType findById(@QueryParam(value = "documentTypeId") Long documentTypeId) throws Exception {
        // Uses the read that loads providers rather than the generic findById, so the transformer
        // works on an entity whose providers were loaded with it.
        return WSDynamicDocumentTransformer.convertToWS(dynamicDocumentTypeService.loadDocumentTypeWithProviders(documentTypeId));
    }

    @POST
    @Path(value = RestPathConstant.PATH_RESOURCE_CREATE)
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Long create(WSDynamicDocumentType wsDynamicDocumentType) throws Exception {
        // The incoming model is converted onto a fresh entity, and the Long returned is whatever
        // id the service's create yields.
        return dynamicDocumentTypeService.create(WSDynamicDocumentTransformer.convertToDomain(wsDynamicDocumentType, new DynamicDocumentType()));
    }

    @POST
    @Path(value = RestPathConstant.PATH_RESOURCE_UPDATE)
    @Consumes(MediaType.APPLICATION_JSON)
    public void update(WSDynamicDocumentType wsDynamicDocumentType) throws Exception {
        // The existing entity, loaded with its providers, is the object convertToDomain writes
        // into, so update receives that loaded instance and not a new one.
        DynamicDocumentType dynamicDocumentType = dynamicDocumentTypeService.loadDocumentTypeWithProviders(wsDynamicDocumentType.getDocumentTypeId());
        dynamicDocumentTypeService.update(WSDynamicDocumentTransformer.convertToDomain(wsDynamicDocumentType, dynamicDocumentType));
    }

    @DELETE
    @Path(value = RestPathConstant.PATH_RESOURCE_DELETE)
    public void delete(@QueryParam(value = "documentTypeId") Long documentTypeId) throws Exception {
        dynamicDocumentTypeService.delete(documentTypeId);
    }

    /**
     * Keeps the input order and turns an empty list into an empty list; a null list throws
     * NullPointerException from the loop.
     */
    private List<WSDynamicDocumentTypetListModel> convertToWSListModels(List<DynamicDocumentType> dynamicDocumentTypes) {
        List<WSDynamicDocumentTypetListModel> wsListModels = new ArrayList<WSDynamicDocumentTypetListModel>();
        for (DynamicDocumentType dynamicDocumentType : dynamicDocumentTypes) {
            wsListModels.add(WSDynamicDocumentTransformer.convertToWSListModel(dynamicDocumentType));
        }
        return wsListModels;
    }
}
