package com.game.core.audio;

/**
 * A sound file and the alias it is played by.
 */
public class SoundDescriptor {

	private final String alias;

	private final String path;

	public SoundDescriptor(String alias, String path) {
		this.alias = alias;
		this.path = path;
	}

	public String getAlias() {
		return alias;
	}

	public String getName() {
		return alias;
	}

	/**
	 * The file's path under the assets (or external storage).
	 */
	public String getPath() {
		return path;
	}
}
