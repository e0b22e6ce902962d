package in.oblaro.docgen.model.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A tree node: each parameter may hold child parameters of the same type. Leaves may have a null
 * or an empty list, so any traversal must handle both.
 */
@XmlRootElement
public class WSTemplateDataParam {
	private String displayCode;
	private String placeHolder;
	private String elementName;
	/**
	 * Holds the children of this node. They are the same type, so nesting has no fixed depth.
	 */
	private List<WSTemplateDataParam> templateDataParameters;

	/**
	 * @return the elementName
	 */
	public String getElementName() {
		return elementName;
	}

	/**
	 * @param elementName the elementName to set
	 */
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	/**
	 * @return the displayCode
	 */
	public String getDisplayCode() {
		return displayCode;
	}

	/**
	 * @param displayCode
	 *            the displayCode to set
	 */
	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	/**
	 * @return the placeHolder
	 */
	public String getPlaceHolder() {
		return placeHolder;
	}

	/**
	 * @param placeHolder
	 *            the placeHolder to set
	 */
	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
	}

	/**
	 * @return the templateDataParameters
	 */
	public List<WSTemplateDataParam> getTemplateDataParameters() {
		return templateDataParameters;
	}

	/**
	 * @param templateDataParameters
	 *            the templateDataParameters to set
	 */
	public void setTemplateDataParameters(List<WSTemplateDataParam> templateDataParameters) {
		this.templateDataParameters = templateDataParameters;
	}

}
