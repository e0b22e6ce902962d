/*
 * Maps a row of dydt_data_line_item: an entry of a DocumentDataProvider with a data source code,
 * an executionOrder, data-source flags and a set of TemplateParamTranslation children. Mapping
 * annotations sit on the getters, so Hibernate reads and writes state through the properties.
 * Children point back through their dataProviderLineItemId property and are cascaded with this
 * item.
 */
package in.oblaro.docgen.domain;

import java.util.HashSet;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "dydt_data_line_item")
public class DataProviderLineItem {
    private Long id;
    private DocumentDataProvider documentDataProviderId;
    private String dataSourceCode;
    private Integer executionOrder;
    private String publishAsParametersDef;
    private Boolean whetherDataSource;
    private Boolean whetherPrimaryDataSource;

    private SqlQueryConf sqlQueryConf;

    /**
     * Starts as an empty set so translations can be added to a new item without a null check.
     */
    private Set<TemplateParamTranslation> templateDataParamTranslations = new HashSet<TemplateParamTranslation>();


    @SequenceGenerator(name = "generator", sequenceName = "dydt_data_line_item_seq")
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
     * Lazy and required: the parent is loaded only on first access, and the join column
     * dataProviderId must be set before insert.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dataProviderId", nullable = false)
    public DocumentDataProvider getDocumentDataProviderId() {
        return documentDataProviderId;
    }

    public void setDocumentDataProviderId(DocumentDataProvider documentDataProviderId) {
        this.documentDataProviderId = documentDataProviderId;
    }

    /**
     * Limited to 50 characters by the column length.
     */
    @Column(name = "dataSourceCode", nullable = false, length = 50)
    public String getDataSourceCode() {
        return dataSourceCode;
    }

    public void setDataSourceCode(String dataSourceCode) {
        this.dataSourceCode = dataSourceCode;
    }

    @Column(name = "executionOrder", nullable = false)
    public Integer getExecutionOrder() {
        return executionOrder;
    }

    public void setExecutionOrder(Integer executionOrder) {
        this.executionOrder = executionOrder;
    }

    /**
     * The only nullable column besides the id-generated ones; an item may have no
     * publishAsParametersDef.
     */
    @Column(name = "publishAsParametersDef", nullable = true)
    public String getPublishAsParametersDef() {
        return publishAsParametersDef;
    }

    public void setPublishAsParametersDef(String publishAsParametersDef) {
        this.publishAsParametersDef = publishAsParametersDef;
    }

    @Column(name = "whetherDataSource", nullable = false)
    public Boolean getWhetherDataSource() {
        return whetherDataSource;
    }

    public void setWhetherDataSource(Boolean whetherDataSource) {
        this.whetherDataSource = whetherDataSource;
    }

    @Column(name = "whetherPrimaryDataSource", nullable = false)
    public Boolean getWhetherPrimaryDataSource() {
        return whetherPrimaryDataSource;
    }

    public void setWhetherPrimaryDataSource(Boolean whetherPrimaryDataSource) {
        this.whetherPrimaryDataSource = whetherPrimaryDataSource;
    }

    public SqlQueryConf getSqlQueryConf() {
        return sqlQueryConf;
    }

    public void setSqlQueryConf(SqlQueryConf sqlQueryConf) {
        this.sqlQueryConf = sqlQueryConf;
    }

    /**
     * mappedBy makes the child's dataProviderLineItemId the owning side, so the foreign key comes
     * from that property, not from membership in this set. CascadeType.ALL saves, merges and
     * deletes the children together with this item.
     */
    @OneToMany(mappedBy = "dataProviderLineItemId", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    public Set<TemplateParamTranslation> getTemplateDataParamTranslations() {
        return templateDataParamTranslations;
    }

    public void setTemplateDataParamTranslations(Set<TemplateParamTranslation> templateDataParamTranslations) {
        this.templateDataParamTranslations = templateDataParamTranslations;
    }
}
