/*
 * JPA entity for table dydt_data_provider_param. It holds a sequence-generated id and a required
 * link to one DocumentDataProvider. The mapping annotations sit on the getters, so the persistence
 * provider reads and writes state through these accessors rather than through the fields directly.
 */
package in.oblaro.docgen.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "dydt_data_provider_param")
public class DocumentDataProviderParam {
	private Long id;
	private DocumentDataProvider documentDataProviderId;

	@SequenceGenerator(name = "generator", sequenceName = "dydt_data_provider_param_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * FetchType.LAZY lets the provider be loaded when it is first accessed instead of together
	 * with this row. nullable=false means a row cannot be stored until a provider is set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentDataProviderId", nullable = false)
	public DocumentDataProvider getDocumentDataProviderId() {
		return documentDataProviderId;
	}

	public void setDocumentDataProviderId(DocumentDataProvider documentDataProviderId) {
		this.documentDataProviderId = documentDataProviderId;
	}
}
