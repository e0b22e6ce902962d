/*
 * Maps the Jasper report kind of DocumentTemplateConf: rows whose discriminator is HTMLTEMPLATE's
 * counterpart, JASPERTEMPLATE, load as this class. It adds header and footer repeat flags, a
 * report parameter string and the path of the main report. All four columns are nullable, so a row
 * may omit any of them.
 */
package in.oblaro.docgen.domain;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("JASPERTEMPLATE")
public class JasperTemplateConf extends DocumentTemplateConf {

	/**
	 * Unlike the flags in DynamicDocumentType, these Booleans have no default and stay null until
	 * set; code that reads them must handle null as well as true and false.
	 */
	private Boolean repeatHeader;
	private Boolean repeatFooter;
	/**
	 * Held as one opaque string. Any parsing of it into separate parameters happens outside this
	 * class.
	 */
	private String reportParams;
	private String mainReportPath;

	@Column(name = "repeatHeader", nullable = true, length = 150)
	public Boolean getRepeatHeader() {
		return repeatHeader;
	}

	public void setRepeatHeader(Boolean repeatHeader) {
		this.repeatHeader = repeatHeader;
	}

	@Column(name = "repeatFooter", nullable = true, length = 150)
	public Boolean getRepeatFooter() {
		return repeatFooter;
	}

	public void setRepeatFooter(Boolean repeatFooter) {
		this.repeatFooter = repeatFooter;
	}

	@Column(name = "reportParams", nullable = true)
	public String getReportParams() {
		return reportParams;
	}

	public void setReportParams(String reportParams) {
		this.reportParams = reportParams;
	}

	@Column(name = "mainReportPath", nullable = true)
	public String getMainReportPath() {
		return mainReportPath;
	}

	public void setMainReportPath(String mainReportPath) {
		this.mainReportPath = mainReportPath;
	}
}
