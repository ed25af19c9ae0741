// Stand-in for bStats' Metrics, the class that plugins copy into their own package (not served here):
// it sends nothing and prints each chart's id and current value as the chart is added.
package org.midevia.campfire;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) {
	}

	public void addCustomChart(SingleLineChart chart) {
		System.out.println("[Metrics] " + chart.chartId + ": " + chart.getValue());
	}

	public abstract static class SingleLineChart {
		private final String chartId;

		public SingleLineChart(String chartId) {
			this.chartId = chartId;
		}

		public abstract int getValue();
	}
}
