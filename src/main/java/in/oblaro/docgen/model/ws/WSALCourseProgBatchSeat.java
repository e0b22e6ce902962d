package in.oblaro.docgen.model.ws;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries an owner id and an academy location id. Both stay null until set.
 */
@XmlRootElement
public class WSALCourseProgBatchSeat {
	private Long ownerId;
	private Long academyLocationId;

	/**
	 * @return the ownerId
	 */
	public Long getOwnerId() {
		return ownerId;
	}

	/**
	 * @param ownerId
	 *            the ownerId to set
	 */
	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	/**
	 * @param academyLocationId
	 *            the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

}
