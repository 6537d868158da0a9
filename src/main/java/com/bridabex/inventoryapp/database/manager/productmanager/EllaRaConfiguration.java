/*
 * Holds the settings for an analysis run: how many past weeks to look back over, and whether the
 * POS configuration is used for week-ending inventories and for delivery inventories. The
 * no-argument constructor gives 12 weeks with both switches on. All values are stored as given,
 * with no range check on the week count.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

public final class EllaRaConfiguration {

	public int numberOfPastWeeksForAnalysis;
	public boolean usePOSConfigurationForWeekEnding;
	public boolean usePOSConfigurationForDelivery;

	public EllaRaConfiguration() {
		this(12, true, true);
	}

	/**
	 * Stores the three values unchanged, so a zero or negative week count is accepted here.
	 */
	public EllaRaConfiguration(int numberOfPastWeeksForAnalysis, boolean usePOSConfigurationForWeekEnding, boolean usePOSConfigurationForDelivery) {
		this.numberOfPastWeeksForAnalysis = numberOfPastWeeksForAnalysis;
		this.usePOSConfigurationForWeekEnding = usePOSConfigurationForWeekEnding;
		this.usePOSConfigurationForDelivery = usePOSConfigurationForDelivery;
	}

	public final int getNumberOfPastWeeksForAnalysis() {
		return this.numberOfPastWeeksForAnalysis;
	}

	public final void setNumberOfPastWeeksForAnalysis(int numberOfPastWeeksForAnalysis) {
		this.numberOfPastWeeksForAnalysis = numberOfPastWeeksForAnalysis;
	}

	public final boolean getUsePOSConfigurationForWeekEnding() {
		return this.usePOSConfigurationForWeekEnding;
	}

	public final void setUsePOSConfigurationForWeekEnding(boolean usePOSConfigurationForWeekEnding) {
		this.usePOSConfigurationForWeekEnding = usePOSConfigurationForWeekEnding;
	}

	public final boolean getUsePOSConfigurationForDelivery() {
		return this.usePOSConfigurationForDelivery;
	}

	public final void setUsePOSConfigurationForDelivery(boolean usePOSConfigurationForDelivery) {
		this.usePOSConfigurationForDelivery = usePOSConfigurationForDelivery;
	}
}
