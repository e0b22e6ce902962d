package in.oblaro.docgen.domain;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class SqlQueryConf {

	/**
	 * Every definition is plain text; this class does no parsing or checking of what it holds.
	 */
	private String sqlSelectQueryDef;

	private String sqlWhereQueryDef;

	private String resultColumnsDef;

	private String whereClauseBindingDef;

	private String formattersDef;

	/**
	 * There is no default, so this must be set before the owning entity is saved, or the non-null
	 * column rejects the insert.
	 */
	private Boolean whetherMultiRecord;

	/**
	 * JPA needs this no-argument constructor to build the embedded value when it loads the owner.
	 */
	public SqlQueryConf() {
	}

	@Column(name = "sqlSelectQueryDef", nullable = false)
	public String getSqlSelectQueryDef() {
		return sqlSelectQueryDef;
	}

	public void setSqlSelectQueryDef(String sqlSelectQueryDef) {
		this.sqlSelectQueryDef = sqlSelectQueryDef;
	}

	@Column(name = "sqlWhereQueryDef", nullable = false)
	public String getSqlWhereQueryDef() {
		return sqlWhereQueryDef;
	}

	public void setSqlWhereQueryDef(String sqlWhereQueryDef) {
		this.sqlWhereQueryDef = sqlWhereQueryDef;
	}

	@Column(name = "resultColumnsDef", nullable = false)
	public String getResultColumnsDef() {
		return resultColumnsDef;
	}

	public void setResultColumnsDef(String resultColumnsDef) {
		this.resultColumnsDef = resultColumnsDef;
	}

	@Column(name = "whereClauseBindingDef", nullable = false)
	public String getWhereClauseBindingDef() {
		return whereClauseBindingDef;
	}

	public void setWhereClauseBindingDef(String whereClauseBindingDef) {
		this.whereClauseBindingDef = whereClauseBindingDef;
	}

	/**
	 * formattersDef is the only nullable column here, so a query may have no formatters at all.
	 */
	@Column(name = "formattersDef", nullable = true)
	public String getFormattersDef() {
		return formattersDef;
	}

	public void setFormattersDef(String formattersDef) {
		this.formattersDef = formattersDef;
	}

	@Column(name = "whetherMultiRecord", nullable = false)
	public Boolean getWhetherMultiRecord() {
		return whetherMultiRecord;
	}

	public void setWhetherMultiRecord(Boolean whetherMultiRecord) {
		this.whetherMultiRecord = whetherMultiRecord;
	}

}
