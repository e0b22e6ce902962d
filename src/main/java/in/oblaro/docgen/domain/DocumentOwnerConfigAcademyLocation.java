/*
 * JPA entity for table dydt_owner_conf_academy_location. Each row pairs one
 * DocumentOwnerConfiguration with one academy location id. The configuration is a mapped lazy
 * association, while the location is kept as a bare Long column, so no entity relationship or
 * foreign key is declared for it. All mappings are read through the annotated getters.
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
@Table(name = "dydt_owner_conf_academy_location")
public class DocumentOwnerConfigAcademyLocation {
	private Long id;
	private DocumentOwnerConfiguration documentOwnerConfiguration;
	private Long academyLocationId;

	@SequenceGenerator(name = "generator", sequenceName = "dydt_owner_conf_academy_location_seq")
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
	 * Required join column documentOwnerConfigId; the configuration is fetched lazily, on first
	 * access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentOwnerConfigId", nullable = false)
	public DocumentOwnerConfiguration getDocumentOwnerConfiguration() {
		return documentOwnerConfiguration;
	}

	public void setDocumentOwnerConfiguration(DocumentOwnerConfiguration documentOwnerConfiguration) {
		this.documentOwnerConfiguration = documentOwnerConfiguration;
	}

	/**
	 * Plain id rather than an association, so nothing in this mapping checks that a matching
	 * location exists.
	 */
	@Column(name = "academyLocationId", nullable = false)
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
}
