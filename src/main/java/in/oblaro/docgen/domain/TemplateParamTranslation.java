/*
 * Persists one translation, a code and value pair, in dydt_templateparams_translations, and links
 * it to exactly one DataProviderLineItem. The id comes from the
 * dydt_templateparams_translations_seq sequence. Both strings and the line item link are non-null
 * columns, so all three must be set before the entity is saved.
 */
package in.oblaro.docgen.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "dydt_templateparams_translations")
public class TemplateParamTranslation {

	private Long id;
	private String translationCode;
	private String translationValue;
	/**
	 * Despite its name, this field holds the linked DataProviderLineItem entity, not its numeric
	 * id.
	 */
	private DataProviderLineItem dataProviderLineItemId;

	@SequenceGenerator(name = "generator", sequenceName = "dydt_templateparams_translations_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "translationCode", nullable = false)
	public String getTranslationCode() {
		return translationCode;
	}

	public void setTranslationCode(String translationCode) {
		this.translationCode = translationCode;
	}

	@Column(name = "translationValue", nullable = false)
	public String getTranslationValue() {
		return translationValue;
	}

	public void setTranslationValue(String translationValue) {
		this.translationValue = translationValue;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dataProviderLineItemId", nullable = false)
	public DataProviderLineItem getDataProviderLineItemId() {
		return dataProviderLineItemId;
	}

	public void setDataProviderLineItemId(DataProviderLineItem dataProviderLineItemId) {
		this.dataProviderLineItemId = dataProviderLineItemId;
	}
}
