package in.oblaro.docgen.formatter;

public class FormatterConfiguration {

	private String resultKey;

	private String formatterCode;

	private String formatterParamKey;

	/**
	 * Defaults to FALSE, so a configuration built without calling the setter reads as false and
	 * not null; only an explicit setWhetherResultColumn(null) makes it null.
	 */
	private Boolean whetherResultColumn = Boolean.FALSE;

	/**
	 * Holds the format parameter itself, while formatterParamKey above holds a key for it. This
	 * class does not check that either one is set.
	 */
	private String formatParam;

	public String getResultKey() {
		return resultKey;
	}

	public void setResultKey(String resultKey) {
		this.resultKey = resultKey;
	}

	public String getFormatterCode() {
		return formatterCode;
	}

	public void setFormatterCode(String formatterCode) {
		this.formatterCode = formatterCode;
	}

	public String getFormatterParamKey() {
		return formatterParamKey;
	}

	public void setFormatterParamKey(String formatterParamKey) {
		this.formatterParamKey = formatterParamKey;
	}

	public Boolean getWhetherResultColumn() {
		return whetherResultColumn;
	}

	public void setWhetherResultColumn(Boolean whetherResultColumn) {
		this.whetherResultColumn = whetherResultColumn;
	}

	public String getFormatParam() {
		return formatParam;
	}

	public void setFormatParam(String formatParam) {
		this.formatParam = formatParam;
	}

}
