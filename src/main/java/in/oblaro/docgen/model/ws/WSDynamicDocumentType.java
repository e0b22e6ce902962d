package in.oblaro.docgen.model.ws;

import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A document type with its set of data provider ids. Because dataProviders is a Set, a repeated id
 * is stored once. The setter keeps the caller's set rather than a copy.
 */
@XmlRootElement
public class WSDynamicDocumentType {
	private Long documentTypeId;
	private String typeName;
	private String typeCode;
	private DocumentTypeConfigLevelEnum configLevel;
	private Set<Long> dataProviders;
	/**
	 * A Boolean that stays null until set, so reading it as false needs an explicit null check.
	 */
	private Boolean availableForAdhoc;

	/**
	 * @return the documentTypeId
	 */
	public Long getDocumentTypeId() {
		return documentTypeId;
	}

	/**
	 * @param documentTypeId
	 *            the documentTypeId to set
	 */
	public void setDocumentTypeId(Long documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * @param typeName
	 *            the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * @return the configLevel
	 */
	public DocumentTypeConfigLevelEnum getConfigLevel() {
		return configLevel;
	}

	/**
	 * @param configLevel
	 *            the configLevel to set
	 */
	public void setConfigLevel(DocumentTypeConfigLevelEnum configLevel) {
		this.configLevel = configLevel;
	}

	/**
	 * @return the dataProviders
	 */
	public Set<Long> getDataProviders() {
		return dataProviders;
	}

	/**
	 * @param dataProviders
	 *            the dataProviders to set
	 */
	public void setDataProviders(Set<Long> dataProviders) {
		this.dataProviders = dataProviders;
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
