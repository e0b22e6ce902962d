/*
 * Maps the HTML kind of DocumentTemplateConf: rows whose discriminator is HTMLTEMPLATE load as
 * this class, and the template body is kept in templateContent.
 */
package in.oblaro.docgen.domain;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("HTMLTEMPLATE")
public class HTMLTemplateConf extends DocumentTemplateConf {

	private String templateContent;

	/**
	 * Nullable, so a configuration of this kind can be saved before any template text is supplied.
	 */
	@Column(name = "templateContent", nullable = true)
	public String getTemplateContent() {
		return templateContent;
	}

	public void setTemplateContent(String templateContent) {
		this.templateContent = templateContent;
	}

}
