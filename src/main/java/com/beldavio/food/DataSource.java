package com.beldavio.food;

/**
 * Where a photo record comes from: taken on this phone and not yet uploaded, or from the server.
 */
public enum DataSource {
	LOCAL, SERVER
}
