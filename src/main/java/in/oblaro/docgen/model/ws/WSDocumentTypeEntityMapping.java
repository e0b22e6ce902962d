/*
 * Web-service transfer object for one mapping of a document type to an owner and a template, with
 * flags for default-template use and active state. Flag colour ids and academy location ids travel
 * as single strings rather than lists, and all fields are nullable wrappers.
 */
package in.oblaro.docgen.model.ws;

public class WSDocumentTypeEntityMapping {
	private Long id;
	private Long documentTypeId;
	private Long ownerId;
	private Long templateId;
	private Boolean useDefaultTemplate;
	private Boolean whetherActive;
	/**
	 * One string that may hold several ids; this class neither defines nor checks any separator.
	 */
	private String flagColorIds;
	private String academyLocationIds;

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

	public Boolean getUseDefaultTemplate() {
		return useDefaultTemplate;
	}

	public void setUseDefaultTemplate(Boolean useDefaultTemplate) {
		this.useDefaultTemplate = useDefaultTemplate;
	}

	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	public String getFlagColorIds() {
		return flagColorIds;
	}

	public void setFlagColorIds(String flagColorIds) {
		this.flagColorIds = flagColorIds;
	}

	public String getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}
}
