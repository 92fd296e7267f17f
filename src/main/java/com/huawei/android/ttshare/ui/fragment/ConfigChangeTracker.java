/*
 * Remembers the last seen configuration and screen density and reports when either changed in a
 * way that calls for reloading.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;

public class ConfigChangeTracker {

	/**
	 * Configuration.updateFrom copies the new values into lastConfig and returns a bitmask of the
	 * fields that differed. Density is compared on its own and stored only when a change is
	 * reported; since lastDensityDpi starts at 0, the first call returns true whenever the density
	 * is nonzero.
	 */
	boolean checkConfigChanged(Resources resources) {
		boolean isConfigChanged = false;
		int cfgChanged = lastConfig.updateFrom(resources.getConfiguration());
		// 0x304: locale, screen layout or UI mode changed
		if (lastDensityDpi != resources.getDisplayMetrics().densityDpi
				|| (cfgChanged & 0x304) != 0) {
			lastDensityDpi = resources.getDisplayMetrics().densityDpi;
			isConfigChanged = true;
		}
		return isConfigChanged;
	}

	final Configuration lastConfig = new Configuration();
	int lastDensityDpi;
}
