/*
 * Gathers the data a document template is filled from: report parameters, records keyed by
 * data-source code, and the field names listed for each data source. Every map is created once and
 * handed out live by its getter, so callers share and change the same state.
 */
package in.oblaro.docgen.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocGenContextModel {
	private Map<String, Object> reportContextParamMap = new HashMap<>();
	private Map<String, Object> templateDataMap = new HashMap<>();
	/**
	 * Kept apart from templateDataMap, so a data source can have fields listed here without any
	 * records there.
	 */
	private Map<String, List<String>> templateDataFields = new HashMap<>();
	private String primaryDataSource;

	/**
	 * @return the reportContextParamMap
	 */
	public Map<String, Object> getReportContextParamMap() {
		return reportContextParamMap;
	}

	/**
	 * @return the templateDataMap
	 */
	public Map<String, Object> getTemplateDataMap() {
		return templateDataMap;
	}

	/**
	 * @return the templateDataFields
	 */
	public Map<String, List<String>> getTemplateDataFields() {
		return templateDataFields;
	}

	/**
	 * @return the primaryDataSource
	 */
	public String getPrimaryDataSource() {
		return primaryDataSource;
	}

	/**
	 * @param primaryDataSource
	 *            the primaryDataSource to set
	 */
	public void setPrimaryDataSource(String primaryDataSource) {
		this.primaryDataSource = primaryDataSource;
	}

	/**
	 * Appends to any list already stored for the source, so duplicates are kept: calling with
	 * {"a"} and then {"a","b"} leaves [a, a, b].
	 */
	public void putDataSourceFields(String dataSource, String[] dataSourceFields) {
		List<String> templateDataSourceFields = templateDataFields.get(dataSource);
		if (templateDataSourceFields == null) {
			templateDataSourceFields = new ArrayList<>();
			templateDataFields.put(dataSource, templateDataSourceFields);
		}
		for (String columnName : dataSourceFields) {
			templateDataSourceFields.add(columnName);
		}
	}

	/**
	 * Returns the live key view of templateDataMap, so it lists only sources that have records and
	 * changes as records are added.
	 */
	public Set<String> getTemplateDataSources() {
		return templateDataMap.keySet();
	}

	/**
	 * Stores the whole list under the code and replaces whatever value the code held before.
	 */
	public void putDataSourceRecords(String dataSourceCode, List<Map<String, Object>> resultRecords) {
		templateDataMap.put(dataSourceCode, resultRecords);
	}

	@SuppressWarnings("unchecked")
	public void putDataSourceRecords(String dataSourceCode, Map<String, Object> resultRecord) {
		Map<String, Object> templateDataResultMap = (Map<String, Object>) templateDataMap.get(dataSourceCode);
		if (templateDataResultMap == null) {
			templateDataResultMap = new HashMap<>();
			templateDataMap.put(dataSourceCode, templateDataResultMap);
		}
		templateDataResultMap.putAll(resultRecord);
	}

	/**
	 * Adds the parameters and overwrites any with the same key.
	 */
	public void addReportParams(Map<String, Object> reportParamMap) {
		reportContextParamMap.putAll(reportParamMap);

	}
}
