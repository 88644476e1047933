package com.utils.t24;

/**
 * Posted by each screen as it opens, so that every screen applies the current night mode.
 */
public class FeatureFlag {
	public boolean enabled;

	public FeatureFlag(boolean enabled) {
		this.enabled = enabled;
	}
}
