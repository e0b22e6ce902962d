/*
 * Builds the data a document template is filled from, by running every configured query for a
 * document type and storing each result under its data-source code in a shared DocGenContextModel.
 * buildDocumentTemplateData walks the providers and, for each, its line items in the order the
 * line-item service returns them. For each line item, processDataProviderLineItem runs the query,
 * normalises doubles and dates, may publish values back into the report context parameters, then
 * registers the records and their field names. Subclasses supply the two services, and
 * translationData must hold the formatter instances before any line item with formatters is
 * processed.
 */
package in.oblaro.docgen.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.docgen.domain.DataProviderLineItem;
import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.formatter.DataFormatter;
import in.oblaro.docgen.formatter.FormatterConfiguration;
import in.oblaro.docgen.model.DocGenContextModel;
import in.oblaro.docgen.model.KeyValueModel;
import in.oblaro.docgen.service.DataProviderLineItemService;
import in.oblaro.docgen.service.DocumentDataProviderService;
import in.oblaro.docgen.util.KeyValueUtil;

import java.sql.Date;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

public abstract class BaseDocumentGeneratorService {
	/**
	 * Looked up by formatter code in applyTemplateDataFormatters; each value found there is cast
	 * to DataFormatter, so the map mixes translations and formatter objects under distinct keys.
	 */
	private Map<String, Object> translationData;

	protected abstract DataProviderLineItemService getDataProviderLineItemService();

	protected abstract DocumentDataProviderService getDocumentDataProviderService();

	/**
	 * @return the translationData
	 */
	public Map<String, Object> getTranslationData() {
		return translationData;
	}

	/**
	 * @param translationData the translationData to set
	 */
	public void setTranslationData(Map<String, Object> translationData) {
		this.translationData = translationData;
	}

	/**
	 * Line items are processed one by one against the same context, so values one item publishes
	 * into the report context parameters are visible to the where-clause bindings of every item
	 * after it.
	 */
	protected void buildDocumentTemplateData(Long documentTypeId, DocGenContextModel docGenContextModel) throws DynamicDocumentException {
		List<DocumentDataProvider> documentDataProviders = this.getDocumentDataProviderService().findDocumentDataProvidersByDocumentTypeId(documentTypeId);
		for (DocumentDataProvider documentDataProvider : documentDataProviders) {
			List<DataProviderLineItem> dataProviderLineItems = this.getDataProviderLineItemService().findDataProviderLineItems(documentDataProvider.getDocumentTemplateDataProvider().getId());
			// A provider with no line items stops the whole build with an IllegalArgumentException
			// carrying this message key.
			Assert.notEmpty(dataProviderLineItems, "data_provider_line_item_not_configured");
			// Process each line item
			for (DataProviderLineItem dataProviderLineItem : dataProviderLineItems) {
				processDataProviderLineItem(dataProviderLineItem, docGenContextModel);
			}
		}
	}

