// Stand-in for BNBGamingLib 2.1.0's BNBGamingMod: the base of a mod's main class, giving it a logger.
package com.pelravia.lib;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BNBGamingMod {

	private final Logger log = LogManager.getLogger(getClass().getSimpleName());

	public Logger getLog() {
		return this.log;
	}
}
