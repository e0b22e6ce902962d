/*
 * Names a template configuration by id and carries the report parameters to generate a document
 * with it.
 */
package in.oblaro.docgen.model;

import java.util.HashMap;
import java.util.Map;

public class GenerateDocumentRequest {
	private Long templateConfigId;
	private Map<String, Object> reportParamMap = new HashMap<>();

	/**
	 * @return the templateConfigId
	 */
	public Long getTemplateConfigId() {
		return templateConfigId;
	}

	/**
	 * @param templateConfigId
	 *            the templateConfigId to set
	 */
	public void setTemplateConfigId(Long templateConfigId) {
		this.templateConfigId = templateConfigId;
	}

	/**
	 * @return the reportParamMap
	 */
	public Map<String, Object> getReportParamMap() {
		return reportParamMap;
	}

	/**
	 * A repeated key overwrites the earlier value.
	 */
	public void addReportParamMap(String key, Object value) {
		reportParamMap.put(key, value);

	}
}
