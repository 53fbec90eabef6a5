/*
 * Accumulates non-blank messages alongside a separate finished flag, lets one collector absorb
 * another, and joins the messages with newlines.
 */
package Tools.util;

import app.contacts.AppUtils;

import java.util.ArrayList;

public final class MessageCollector {

	private ArrayList messages;
	private boolean empty = true;
	private boolean finished = false;

	public final boolean isEmpty() {
		return empty;
	}

	public final boolean hasMessages() {
		return !empty;
	}

	public final MessageCollector finish() {
		this.finished = true;
		return this;
	}
	public final boolean isFinished() {
		return finished;
	}
	public final boolean isReportable() {
		// False only when nothing was added and finish was never called.
		return !(finished == false && hasMessages() == false);
	}
	/** True if there are messages or the checked value was missing. */
	public final boolean hasErrors() {
		return isReportable();
	}
	public final MessageCollector addMessage(String message) {
		if (TextUtil.isBlank(message)) {
			return this;
		}
		if (messages == null) {
			messages = new ArrayList();
		}
		messages.add(message);
		// empty is cleared only after the list exists, so merge can read c.messages whenever
		// c.empty is false.
		empty = false;
		return this;
	}
	public final String joinMessages() {
		if (messages != null && messages.isEmpty() == false) {
			return AppUtils.joinValues(messages, "\n", false);
		}
		// Returns null, not an empty string, when no message was added.
		return null;
	}
	public final void merge(MessageCollector c) {
		if (c == null) {
			return;
		}
		if (c.empty) {
			return;
		}
		for (String m : (ArrayList<String>) c.messages) {
			this.addMessage(m);
		}
	}

	@Override
	public final String toString() {
		return joinMessages();
	}
}
