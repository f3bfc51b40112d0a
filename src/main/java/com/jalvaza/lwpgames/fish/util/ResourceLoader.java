/*
 * Opens a named resource as a stream, for GameHelper.openStream.
 */
package com.jalvaza.lwpgames.fish.util;

import java.io.InputStream;

public interface ResourceLoader {
	public InputStream open(String filename);
}
