package in.oblaro.docgen.model.ws;

import in.oblaro.docgen.domain.DocumentTemplateTypeEnum;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;

/**
 * One row of a template listing. Every field is a wrapper or reference type and stays null until
 * set, so callers must null-check before unboxing or switching on the enums.
 */
public class WSDocumentTemplateListModel {
	private Long templateId;
	private String templateName;
	private String documentTypeName;
	private DocumentTypeConfigLevelEnum configLevel;
	private Long documentTypeId;
	/**
	 * Unset means null, not false, so unboxing it directly throws.
	 */
	private Boolean whetherDefault;
	/**
	 * Stored as the domain enum, so only its declared constants can be held.
	 */
	private DocumentTemplateTypeEnum templateType;
	/**
	 * @return the templateId
	 */
	public Long getTemplateId() {
		return templateId;
	}
	/**
	 * @param templateId the templateId to set
	 */
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}
	/**
	 * @param templateName the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	/**
	 * @return the documentTypeName
	 */
	public String getDocumentTypeName() {
		return documentTypeName;
	}
	/**
	 * @param documentTypeName the documentTypeName to set
	 */
	public void setDocumentTypeName(String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}
	/**
	 * @return the documentTypeId
	 */
	public Long getDocumentTypeId() {
		return documentTypeId;
	}
	/**
	 * @param documentTypeId the documentTypeId to set
	 */
	public void setDocumentTypeId(Long documentTypeId) {
		this.documentTypeId = documentTypeId;
	}
	/**
	 * @return the whetherDefault
	 */
	public Boolean getWhetherDefault() {
		return whetherDefault;
	}
	/**
	 * @param whetherDefault the whetherDefault to set
	 */
	public void setWhetherDefault(Boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}
	/**
	 * @return the templateType
	 */
	public DocumentTemplateTypeEnum getTemplateType() {
		return templateType;
	}
	/**
	 * @param templateType the templateType to set
	 */
	public void setTemplateType(DocumentTemplateTypeEnum templateType) {
		this.templateType = templateType;
	}
	/**
	 * @return the configLevel
	 */
	public DocumentTypeConfigLevelEnum getConfigLevel() {
		return configLevel;
	}
	/**
	 * @param configLevel the configLevel to set
	 */
	public void setConfigLevel(DocumentTypeConfigLevelEnum configLevel) {
		this.configLevel = configLevel;
	}

}
