/*
 * Row model for listing document-type mappings. Besides the ids, it carries display names for the
 * document type and the template, the config level, the template type and the active flag. Unlike
 * WSDocumentTypeEntityMapping, it holds a single flagColorId as a Long and no academy location
 * ids, so each list row carries at most one flag colour. All fields are nullable and set through
 * plain setters with no checks.
 */
package in.oblaro.docgen.model.ws;

import in.oblaro.docgen.domain.DocumentTemplateTypeEnum;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;

public class WSDocumentTypeEntityMappingListModel {
	private Long id;
	private Long documentTypeId;
	private String documentTypeName;
	private Long ownerId;
	private Long templateId;
	private String templateName;
	private Boolean useDefaultTemplate;
	/**
	 * Config level as DocumentTypeConfigLevelEnum, the same enum used to filter the findAll
	 * methods of DocumentTypeEntityMappingService and DynamicDocumentTypeService.
	 */
	private DocumentTypeConfigLevelEnum configLevel;
	private Boolean whetherActive;
	private Long flagColorId;
	/**
	 * Holds the template's type under a different property name from templateType in
	 * WSDocumentTemplateConf, so the two models do not share a name for it.
	 */
	private DocumentTemplateTypeEnum documentTemplateTypeEnum;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(Long documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public String getDocumentTypeName() {
		return documentTypeName;
	}

	public void setDocumentTypeName(String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public Boolean getUseDefaultTemplate() {
		return useDefaultTemplate;
	}

	public void setUseDefaultTemplate(Boolean useDefaultTemplate) {
		this.useDefaultTemplate = useDefaultTemplate;
	}

	public DocumentTypeConfigLevelEnum getConfigLevel() {
		return configLevel;
	}

	public void setConfigLevel(DocumentTypeConfigLevelEnum configLevel) {
		this.configLevel = configLevel;
	}

	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	public Long getFlagColorId() {
		return flagColorId;
	}

	public void setFlagColorId(Long flagColorId) {
		this.flagColorId = flagColorId;
	}

	public DocumentTemplateTypeEnum getDocumentTemplateTypeEnum() {
		return documentTemplateTypeEnum;
	}

	public void setDocumentTemplateTypeEnum(DocumentTemplateTypeEnum documentTemplateTypeEnum) {
		this.documentTemplateTypeEnum = documentTemplateTypeEnum;
	}
}
