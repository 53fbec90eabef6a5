package app.league.model;

/**
 * One slot of a line-up: the player and his position on the pitch. Stored in the SLOTn columns of
 * TR_AUFSTELLUNG as "playerId;x;y".
 */
public final class LineupEntry {

	private int playerId;
	private int x;
	private int y;

	public LineupEntry(int playerId) {
		this.playerId = playerId;
	}

	/**
	 * @param slot stored text "playerId;x;y"; missing coordinates stay 0
	 */
	public LineupEntry(String slot) {
		String[] parts = slot.split(";");
		// Non-numeric parts throw NumberFormatException; spaces around the numbers are allowed.
		playerId = Integer.parseInt(parts[0].trim());
		// Both coordinates must be present: "7;3" keeps x and y at 0, and parts beyond the third
		// are ignored.
		if (parts.length > 2) {
			x = Integer.parseInt(parts[1].trim());
			y = Integer.parseInt(parts[2].trim());
		}
	}

	public final int getPlayerId() {
		return playerId;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}

	@Override
	public final String toString() {
		return playerId + ";" + x + ";" + y;
	}
}
