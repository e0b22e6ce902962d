/*
 * Manages document owner configurations, which link document types, templates and owners, over
 * HTTP. The listing endpoint pages configurations filtered by owner, configuration level and a
 * comma-separated set of flag colours; create, update, delete and lookup work on single
 * configurations. Comma-separated id strings in the payload are parsed into Long lists here. Each
 * academy location id becomes a child row, and the first is also stored on the configuration
 * itself. Flag colour ids expand a FLAG_NOTIFICATION configuration into one record per colour. A
 * separate endpoint copies one payload into a configuration per academy location id.
 */
package in.oblaro.docgen.resource;

import in.oblaro.docgen.domain.DocumentOwnerConfigAcademyLocation;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.model.ws.GridData;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMappingListModel;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;
import in.oblaro.docgen.service.DynamicDocumentTypeService;
import in.oblaro.docgen.wstransformer.WSDocumentTypeEntityMappingTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/documentTypeEntityMapping")
public class DocumentTypeEntityMappingResource {

	@Autowired
	private DocumentTypeEntityMappingService documentTypeEntityMappingService;

	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;
	
	@Autowired
	private DynamicDocumentTypeService dynamicDocumentTypeService;

	@GET
	@Path(value = "/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSDocumentTypeEntityMappingListModel> findAll(@QueryParam(value = "ownerId") Long ownerId,
			@QueryParam(value = "configLevel") DocumentTypeConfigLevelEnum documentTypeConfigLevel,
			@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "sort") String sort, @QueryParam(value = "flagColorId") String flagColorId)
			throws Exception {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// Each piece is trimmed and blank pieces are skipped, so "3, ,5" gives [3, 5]; a
		// non-numeric piece throws NumberFormatException. With no parameter the list stays empty
		// and is still passed to both queries.
		List<Long> flagColorIds = new ArrayList<>(0);
		if (flagColorId != null) {
			String[] flagIdArray = flagColorId.split(",");
			for (String data : flagIdArray) {
				if (!data.trim().isEmpty()) {
					flagColorIds.add(Long.valueOf(data.trim()));
				}
			}
		}
		List<DocumentOwnerConfiguration> documentOwnerConfigurations = documentTypeEntityMappingService.findAll(ownerId,
				documentTypeConfigLevel, dataListCriteria, flagColorIds);

		List<WSDocumentTypeEntityMappingListModel> wsDocumentTypeEntityMappingListModels = new ArrayList<WSDocumentTypeEntityMappingListModel>();
		for (DocumentOwnerConfiguration documentOwnerConfiguration : documentOwnerConfigurations) {
			wsDocumentTypeEntityMappingListModels
					.add(WSDocumentTypeEntityMappingTransformer.convertToWSDocumentTypeEntityMappingListModel(documentOwnerConfiguration));
		}
		// As in the template listing, rows is one page and records is a total count over the same
		// owner, level and colour filters without paging.
		GridData<WSDocumentTypeEntityMappingListModel> gridDataModel = new GridData<WSDocumentTypeEntityMappingListModel>();
		gridDataModel.setRecords(
				documentTypeEntityMappingService.findAllRecordCount(ownerId, documentTypeConfigLevel, flagColorIds));
		gridDataModel.setRows(wsDocumentTypeEntityMappingListModels);
		return gridDataModel;
	}

	@POST
	@Path(value = "/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public void create(WSDocumentTypeEntityMapping wsDocumentTypeEntityMapping) throws Exception {
		// The template is resolved first because the transformer takes the full template object,
		// not just its id.
		DocumentTemplateConf documentTemplateConf = documentTemplateConfService
				.findById(wsDocumentTypeEntityMapping.getTemplateId());
		DocumentOwnerConfiguration documentOwnerConfiguration = WSDocumentTypeEntityMappingTransformer
				.convertToDocumentOwnerConfiguration(wsDocumentTypeEntityMapping, documentTemplateConf);

		// Pieces are not trimmed here, so "1,2" parses but "1, 2" fails in Long.parseLong; a null
		// or blank string leaves the list empty.
		List<Long> flagColorIdList = new ArrayList<>();
		if (wsDocumentTypeEntityMapping.getFlagColorIds() != null
				&& !wsDocumentTypeEntityMapping.getFlagColorIds().trim().equalsIgnoreCase("")) {
			String[] flagColors = wsDocumentTypeEntityMapping.getFlagColorIds()
					.split(",");
			Long[] flagColorIdArray = new Long[flagColors.length];
			for (int i = 0; i < flagColors.length; i++)
				flagColorIdArray[i] = Long.parseLong(flagColors[i]);
			// Arrays.asList returns a fixed-size list backed by the array; it is only read
			// afterwards.
			flagColorIdList = Arrays.asList(flagColorIdArray);
		}
		List<Long> academyLocationList = new ArrayList<>();
		if (wsDocumentTypeEntityMapping.getAcademyLocationIds() != null
				&& !wsDocumentTypeEntityMapping.getAcademyLocationIds().trim().equalsIgnoreCase("")) {
			String[] strArray = wsDocumentTypeEntityMapping.getAcademyLocationIds()
					.split(",");
			Long[] longArray = new Long[strArray.length];
			for (int i = 0; i < strArray.length; i++)
				longArray[i] = Long.parseLong(strArray[i]);
			academyLocationList = Arrays.asList(longArray);

			// The first listed location, for example 7 from "7,9", is kept on the configuration
			// itself. Every listed location also gets its own child row pointing back to that
			// configuration.
			Set<DocumentOwnerConfigAcademyLocation> docALSet = new HashSet<>();
			documentOwnerConfiguration.setAcademyLocationId(academyLocationList.get(0));
			for (Long alId : academyLocationList) {
				DocumentOwnerConfigAcademyLocation docAcademyLocation = new DocumentOwnerConfigAcademyLocation();
				docAcademyLocation.setDocumentOwnerConfiguration(documentOwnerConfiguration);
				docAcademyLocation.setAcademyLocationId(alId);
				docALSet.add(docAcademyLocation);
			}
			documentOwnerConfiguration.setDocumentOwnerConfigAcademyLocation(docALSet);
		}
		// The configuration level stored for the document type decides how many records are saved.
		DocumentTypeConfigLevelEnum configLevel = dynamicDocumentTypeService
				.findConfigLevelById(documentOwnerConfiguration.getDocumentTypeId().getId());
		// For each colour a new configuration copies the shared fields and gets its own location
		// rows, because a child row points to a single parent. Colours "1,2" with locations "7,9"
		// give two records, with colour 1 and colour 2, each with location 7 and child rows for 7
		// and 9. The converted configuration itself is not saved in this branch, and with no
		// colours createAll receives an empty list.
		if (configLevel.equals(DocumentTypeConfigLevelEnum.FLAG_NOTIFICATION)) {
			List<DocumentOwnerConfiguration> entityList = new ArrayList<>();
			for (Long colorId : flagColorIdList) {
				DocumentOwnerConfiguration entity = new DocumentOwnerConfiguration();
				entity.setDocumentTypeId(documentOwnerConfiguration.getDocumentTypeId());
				entity.setOwnerId(documentOwnerConfiguration.getOwnerId());
				entity.setTemplateId(documentOwnerConfiguration.getTemplateId());
				entity.setUseDefaultTemplate(documentOwnerConfiguration.getUseDefaultTemplate());
				entity.setWhetherActive(documentOwnerConfiguration.getWhetherActive());
				entity.setFlagColorId(colorId);
				entity.setAcademyLocationId(documentOwnerConfiguration.getAcademyLocationId());
				Set<DocumentOwnerConfigAcademyLocation> entityALSet = new HashSet<>();
				for (Long alId : academyLocationList) {
					DocumentOwnerConfigAcademyLocation entityAcademyLocation = new DocumentOwnerConfigAcademyLocation();
					entityAcademyLocation.setDocumentOwnerConfiguration(entity);
					entityAcademyLocation.setAcademyLocationId(alId);
					entityALSet.add(entityAcademyLocation);
				}
				entity.setDocumentOwnerConfigAcademyLocation(entityALSet);
				entityList.add(entity);
			}
			documentTypeEntityMappingService.createAll(entityList);
		} else {
			// Any other level saves the single converted configuration; flag colour ids are
			// ignored.
			documentTypeEntityMappingService.create(documentOwnerConfiguration);
		}
	}
	
	@POST
	@Path(value = "/update")
	@Consumes(MediaType.APPLICATION_JSON)
	public void update(WSDocumentTypeEntityMapping wsDocumentTypeEntityMapping) throws Exception {
		DocumentTemplateConf documentTemplateConf = documentTemplateConfService
				.findById(wsDocumentTypeEntityMapping.getTemplateId());
		// Update edits the stored entity in place rather than converting the payload, so fields
		// the payload does not set, such as the flag colour, keep their stored values.
		DocumentOwnerConfiguration documentOwnerConfiguration = documentTypeEntityMappingService
				.findById(wsDocumentTypeEntityMapping.getId());

		documentOwnerConfiguration.setOwnerId(wsDocumentTypeEntityMapping.getOwnerId());
		documentOwnerConfiguration.setUseDefaultTemplate(wsDocumentTypeEntityMapping.getUseDefaultTemplate());
		documentOwnerConfiguration.setTemplateId(documentTemplateConf);
		DynamicDocumentType dynamicDocumentType = dynamicDocumentTypeService.findById(wsDocumentTypeEntityMapping.getDocumentTypeId());
		documentOwnerConfiguration.setDocumentTypeId(dynamicDocumentType);
		documentOwnerConfiguration.setWhetherActive(wsDocumentTypeEntityMapping.getWhetherActive());

		List<Long> academyLocationList = new ArrayList<>();
		// Locations are replaced only when ids are supplied; a null or blank string leaves the
		// existing child rows and academyLocationId untouched.
		if (wsDocumentTypeEntityMapping.getAcademyLocationIds() != null
				&& !wsDocumentTypeEntityMapping.getAcademyLocationIds().trim().equalsIgnoreCase("")) {
			String[] strArray = wsDocumentTypeEntityMapping.getAcademyLocationIds()
					.split(",");
			Long[] longArray = new Long[strArray.length];
			for (int i = 0; i < strArray.length; i++)
				longArray[i] = Long.parseLong(strArray[i]);
			academyLocationList = Arrays.asList(longArray);
			documentOwnerConfiguration.setAcademyLocationId(academyLocationList.get(0));
			// The existing collection is cleared and refilled rather than replaced with a new set,
			// so the entity keeps the same collection instance.
			documentOwnerConfiguration.getDocumentOwnerConfigAcademyLocation().clear();
			for (Long alId : academyLocationList) {
				DocumentOwnerConfigAcademyLocation docAcademyLocation = new DocumentOwnerConfigAcademyLocation();
				docAcademyLocation.setDocumentOwnerConfiguration(documentOwnerConfiguration);
				docAcademyLocation.setAcademyLocationId(alId);
				documentOwnerConfiguration.getDocumentOwnerConfigAcademyLocation().add(docAcademyLocation);
			}
		}

		documentTypeEntityMappingService.update(documentOwnerConfiguration);

	}

	@DELETE
	@Path("/{documentOwnerConfigId}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Boolean delete(@PathParam("documentOwnerConfigId") Long documentOwnerConfigId) throws Exception {
		// A configuration that checkWhetherInUse reports as in use is refused with
		// DOC_IS_USED_IN_MESSAGING; otherwise it is deleted and TRUE is returned.
		if (documentTypeEntityMappingService.checkWhetherInUse(documentOwnerConfigId)) {
			throw new DynamicDocumentException("DOC_IS_USED_IN_MESSAGING");
		} else {
			documentTypeEntityMappingService.delete(documentOwnerConfigId);
			return Boolean.TRUE;
		}
	}

	@GET
	@Path("/{documentOwnerConfigId}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public WSDocumentTypeEntityMapping findById(@PathParam("documentOwnerConfigId") Long documentOwnerConfigId)
			throws Exception {
		// Shares its path template with delete; the HTTP method alone picks which handler runs.
		DocumentOwnerConfiguration documentOwnerConfiguration = documentTypeEntityMappingService
				.findById(documentOwnerConfigId);
		return WSDocumentTypeEntityMappingTransformer
				.convertToWSDocumentTypeEntityMapping(documentOwnerConfiguration);
	}
	
	
	@POST
	@Path(value = "/saveDocumentMappingByCategory")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public void saveDocumentMappingByCategory(WSDocumentTypeEntityMapping wsDocumentTypeEntityMapping) {
		// Each academy location id in the payload becomes the owner of its own configuration; with
		// no ids nothing is built and createAll gets an empty list.
		List<Long> academyLocationIdList = new ArrayList<>(); 
		if( wsDocumentTypeEntityMapping.getAcademyLocationIds() != null && !wsDocumentTypeEntityMapping.getAcademyLocationIds().trim().equalsIgnoreCase("") ) {
			academyLocationIdList = StringConvertToListValues(wsDocumentTypeEntityMapping.getAcademyLocationIds()); 
		}
		List<DocumentOwnerConfiguration> configurations = new ArrayList<>();
		DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findById(wsDocumentTypeEntityMapping.getTemplateId());
		for( Long ownerId: academyLocationIdList ) {
			// The payload is converted again for each id, so each record is a separate object.
			DocumentOwnerConfiguration documentOwnerConfiguration = WSDocumentTypeEntityMappingTransformer.convertToDocumentOwnerConfiguration(wsDocumentTypeEntityMapping, documentTemplateConf);
			// A null conversion is skipped, and so is a location equal to the payload's own owner.
			// Owner 4 with locations "4,6" creates only the record for 6, whose owner and academy
			// location are both set to 6.
			if( null != documentOwnerConfiguration && !ownerId.equals(documentOwnerConfiguration.getOwnerId())) {
				documentOwnerConfiguration.setOwnerId(ownerId);
				documentOwnerConfiguration.setAcademyLocationId(ownerId);
				configurations.add(documentOwnerConfiguration);
			}
		}
		documentTypeEntityMappingService.createAll(configurations);
	}
	
	/**
	 * Splits on commas and drops empty pieces without trimming, so "1,,2" gives [1, 2] while " 2"
	 * throws NumberFormatException; null input gives an empty list.
	 */
	public List<Long> StringConvertToListValues( String inputData ) {
		List<Long> ids = new ArrayList<>();
		if( inputData != null ) {
			String[] idsStr = inputData.split(",");
			if( idsStr != null ) {
				for( String s: idsStr ) {
					if(!s.isEmpty()) {
						Long id = Long.parseLong(s);
						ids.add(id);
					}
				}
			}
		}
		return ids;
	}

}
