package in.oblaro.docgen.model.ws;

import java.util.List;

/**
 * A provider name with lists of parameter ids. The lists start null, and the setters keep the
 * caller's list itself, so the caller's later changes show through.
 */
public class WSDocumentDataProvider {
	private String providerName;
	private List<Long> inParameters;
	private List<Long> outParameters;

	/**
	 * @return the providerName
	 */
	public String getProviderName() {
		return providerName;
	}

	/**
	 * @param providerName
	 *            the providerName to set
	 */
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * @return the inParameters
	 */
	public List<Long> getInParameters() {
		return inParameters;
	}

	/**
	 * @param inParameters
	 *            the inParameters to set
	 */
	public void setInParameters(List<Long> inParameters) {
		this.inParameters = inParameters;
	}

	/**
	 * @return the outParameters
	 */
	public List<Long> getOutParameters() {
		return outParameters;
	}

	/**
	 * @param outParameters
	 *            the outParameters to set
	 */
	public void setOutParameters(List<Long> outParameters) {
		this.outParameters = outParameters;
	}

}
