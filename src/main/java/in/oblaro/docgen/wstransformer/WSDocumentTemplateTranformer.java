/*
 * Converts document template configurations between the domain form and the web-service form, in
 * both directions. The template type decides the concrete class. HTMLTEMPLATE means an
 * HTMLTemplateConf carrying inline content. Every other type is handled as a JasperTemplateConf
 * with a report path, report parameters and header or footer repetition. The list model is a
 * lighter view for listings that adds the document type name, the default flag and the config
 * level, so the domain object must already have its document type set.
 */
package in.oblaro.docgen.wstransformer;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTemplateTypeEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.model.ws.WSDocumentTemplateConf;
import in.oblaro.docgen.model.ws.WSDocumentTemplateListModel;

public class WSDocumentTemplateTranformer {
	
	/**
	 * The document type is read three times, so a configuration without one fails here rather than
	 * producing a partial model.
	 */
	public static WSDocumentTemplateListModel convertToWSDocumentTemplateListModel(final DocumentTemplateConf documentTemplateConf) {
		WSDocumentTemplateListModel wsDocumentTemplateListModel = new WSDocumentTemplateListModel();
		wsDocumentTemplateListModel.setDocumentTypeId(documentTemplateConf.getDocumentType().getId());
		wsDocumentTemplateListModel.setDocumentTypeName(documentTemplateConf.getDocumentType().getTypeName());
		wsDocumentTemplateListModel.setTemplateName(documentTemplateConf.getTemplateName());
		wsDocumentTemplateListModel.setWhetherDefault(documentTemplateConf.getWhetherDefault());
		wsDocumentTemplateListModel.setTemplateId(documentTemplateConf.getId());
		wsDocumentTemplateListModel.setTemplateType(documentTemplateConf.getTemplateType());
		wsDocumentTemplateListModel.setConfigLevel(documentTemplateConf.getDocumentType().getConfigLevel());
		return wsDocumentTemplateListModel;
	}
	
	public static WSDocumentTemplateConf convertToWsDocumentTemplateConf(final DocumentTemplateConf documentTemplateConf) {
		WSDocumentTemplateConf wsDocumentTemplateConf = new WSDocumentTemplateConf();
		
		wsDocumentTemplateConf.setDocumentTypeId(documentTemplateConf.getDocumentType().getId());
		wsDocumentTemplateConf.setTemplateName(documentTemplateConf.getTemplateName());
		wsDocumentTemplateConf.setTemplateType(documentTemplateConf.getTemplateType());
		wsDocumentTemplateConf.setTemplateId(documentTemplateConf.getId());
		wsDocumentTemplateConf.setIsHindi(documentTemplateConf.getIsHindi());
		// The casts rely on the template type matching the runtime class. A Jasper configuration
		// whose type says HTMLTEMPLATE, or the reverse, throws ClassCastException, and a null
		// template type fails on equals.
		if (documentTemplateConf.getTemplateType().equals(DocumentTemplateTypeEnum.HTMLTEMPLATE)) {
			wsDocumentTemplateConf.setTemplateContent(((HTMLTemplateConf) documentTemplateConf).getTemplateContent());
		} else {
			JasperTemplateConf jasperTemplateConf = (JasperTemplateConf) documentTemplateConf;
			wsDocumentTemplateConf.setMainReportPath(jasperTemplateConf.getMainReportPath());
			wsDocumentTemplateConf.setReportParams(jasperTemplateConf.getReportParams());
			wsDocumentTemplateConf.setRepeatHeader(jasperTemplateConf.getRepeatHeader());
			wsDocumentTemplateConf.setRepeatFooter(jasperTemplateConf.getRepeatFooter());
		}
		
		return wsDocumentTemplateConf;
	}
	
	public static DocumentTemplateConf convertToDocumentTemplateConf(final WSDocumentTemplateConf wsDocumentTemplateConf) {
		DocumentTemplateConf documentTemplateConf = null;
		
		// The subclass is chosen first because the shared fields can only be set once an object
		// exists. Any non-HTML type, including a newly added enum value, becomes a Jasper
		// configuration.
		if (wsDocumentTemplateConf.getTemplateType().equals(DocumentTemplateTypeEnum.HTMLTEMPLATE)) {
			
			documentTemplateConf = new HTMLTemplateConf();
			((HTMLTemplateConf)documentTemplateConf).setTemplateContent(wsDocumentTemplateConf.getTemplateContent());
		} else {
			JasperTemplateConf jasperTemplateConf = new JasperTemplateConf();
			jasperTemplateConf.setMainReportPath(wsDocumentTemplateConf.getMainReportPath());
			jasperTemplateConf.setReportParams(wsDocumentTemplateConf.getReportParams());
			jasperTemplateConf.setRepeatHeader(wsDocumentTemplateConf.getRepeatHeader());
			jasperTemplateConf.setRepeatFooter(wsDocumentTemplateConf.getRepeatFooter());
			documentTemplateConf = jasperTemplateConf;
		}
		documentTemplateConf.setId(wsDocumentTemplateConf.getTemplateId());
		documentTemplateConf.setTemplateName(wsDocumentTemplateConf.getTemplateName());
		documentTemplateConf.setTemplateType(wsDocumentTemplateConf.getTemplateType());
		documentTemplateConf.setIsHindi(wsDocumentTemplateConf.getIsHindi());
		
		// The document type is a stub holding only the id sent by the client, so its name, config
		// level and other fields are left unset on the result.
		DynamicDocumentType documentType = new DynamicDocumentType();
		documentType.setId(wsDocumentTemplateConf.getDocumentTypeId());
		
		documentTemplateConf.setDocumentType(documentType);
		return documentTemplateConf;
	}
}