	private void processDataProviderLineItem(DataProviderLineItem dataProviderLineItem, DocGenContextModel docGenContextModel) throws DynamicDocumentException {
		// When several line items are flagged primary, the last one processed wins.
		if (dataProviderLineItem.getWhetherPrimaryDataSource()) {
			docGenContextModel.setPrimaryDataSource(dataProviderLineItem.getDataSourceCode());
		}
		Map<String, Object> contextParamMap = docGenContextModel.getReportContextParamMap();
		// Expected as style, underscore, language: "FULL_fr" gives style FULL and language fr,
		// while "DEFAULT" alone gives an empty language.
		String dateFormate = (String) contextParamMap.get("certificateDateFormat");
		List<Map<String, Object>> resultItems = this.getDataProviderLineItemService().executeDataProvideLineItem(dataProviderLineItem, docGenContextModel.getReportContextParamMap());

		// This source's rows are collapsed into a single record whose only key is PERIOD_DETAIL,
		// holding the rendered HTML tables, so the template sees one value instead of the raw
		// course rows.
		if (dataProviderLineItem.getDataSourceCode().equals("PERIOD_DETAILS_LIST")) {
			String htmlTableContent = buildCourseTable(resultItems);
			resultItems.clear();
			Map<String, Object> map = new HashMap<>();
			map.put("PERIOD_DETAIL", htmlTableContent);
			resultItems.add(map);
		}

		// Values are replaced in place under existing keys; for example a Double 12.5 becomes the
		// string "12.50". Dates are rewritten only when the context supplies a date format, the
		// key contains DATE in any case, and the value is a java.sql.Date.
		for (Map<String, Object> map : resultItems) {
			Set<String> keySet = map.keySet();
			for (String key : keySet) {
				if (map.get(key) instanceof Double) {
					Double d = (Double) map.get(key);
					String str = String.format("%.2f", d);
					map.put(key, str);
				} else if (dateFormate != null && key.toUpperCase().contains("DATE") && map.get(key) != null && map.get(key) instanceof Date) {
					String[] dateFormateParts = dateFormate.split("_");
					if (dateFormateParts.length > 1) {
						map.put(key, formatDate((Date) map.get(key), dateFormateParts[1], dateFormateParts[0]));
					} else {
						map.put(key, formatDate((Date) map.get(key), "", dateFormateParts[0]));
					}
				}
			}
		}

		// Publishing happens only for single-record queries that returned at least one row, and it
		// uses the first row; it runs before assembly, so it sees the normalised values but not
		// the configured formatters' output.
		if (!StringUtils.isEmpty(dataProviderLineItem.getPublishAsParametersDef()) && CollectionUtils.isEmpty(resultItems) == Boolean.FALSE && dataProviderLineItem.getSqlQueryConf().getWhetherMultiRecord() == Boolean.FALSE) {
			publishResultRecordValuesAsContextParam(resultItems.get(0), dataProviderLineItem.getPublishAsParametersDef(), docGenContextModel.getReportContextParamMap());
		}
		// Even with no rows, a data source still gets an empty map or empty list, so the template
		// always finds an entry under its code.
		if (dataProviderLineItem.getWhetherDataSource()) {
			if (resultItems.size() > 0) {
				if (dataProviderLineItem.getSqlQueryConf().getWhetherMultiRecord() == Boolean.FALSE) {
					assembleDocumentTemplateData(docGenContextModel, dataProviderLineItem, resultItems.get(0));
				} else {
					assembleDocumentTemplateData(docGenContextModel, dataProviderLineItem, resultItems);
				}
			} else {
				if (dataProviderLineItem.getSqlQueryConf().getWhetherMultiRecord() == Boolean.FALSE) {
					assembleDocumentTemplateData(docGenContextModel, dataProviderLineItem, new HashMap<String, Object>());
				} else {
					assembleDocumentTemplateData(docGenContextModel, dataProviderLineItem, new ArrayList<Map<String, Object>>());
				}
			}
		}

	}

	/**
	 * Single-record variant: formatters rewrite the record in place before it is stored, and the
	 * field names come from the comma-separated result columns definition.
	 */
	private void assembleDocumentTemplateData(DocGenContextModel docGenContextModel, DataProviderLineItem dataProviderLineItem, Map<String, Object> resultRecord) throws DynamicDocumentException {
		FormatterConfiguration[] formatters = readFormatterConfiguration(dataProviderLineItem.getSqlQueryConf().getFormattersDef());
		if (formatters.length > 0) {
			applyTemplateDataFormatters(resultRecord, formatters);
		}
		docGenContextModel.putDataSourceRecords(dataProviderLineItem.getDataSourceCode(), resultRecord);
		docGenContextModel.putDataSourceFields(dataProviderLineItem.getDataSourceCode(), StringUtils.split(dataProviderLineItem.getSqlQueryConf().getResultColumnsDef(), ","));
	}

