/*
 * Maps owner-level document configurations, which bind an owner to a document type and a template
 * with default and active flags, to and from web-service models. getTemplateId and
 * getDocumentTypeId return the related template and type objects, and their ids and names are read
 * here. The list model adds display data: the type and template names, the template type, the
 * config level and the flag color. The editable mapping carries ids and flags only. Converting
 * back needs the caller to supply the template object, while the document type is rebuilt from its
 * id alone.
 */
package in.oblaro.docgen.wstransformer;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMappingListModel;

public class WSDocumentTypeEntityMappingTransformer {

	/**
	 * Both the template and the document type must be present on the configuration; if either is
	 * null, the first access to it fails.
	 */
	public static WSDocumentTypeEntityMappingListModel convertToWSDocumentTypeEntityMappingListModel(DocumentOwnerConfiguration documentOwnerConfiguration) {
		WSDocumentTypeEntityMappingListModel wsModel = new WSDocumentTypeEntityMappingListModel();
		wsModel.setDocumentTemplateTypeEnum(documentOwnerConfiguration.getTemplateId().getTemplateType());
		wsModel.setId(documentOwnerConfiguration.getId());
		wsModel.setDocumentTypeId(documentOwnerConfiguration.getDocumentTypeId().getId());
		wsModel.setDocumentTypeName(documentOwnerConfiguration.getDocumentTypeId().getTypeName());
		wsModel.setOwnerId(documentOwnerConfiguration.getOwnerId());
		wsModel.setTemplateId(documentOwnerConfiguration.getTemplateId().getId());
		wsModel.setTemplateName(documentOwnerConfiguration.getTemplateId().getTemplateName());
		wsModel.setUseDefaultTemplate(documentOwnerConfiguration.getUseDefaultTemplate());
		wsModel.setConfigLevel(documentOwnerConfiguration.getDocumentTypeId().getConfigLevel());
		wsModel.setWhetherActive(documentOwnerConfiguration.getWhetherActive());
		wsModel.setFlagColorId(documentOwnerConfiguration.getFlagColorId());
		return wsModel;
	}

	public static WSDocumentTypeEntityMapping convertToWSDocumentTypeEntityMapping(DocumentOwnerConfiguration documentOwnerConfiguration) {
		WSDocumentTypeEntityMapping wsModel = new WSDocumentTypeEntityMapping();
		wsModel.setId(documentOwnerConfiguration.getId());
		wsModel.setDocumentTypeId(documentOwnerConfiguration.getDocumentTypeId().getId());
		wsModel.setOwnerId(documentOwnerConfiguration.getOwnerId());
		wsModel.setTemplateId(documentOwnerConfiguration.getTemplateId().getId());
		wsModel.setUseDefaultTemplate(documentOwnerConfiguration.getUseDefaultTemplate());
		wsModel.setWhetherActive(documentOwnerConfiguration.getWhetherActive());
		return wsModel;
	}

	public static DocumentOwnerConfiguration convertToDocumentOwnerConfiguration(WSDocumentTypeEntityMapping wsDocumentTypeEntityMapping, DocumentTemplateConf documentTemplateConf) {
		DocumentOwnerConfiguration documentOwnerConfiguration = new DocumentOwnerConfiguration();
		// The id is set only when the client sent one, so a request without an id leaves the new
		// object's id as it starts.
		if (wsDocumentTypeEntityMapping.getId() != null) {
			documentOwnerConfiguration.setId(wsDocumentTypeEntityMapping.getId());
		}
		documentOwnerConfiguration.setOwnerId(wsDocumentTypeEntityMapping.getOwnerId());
		documentOwnerConfiguration.setUseDefaultTemplate(wsDocumentTypeEntityMapping.getUseDefaultTemplate());
		documentOwnerConfiguration.setTemplateId(documentTemplateConf);
		// The type is a stub holding only the id, so its name and config level are not set.
		DynamicDocumentType dynamicDocumentType = new DynamicDocumentType();
		dynamicDocumentType.setId(wsDocumentTypeEntityMapping.getDocumentTypeId());
		documentOwnerConfiguration.setDocumentTypeId(dynamicDocumentType);
		documentOwnerConfiguration.setWhetherActive(wsDocumentTypeEntityMapping.getWhetherActive());
		return documentOwnerConfiguration;
	}
}
