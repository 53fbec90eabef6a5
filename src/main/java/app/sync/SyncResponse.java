package app.sync;

import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class SyncResponse {

	/**
	 * Status code of the response.
	 */
	public int status;

	/**
	 * Status message.
	 */
	public String message;

	/**
	 * Payload, for example a list of UUIDs.
	 */
	public String payload;


	/**
	 * Parses the payload as a list of UUIDs
	 * @return The UUIDs or null if the payload is blank
	 */
	public final ArrayList getDeviceIds() {
		// A blank payload gives null, not an empty list.
		if(SyncHelper.isBlank(payload)) {
			return null;
		}

		ArrayList uuids = new ArrayList();
		List list = AppUtils.parseJsonStrings(payload);
		for(Object name : list) {
			// UUID.fromString throws IllegalArgumentException on a malformed entry, so a single
			// bad string fails the whole call.
			UUID uuid = UUID.fromString((String) name);
			if(uuid != null) {
				uuids.add(uuid);
			}
		}
		return uuids;

	}


	/**
	 * Interprets the status field.
	 * @return true for status 1 or 2
	 */
	public final boolean isSuccess() {
		// Both 1 and 2 count as success. Every other value, including 0, does not.
		if(this.status == 1 || this.status == 2) {
			return true;
		}
		return false;
	}


	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("SyncRespnse\n");
		sb.append("Device:" + null);
		sb.append("\nStatus=" + this.status);
		sb.append("\nMsg=" + this.message);
		sb.append("\nPayload:\n" + this.payload);
		return sb.toString();
	}

}