	/**
	 * Multi-record variant: the same formatter array is applied to every record in turn, then the
	 * whole list is stored under the data-source code.
	 */
	private void assembleDocumentTemplateData(DocGenContextModel docGenContextModel, DataProviderLineItem dataProviderLineItem, List<Map<String, Object>> resultRecords) throws DynamicDocumentException {
		FormatterConfiguration[] formatters = readFormatterConfiguration(dataProviderLineItem.getSqlQueryConf().getFormattersDef());
		if (formatters.length > 0) {
			for (Map<String, Object> resultRecord : resultRecords) {
				applyTemplateDataFormatters(resultRecord, formatters);
			}
		}
		docGenContextModel.putDataSourceRecords(dataProviderLineItem.getDataSourceCode(), resultRecords);
		docGenContextModel.putDataSourceFields(dataProviderLineItem.getDataSourceCode(), StringUtils.split(dataProviderLineItem.getSqlQueryConf().getResultColumnsDef(), ","));
	}

	/**
	 * The definition is a JSON array of formatter configurations; a null definition yields an
	 * empty array, while malformed JSON is wrapped in a DynamicDocumentException.
	 */
	private FormatterConfiguration[] readFormatterConfiguration(String formattersDef) throws DynamicDocumentException {
		FormatterConfiguration[] formatters = null;
		if (formattersDef != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				formatters = objectMapper.readValue(formattersDef, FormatterConfiguration[].class);
			} catch (Exception e) {
				throw new DynamicDocumentException("dynamic_document_generation_failed", e);
			}
		} else {
			formatters = new FormatterConfiguration[0];
		}
		return formatters;
	}

	/**
	 * Each parsed pair reads the record under its key and writes the value into the context under
	 * its value, so a pair maps a result column to a context parameter name.
	 */
	private void publishResultRecordValuesAsContextParam(Map<String, Object> resultRecord, String publishAsParametersDef, Map<String, Object> documentTemplateContextMap) throws DynamicDocumentException {
		List<KeyValueModel> elementsToPublish = null;
		try {
			elementsToPublish = KeyValueUtil.parseCSKeyValue(publishAsParametersDef);
			for (KeyValueModel publishParamKV : elementsToPublish) {
				Object paramValue = resultRecord.get(publishParamKV.getKey());
				// A configured column that is missing or null in the record fails here, and the
				// catch below turns that into a DynamicDocumentException.
				Assert.notNull(paramValue);
				documentTemplateContextMap.put(publishParamKV.getValue(), paramValue);
			}
		} catch (Exception e) {
			throw new DynamicDocumentException("dynamic_document_failed", e);
		} finally {
			elementsToPublish = null;
		}
	}

	/**
	 * Formatters run in array order on the same record, so a later formatter for the same key
	 * receives the earlier one's output; unknown formatter codes and null values are skipped.
	 */
	private void applyTemplateDataFormatters(Map<String, Object> resultRecord, FormatterConfiguration[] formatters) {
		for (FormatterConfiguration formatterConfiguration : formatters) {
			DataFormatter dataFormatter = (DataFormatter) this.getTranslationData().get(formatterConfiguration.getFormatterCode());
			if (dataFormatter != null) {
				Object value = resultRecord.get(formatterConfiguration.getResultKey());
				if (value != null) {
					Object formattedObject = dataFormatter.format(value, resultRecord, buildFormatParams(formatterConfiguration));
					resultRecord.put(formatterConfiguration.getResultKey(), formattedObject);
				}
			}
		}
	}

	/**
	 * Result-column formatters get the parameter key and the extra parameter under two keys, and
	 * every other formatter gets only the parameter key under EnumKey.
	 */
	public static Map<String, Object> buildFormatParams(FormatterConfiguration formatterConfiguration) {
		Map<String, Object> formatParams = new HashMap<>();
		if (formatterConfiguration.getWhetherResultColumn()) {
			formatParams.put("FormatParamMapKey", formatterConfiguration.getFormatterParamKey());
			formatParams.put("ExtraColumnParam", formatterConfiguration.getFormatParam());
		} else {
			formatParams.put("EnumKey", formatterConfiguration.getFormatterParamKey());
		}
		return formatParams;
	}

	protected String generateFileName(DynamicDocumentType documentType) {
		// Spaces in the type code become underscores and the current milliseconds keep names
		// apart; a code "Study Cert" gives "Study_Cert_" plus the millisecond count plus ".PDF".
		return documentType.getTypeCode().replace(" ", "_") + "_" + System.currentTimeMillis() + ".PDF";
	}

	/**
	 * The flag is unboxed, so it must not be null; true selects the .Docx extension and false
	 * gives the same name as generateFileName.
	 */
	protected String generateFileNameForPassout(DynamicDocumentType documentType, Boolean isPrintWordDoc) {
		if (isPrintWordDoc) {
			return documentType.getTypeCode().replace(" ", "_") + "_" + System.currentTimeMillis() + ".Docx";
		} else {
			return documentType.getTypeCode().replace(" ", "_") + "_" + System.currentTimeMillis() + ".PDF";
		}
	}

	/**
	 * A null date yields an empty string, and an unknown style yields the ISO yyyy-MM-dd text.
	 */
	public String formatDate(Date inputDate, String language, String style) {
		if (inputDate == null) {
			return "";
		}

		LocalDate date = inputDate.toLocalDate();

		switch (style) {
			case "DEFAULT": // dd.MM.yyyy
				return date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));

			case "MONTHYEAR": // November 2024
				return date.format(DateTimeFormatter.ofPattern("MMMM yyyy", getLocale(language)));

			// FULL with a language other than en, fr or es has no return in this case and falls
			// through to the default branch.
			case "FULL":
				if (language.equalsIgnoreCase("en")) {
					return formatFullDateWithOrdinal(date);
				} else if (language.equalsIgnoreCase("fr")) {
					return date.format(DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.FRENCH));
				} else if (language.equalsIgnoreCase("es")) {
					return date.format(DateTimeFormatter.ofPattern("d 'de' MMMM 'de' yyyy", new Locale("es")));
				}
			default:
				// Default fallback to simple "yyyy-MM-dd" format
				return date.toString();
		}
	}

	// Function to get Locale based on language code
	private Locale getLocale(String language) {
		// Language matching ignores case, and any code not listed, including an empty one, gets
		// English month names.
		Map<String, Locale> locales = new HashMap<>();
		locales.put("en", Locale.ENGLISH);
		locales.put("fr", Locale.FRENCH);
		locales.put("es", new Locale("es"));
		return locales.getOrDefault(language.toLowerCase(), Locale.ENGLISH);
	}

	// Function to format full date with ordinal suffix for English
	private String formatFullDateWithOrdinal(LocalDate date) {
		int day = date.getDayOfMonth();
		String dayWithSuffix = getOrdinal(day);

		// Format month and year
		String monthYear = date.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));

		return dayWithSuffix + " " + monthYear; // Example: 30<sup>th</sup> November 2024
	}

	// Function to get ordinal suffix
	private String getOrdinal(int day) {
		// Eleven to thirteen are checked first because their last digit would otherwise pick st,
		// nd or rd: 11 gives 11<sup>th</sup>, 21 gives 21<sup>st</sup>, 22 gives 22<sup>nd</sup>,
		// 23 gives 23<sup>rd</sup>.
		if (day >= 11 && day <= 13) {
			return day + "<sup>th</sup>";
		}
		switch (day % 10) {
			case 1:
				return day + "<sup>st</sup>";
			case 2:
				return day + "<sup>nd</sup>";
			case 3:
				return day + "<sup>rd</sup>";
			default:
				return day + "<sup>th</sup>";
		}
	}

	/**
	 * Renders one HTML table per period, in the order each period id first appears in the rows; a
	 * null or empty list yields an empty string.
	 */
	public String buildCourseTable(List<Map<String, Object>> resultList) {
		if (resultList == null || resultList.isEmpty()) {
			return "";
		}

		// Each converter accepts a Number or a numeric String and falls back to zero otherwise, so
		// rows with a missing period id all group under 0.
		BiFunction<Map<String, Object>, String, Double> getAsDouble = (row, key) -> {
			Object value = row.get(key);
			if (value instanceof Number) {
				return ((Number) value).doubleValue();
			} else if (value instanceof String) {
				try {
					return Double.parseDouble((String) value);
				} catch (NumberFormatException e) {
					return 0.0; // Default value if parsing fails
				}
			}
			return 0.0; // Default value if no valid entry
		};

		BiFunction<Map<String, Object>, String, Long> getAsLong = (row, key) -> {
			Object value = row.get(key);
			if (value instanceof Number) {
				return ((Number) value).longValue();
			} else if (value instanceof String) {
				try {
					return Long.parseLong((String) value);
				} catch (NumberFormatException e) {
					return 0L; // Default value if parsing fails
				}
			}
			return 0L; // Default value if no valid entry
		};

		BiFunction<Map<String, Object>, String, Integer> getAsInt = (row, key) -> {
			Object value = row.get(key);
			if (value instanceof Number) {
				return ((Number) value).intValue();
			} else if (value instanceof String) {
				try {
					return Integer.parseInt((String) value);
				} catch (NumberFormatException e) {
					return 0; // Default value if parsing fails
				}
			}
			return 0; // Default value if no valid entry
		};

		// Group data by periodConfigId in the order they appear in the list
		Map<Long, List<Map<String, Object>>> groupedData = resultList.stream().collect(Collectors.groupingBy(row -> getAsLong.apply(row, "periodConfigId"), LinkedHashMap::new, Collectors.toList()));

		StringBuilder html = new StringBuilder();

		// The period title and current-period marker come from the first row of each group only; a
		// missing period name is printed as the text "null".
		for (List<Map<String, Object>> periodRows : groupedData.values()) {
			Map<String, Object> firstRow = periodRows.get(0);

			String periodName = String.valueOf(firstRow.get("periodName"));
			boolean isCurrent = getAsInt.apply(firstRow, "isCurrentPeriod") == 1;

			html.append("<table border=\"1\" style=\"border-collapse: collapse;width:100%\">");
			html.append("<tr>");
			html.append("<th style=\"padding: 5px;\">Required Courses - ").append(periodName).append(isCurrent ? " - (Current)" : "").append("</th>");
			html.append("<th style=\"padding: 5px;\">Credits</th>");
			html.append("<th style=\"padding: 5px;\">Teaching Hours</th>");
			html.append("<th style=\"padding: 5px;\">Learning Hours</th>");
			html.append("</tr>");

			// Totals restart for each period and sum the displayed per-course values.
			double totalCredits = 0;
			double totalTeachingHours = 0;
			double totalLearningHours = 0;

			for (Map<String, Object> row : periodRows) {
				String courseName = String.valueOf(row.get("courseName"));
				double credits = getAsDouble.apply(row, "courseCredits");
				double teachingHours = getAsDouble.apply(row, "teachingHours");
				double learningHours = getAsDouble.apply(row, "learningHours");

				html.append("<tr>");
				html.append("<td style=\"padding: 5px;\">").append(courseName).append("</td>");
				// Values are appended as doubles, so a credit count of 3 prints as 3.0.
				html.append("<td style=\"padding: 5px;\">").append(credits).append("</td>");
				html.append("<td style=\"padding: 5px;\">").append(teachingHours).append("</td>");
				html.append("<td style=\"padding: 5px;\">").append(learningHours).append("</td>");
				html.append("</tr>");

				totalCredits += credits;
				totalTeachingHours += teachingHours;
				totalLearningHours += learningHours;
			}

			html.append("<tr>");
			html.append("<td style=\"padding: 5px;\"><b>Total</b></td>");
			html.append("<td style=\"padding: 5px;\"><b>").append(totalCredits).append("</b></td>");
			html.append("<td style=\"padding: 5px;\"><b>").append(totalTeachingHours).append("</b></td>");
			html.append("<td style=\"padding: 5px;\"><b>").append(totalLearningHours).append("</b></td>");
			html.append("</tr>");
			html.append("</table><br></br>");
		}

		return html.toString();
	}
}
