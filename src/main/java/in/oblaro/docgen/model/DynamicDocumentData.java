/*
 * Mutable holder for one generated document: its file name, raw bytes, optional HTML content and
 * an isDefault flag. The byte array is stored and returned as the same reference, so later changes
 * to the array show through both ways.
 */
package in.oblaro.docgen.model;

public class DynamicDocumentData {
	private String fileName;
	private byte[] data;
	private String htmlContent;
	private Boolean isDefault;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}
}
