/*
 * Pairs each status with foreground and background colours as six-digit hex strings without a
 * leading #.
 */
package AppServer.interface_logic.enums;

public enum StatusColor {
	/**
	 * Off and Normal share the same colours, and every constant uses 000000 as foreground.
	 */
	Off("000000", "BBBBBB"),
	Normal("000000", "BBBBBB"),
	Red("000000", "FF0000"),
	Green("000000", "11FF44"),
	Yellow("000000", "FFFF00");

	private String rgbForeground;
	private String rgbBackground;

	StatusColor(String rgbForeground, String rgbBackground) {
		this.rgbForeground = rgbForeground;
		this.rgbBackground = rgbBackground;
	}

	public String getRgbBackground() {
		return rgbBackground;
	}

	public String getRgbForeground() {
		return rgbForeground;
	}
}
