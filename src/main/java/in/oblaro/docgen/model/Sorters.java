/*
 * Single sort instruction pairing a property name with a SortOrder; both start as null and neither
 * is checked here.
 */
package in.oblaro.docgen.model;

public class Sorters {
	private String property;
	private SortOrder direction;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public SortOrder getDirection() {
		return direction;
	}

	public void setDirection(SortOrder direction) {
		this.direction = direction;
	}
}
