package in.oblaro.docgen.wstransformer;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTemplateTypeEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.model.ws.WSDocumentTemplateConf;
import in.oblaro.docgen.model.ws.WSDocumentTemplateListModel;

public class WSDocumentTemplateTranformer {
	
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
		WSDocumentTemplateConf wsDocumentTemplateConf = new WSDocumentTemplateConf();;
		
		if (documentTemplateConf.getTemplateType().equals(DocumentTemplateTypeEnum.HTMLTEMPLATE)) {
			wsDocumentTemplateConf.setDocumentTypeId(documentTemplateConf.getDocumentType().getId());
			wsDocumentTemplateConf.setTemplateContent(((HTMLTemplateConf) documentTemplateConf).getTemplateContent());
			wsDocumentTemplateConf.setTemplateName(documentTemplateConf.getTemplateName());
			wsDocumentTemplateConf.setTemplateType(documentTemplateConf.getTemplateType());
			wsDocumentTemplateConf.setTemplateId(documentTemplateConf.getId());
			wsDocumentTemplateConf.setIsHindi(documentTemplateConf.getIsHindi());
		}
		
		return wsDocumentTemplateConf;
	}
	
	public static DocumentTemplateConf convertToDocumentTemplateConf(final WSDocumentTemplateConf wsDocumentTemplateConf) {
		DocumentTemplateConf documentTemplateConf = null;
		
		if (wsDocumentTemplateConf.getTemplateType().equals(DocumentTemplateTypeEnum.HTMLTEMPLATE)) {
			
			documentTemplateConf = new HTMLTemplateConf();
			documentTemplateConf.setId(wsDocumentTemplateConf.getTemplateId());
			documentTemplateConf.setTemplateName(wsDocumentTemplateConf.getTemplateName());
			documentTemplateConf.setTemplateType(DocumentTemplateTypeEnum.HTMLTEMPLATE);
			documentTemplateConf.setIsHindi(wsDocumentTemplateConf.getIsHindi());
			((HTMLTemplateConf)documentTemplateConf).setTemplateContent(wsDocumentTemplateConf.getTemplateContent());
		} else {
			documentTemplateConf = new JasperTemplateConf();
			documentTemplateConf.setTemplateType(DocumentTemplateTypeEnum.JASPERTEMPLATE);
		}
		
		DynamicDocumentType documentType = new DynamicDocumentType();
		documentType.setId(wsDocumentTemplateConf.getDocumentTypeId());
		
		documentTemplateConf.setDocumentType(documentType);
		return documentTemplateConf;
	}
}
