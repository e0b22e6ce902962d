/*
 * Lists the levels at which a document type's configuration can be set, and keeps every constant
 * in one shared static list in declaration order.
 */
package in.oblaro.docgen.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum DocumentTypeConfigLevelEnum {
	ACADEMY_LOCATION_LEVEL, COURSE_LEVEL, COMMUNITY_LEVEL, PROGRAM_BATCH_SEAT_TYPE_LEVEL, PROGRAM_BATCH_LEVEL, FLAG_NOTIFICATION;

	public static List<DocumentTypeConfigLevelEnum> documentTypeConfigurationLevels = new ArrayList<DocumentTypeConfigLevelEnum>();

	static {
		// Arrays.asList returns a fixed-size view over the values() array, so add or remove on
		// this list throws UnsupportedOperationException; it replaces the empty ArrayList created
		// by the field initializer.
		documentTypeConfigurationLevels = Arrays.asList(DocumentTypeConfigLevelEnum.values());
	}

	public static List<DocumentTypeConfigLevelEnum> getDocumentTypeConfigLevels() {
		return documentTypeConfigurationLevels;
	}

}
