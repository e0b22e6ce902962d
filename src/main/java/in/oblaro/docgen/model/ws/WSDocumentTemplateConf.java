/*
 * Web-service transfer object describing one document template. It carries the template's identity
 * and name, its template type and the owning document type id, along with both inline content and
 * a report path with parameters. Every field is a boxed or reference type, so each can be null and
 * none has a default. Nothing here checks that the filled fields fit the chosen template type;
 * report parameters travel as a single string.
 */
package in.oblaro.docgen.model.ws;

import in.oblaro.docgen.domain.DocumentTemplateTypeEnum;

public class WSDocumentTemplateConf {
	private Long templateId;
	private String templateName;
	private DocumentTemplateTypeEnum templateType;
	private Long documentTypeId;
	private String templateContent;
	/**
	 * Boxed Boolean, so null is distinct from false, and readers must decide how a missing flag is
	 * treated.
	 */
	private Boolean isHindi;
	private String mainReportPath;
	private String reportParams;
	private Boolean repeatHeader;
	private Boolean repeatFooter;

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

	public DocumentTemplateTypeEnum getTemplateType() {
		return templateType;
	}

	public void setTemplateType(DocumentTemplateTypeEnum templateType) {
		this.templateType = templateType;
	}

	public Long getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(Long documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public String getTemplateContent() {
		return templateContent;
	}

	public void setTemplateContent(String templateContent) {
		this.templateContent = templateContent;
	}

	public Boolean getIsHindi() {
		return isHindi;
	}

	public void setIsHindi(Boolean isHindi) {
		this.isHindi = isHindi;
	}

	public String getMainReportPath() {
		return mainReportPath;
	}

	public void setMainReportPath(String mainReportPath) {
		this.mainReportPath = mainReportPath;
	}

	public String getReportParams() {
		return reportParams;
	}

	public void setReportParams(String reportParams) {
		this.reportParams = reportParams;
	}

	public Boolean getRepeatHeader() {
		return repeatHeader;
	}

	public void setRepeatHeader(Boolean repeatHeader) {
		this.repeatHeader = repeatHeader;
	}

	public Boolean getRepeatFooter() {
		return repeatFooter;
	}

	public void setRepeatFooter(Boolean repeatFooter) {
		this.repeatFooter = repeatFooter;
	}
}
