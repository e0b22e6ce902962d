/*
 * Transfer object mirroring DocumentTemplateDataProvider's id, providerName and priority. It
 * carries no line items, so building one never needs the entity's lazy set to be loaded.
 */
package in.oblaro.docgen.model.ws;

public class WSDocumentTemplateDataProvider {
	private Long id;
	private String providerName;
	private Integer priority;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}
}
