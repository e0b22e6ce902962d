/*
 * Read-only pair of strings, fixed in the constructor with no setters; either value may be null.
 */
package in.oblaro.docgen.model;

public class KeyValueModel {
	private String key;
	private String value;

	public KeyValueModel(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
