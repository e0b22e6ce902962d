/*
 * Carries a message key and an ordered list of string parameters that describe an error. The
 * constructors take zero to four single parameters or a ready-made list, and the getters and
 * setters expose both fields.
 */
package in.oblaro.docgen.exception;

import java.util.ArrayList;
import java.util.List;

public class ErrorMessageModel {
	
	/**
	 * Stores the caller's list itself, not a copy, so later changes the caller makes to it show
	 * here. Passing null leaves messageParams null.
	 */
	public ErrorMessageModel(String key, List<String> messageParams){
		this.key=key;
		this.messageParams=messageParams;
	}
	
	/**
	 * The field initializer runs before this body, so messageParams is already an empty list. The
	 * parameters are appended in argument order, including nulls; for example ("k", "a", "b")
	 * gives ["a", "b"].
	 */
	public ErrorMessageModel(String key, String param1){
		this.key=key;
		messageParams.add(param1);
	}
	
	public ErrorMessageModel(String key, String param1, String param2){
		this.key=key;
		messageParams.add(param1);
		messageParams.add(param2);
	}
	
	public ErrorMessageModel(String key, String param1, String param2, String param3){
		this.key=key;
		messageParams.add(param1);
		messageParams.add(param2);
		messageParams.add(param3);
	}
	
	public ErrorMessageModel(String key, String param1, String param2, String param3, String param4){
		this.key=key;
		messageParams.add(param1);
		messageParams.add(param2);
		messageParams.add(param3);
		messageParams.add(param4);
	}
	
	/**
	 * Keeps the empty list from the field initializer, so getMessageParams returns an empty list,
	 * not null.
	 */
	public ErrorMessageModel(String key) {
		this.key=key;
	}

	private String key;

	/**
	 * Initial capacity 5 covers the four-parameter constructor without resizing, and the list
	 * still grows if more are added.
	 */
	private List<String> messageParams = new ArrayList<String>(5);

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Returns the live list, so a caller's add or remove changes this model.
	 */
	public List<String> getMessageParams() {
		return messageParams;
	}

	public void setMessageParams(List<String> messageParams) {
		this.messageParams = messageParams;
	}

	
}
