/*
 * JPA entity for table dydt_template_data_provider: a named provider with a required priority and
 * a lazily loaded set of DataProviderLineItem rows. The set is read through the items' own
 * dataProviderId column, and this side never writes that column. Mappings are declared on the
 * accessors.
 */
package in.oblaro.docgen.domain;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "dydt_template_data_provider")
public class DocumentTemplateDataProvider {
	private Long id;
	private String providerName;
	private Integer priority;
	/**
	 * Starts as an empty HashSet, so a newly built provider returns an empty set rather than null
	 * unless the setter is given null.
	 */
	private Set<DataProviderLineItem> dataProviderLineItems = new HashSet<DataProviderLineItem>();

	@SequenceGenerator(name = "generator", sequenceName = "dydt_template_data_provider_seq")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "providerName", nullable = false)
	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	@Column(name = "priority", nullable = false)
	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	// the line items' dataProviderId holds this provider's id
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "dataProviderId", insertable = false, updatable = false)
	public Set<DataProviderLineItem> getDataProviderLineItems() {
		// Because the join column is marked insertable=false and updatable=false, adding or
		// removing items in this set does not change their dataProviderId. That value has to be
		// set on each DataProviderLineItem itself.
		return dataProviderLineItems;
	}

	public void setDataProviderLineItems(Set<DataProviderLineItem> dataProviderLineItems) {
		this.dataProviderLineItems = dataProviderLineItems;
	}
}
