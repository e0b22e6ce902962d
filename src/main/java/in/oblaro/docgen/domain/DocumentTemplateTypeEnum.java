/*
 * Names the template kinds that DocumentTemplateConf.templateType can hold.
 */
package in.oblaro.docgen.domain;

public enum DocumentTemplateTypeEnum {

    HTMLTEMPLATE, JASPERTEMPLATE
}
