/*
 * Carries one document type as a row in a list view: its id, name, code and configuration level,
 * plus flags saying whether it may be edited, deleted or used ad hoc. The class has no logic
 * beyond its getters and setters.
 */
package in.oblaro.docgen.model.ws;

import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;

public class WSDynamicDocumentTypetListModel {

	/**
	 * Every field is a boxed type and starts as null, so a row whose id was never set returns null
	 * rather than 0.
	 */
	private Long documentTypeId;
	private String typeName;
	private String typeCode;
	private DocumentTypeConfigLevelEnum configLevel;
	/**
	 * These three flags are Boolean objects rather than booleans, so each stays null until its
	 * setter runs. Code that uses a flag directly in a condition fails with a NullPointerException
	 * on such a row.
	 */
	private Boolean whetherEditable;
	private Boolean whetherDeletable;
	private Boolean availableForAdhoc;

	public Long getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(Long documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public DocumentTypeConfigLevelEnum getConfigLevel() {
		return configLevel;
	}

	public void setConfigLevel(DocumentTypeConfigLevelEnum configLevel) {
		this.configLevel = configLevel;
	}

	/**
	 * @return the whetherEditable
	 */
	public Boolean getWhetherEditable() {
		return whetherEditable;
	}

	/**
	 * @param whetherEditable
	 *            the whetherEditable to set
	 */
	public void setWhetherEditable(Boolean whetherEditable) {
		this.whetherEditable = whetherEditable;
	}

	/**
	 * Returns null, not false, when the deletable flag was never set.
	 */
	public Boolean getWhetherDeletable() {
		return whetherDeletable;
	}

	public void setWhetherDeletable(Boolean whetherDeletable) {
		this.whetherDeletable = whetherDeletable;
	}

	/**
	 * @return the typeCode
	 */
	public String getTypeCode() {
		return typeCode;
	}

	/**
	 * @param typeCode the typeCode to set
	 */
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * @return the availableForAdhoc
	 */
	public Boolean getAvailableForAdhoc() {
		return availableForAdhoc;
	}

	/**
	 * @param availableForAdhoc the availableForAdhoc to set
	 */
	public void setAvailableForAdhoc(Boolean availableForAdhoc) {
		this.availableForAdhoc = availableForAdhoc;
	}

}
