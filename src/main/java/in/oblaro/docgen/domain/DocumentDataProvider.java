/*
 * Maps dydt_document_data_provider, tying a DynamicDocumentType to a DocumentTemplateDataProvider
 * and owning a set of DocumentDataProviderParam children. Annotations are on the getters, so
 * property access applies, and new ids come from dydt_data_provider_seq. Both single-valued links
 * are lazy and required.
 */
package in.oblaro.docgen.domain;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "dydt_document_data_provider")
public class DocumentDataProvider {
    private Long id;
    private DocumentTemplateDataProvider documentTemplateDataProvider;
    private DynamicDocumentType dynamicDocumentType;
    /**
     * Not initialized, so it is null on a new instance until a set is assigned.
     */
    private Set<DocumentDataProviderParam> documentDataProviderParams;


    @SequenceGenerator(name = "generator", sequenceName = "dydt_data_provider_seq")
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
     * Many providers may share one document type; documentTypeId must be set before insert.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentTypeId", nullable = false)
    public DynamicDocumentType getDynamicDocumentType() {
        return dynamicDocumentType;
    }

    public void setDynamicDocumentType(DynamicDocumentType dynamicDocumentType) {
        this.dynamicDocumentType = dynamicDocumentType;
    }

    /**
     * The join column dataProviderId on this table holds the DocumentTemplateDataProvider's key;
     * it is fetched lazily on first access.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dataProviderId", nullable = false)
    public DocumentTemplateDataProvider getDocumentTemplateDataProvider() {
        return documentTemplateDataProvider;
    }

    public void setDocumentTemplateDataProvider(DocumentTemplateDataProvider documentTemplateDataProvider) {
        this.documentTemplateDataProvider = documentTemplateDataProvider;
    }

    /**
     * Children own the link through documentDataProviderId. With orphanRemoval, removing a param
     * from this set deletes its row at flush, and all operations cascade to the params.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "documentDataProviderId", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<DocumentDataProviderParam> getDocumentDataProviderParams() {
        return documentDataProviderParams;
    }

    public void setDocumentDataProviderParams(Set<DocumentDataProviderParam> documentDataProviderParams) {
        this.documentDataProviderParams = documentDataProviderParams;
    }
}
