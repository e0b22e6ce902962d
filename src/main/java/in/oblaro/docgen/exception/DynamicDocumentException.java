/*
 * Unchecked exception for the document module that carries a list of ErrorMessageModel entries
 * besides its message key. The list starts empty and is filled or replaced by callers through the
 * accessors.
 */
package in.oblaro.docgen.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked exception of the document module; its message is a message key.
 */
public class DynamicDocumentException extends RuntimeException {

	private List<ErrorMessageModel> messages = new ArrayList<ErrorMessageModel>();

	public DynamicDocumentException() {
		super();
	}

	public DynamicDocumentException(String key) {
		super(key);
	}

	public DynamicDocumentException(String key, Throwable cause) {
		super(key, cause);
	}

	public List<ErrorMessageModel> getMessages() {
		return messages;
	}

	public void setMessages(List<ErrorMessageModel> messages) {
		this.messages = messages;
	}
}
