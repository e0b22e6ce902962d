/*
 * Persists a document type as a row in dydt_document_type: its name, code, configuration level,
 * adhoc, editable and deletable flags, and the data providers that belong to it. The mapping
 * annotations sit on the getters, so JPA uses property access and reads and writes state through
 * these getter and setter pairs. The entity owns its providers: changes to the provider set are
 * cascaded, and a provider taken out of the set is deleted.
 */
package in.oblaro.docgen.domain;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "dydt_document_type")
public class DynamicDocumentType {

	private Long id;
	private String typeName;
	private String typeCode;
	/**
	 * The three Boolean flags start with values so that a new instance meets their non-null
	 * columns without extra setup. Setting one of them to null fails only at flush time.
	 */
	private Boolean availableForAdhoc = Boolean.FALSE;
	private DocumentTypeConfigLevelEnum configLevel;
	private Boolean whetherEditable = Boolean.TRUE;
	private Boolean whetherDeletable = Boolean.TRUE;
	/**
	 * Starts as an empty set with initial capacity 0, so a type with no providers never returns
	 * null from the getter.
	 */
	private Set<DocumentDataProvider> documentDataProviders = new HashSet<DocumentDataProvider>(0);

	public DynamicDocumentType() {
	}

	@SequenceGenerator(name = "generator", sequenceName = "dydt_document_type_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "typeName", nullable = false)
	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * EnumType.STRING stores the constant's name, for example COURSE_LEVEL. Reordering the enum
	 * leaves existing rows intact, but renaming a constant leaves rows that no longer map to any
	 * value.
	 */
	@Column(name = "configLevelCode", nullable = false)
	@Enumerated(EnumType.STRING)
	public DocumentTypeConfigLevelEnum getConfigLevel() {
		return configLevel;
	}

	public void setConfigLevel(DocumentTypeConfigLevelEnum configLevelCode) {
		this.configLevel = configLevelCode;
	}

	public void setDocumentDataProviders(Set<DocumentDataProvider> documentDataProviders) {
		this.documentDataProviders = documentDataProviders;
	}

	/**
	 * The foreign key lives on DocumentDataProvider through its dynamicDocumentType property, so
	 * that side must be set for the link to be saved. With CascadeType.ALL and orphanRemoval,
	 * persisting or deleting this type does the same to its providers, and removing a provider
	 * from the set deletes its row.
	 */
	@OneToMany(mappedBy = "dynamicDocumentType", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<DocumentDataProvider> getDocumentDataProviders() {
		return documentDataProviders;
	}

	@Column(name = "whetherEditable", nullable = false)
	public Boolean getWhetherEditable() {
		return whetherEditable;
	}

	public void setWhetherEditable(Boolean whetherEditable) {
		this.whetherEditable = whetherEditable;
	}

	@Column(name = "whetherDeletable", nullable = false)
	public Boolean getWhetherDeletable() {
		return whetherDeletable;
	}

	public void setWhetherDeletable(Boolean whetherDeletable) {
		this.whetherDeletable = whetherDeletable;
	}

	@Column(name = "typeCode", nullable = false)
	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	@Column(name = "availableForAdhoc", nullable = false)
	public Boolean getAvailableForAdhoc() {
		return availableForAdhoc;
	}

	public void setAvailableForAdhoc(Boolean availableForAdhoc) {
		this.availableForAdhoc = availableForAdhoc;
	}

}
