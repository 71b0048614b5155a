package unnamed;

import java.util.Vector;

/**
 * This visitor collects one month's entries as DataPoints, converting each value to targetUnit
 * when its stored unit differs.
 */
public final class ValueCollector implements RecordVisitor {

	private int month;
	private int year;
	private int valueKind;
	private int targetUnit;

	private Vector values;

	/**
	 * Constructor.
	 * 
	 * @param year
	 *            Year the entries must have; others are ignored.
	 * @param month
	 *            Month the entries must have; others are ignored.
	 * @param valueKind
	 *            Value kind: 3 for temperature, 4 for weight.
	 * @param targetUnit
	 *            Unit the values are converted to: 17 or 18 for weight, 19 or 20 for temperature.
	 */
	public ValueCollector(int year, int month, int valueKind, int targetUnit) {
		this.year = year;
		this.month = month;
		this.valueKind = valueKind;
		this.targetUnit = targetUnit;

		this.values = new Vector();
	}

	public final void visit(Skin skin) {

		// Only entries whose month and year both match are collected.
		if (skin.getDate().getMonth() != month || skin.getDate().getYear() != year) {
			return;
		}

		// The weight text is stored with its unit in weightUnit, the temperature text with its unit
		// in temperatureUnit.
		if (valueKind == 4) {
			if (skin.getWeight() != null) {
				if (skin.getWeightUnit() == targetUnit) {
					// Float.parseFloat throws NumberFormatException on non-numeric text, and the
					// exception leaves visit.
					float val = Float.parseFloat(skin.getWeight());
					addValue(new DataPoint(skin.getDate().getDay(), val));
				} else {
					// If they don't match, the stored value is converted.
					float val = Float.parseFloat(skin.getWeight());
					// A target of 17 converts to kilograms, and any other target converts to
					// pounds.
					if (targetUnit == 17) {
						addValue(new DataPoint(skin.getDate().getDay(), Utils.lbToKg(val)));
					} else {
						addValue(new DataPoint(skin.getDate().getDay(), Utils.kgToLb(val)));
					}
				}
			}
		} else if (valueKind == 3) {
			if (skin.getTemperature() != null) {
				if (skin.getTemperatureUnit() == targetUnit) {
					float val = Float.parseFloat(skin.getTemperature());
					addValue(new DataPoint(skin.getDate().getDay(), val));
				} else {
					// If they don't match, the stored value is converted.
					float val = Float.parseFloat(skin.getTemperature());
					if (targetUnit == 19) {
						addValue(new DataPoint(skin.getDate().getDay(), Utils.fahrenheitToCelsius(val)));
					} else {
						addValue(new DataPoint(skin.getDate().getDay(), Utils.celsiusToFahrenheit(val)));
					}
				}
			}
		}
	}

	private void addValue(DataPoint p) {
		if (values == null) {
			values = new Vector();
		}
		values.addElement(p);
	}

	/**
	 * values is created in the constructor, so when nothing matched this returns an empty array,
	 * not null.
	 */
	public final DataPoint[] getValues() {
		if (values == null) {
			return null;
		}

		DataPoint[] res = new DataPoint[values.size()];
		for (int i = 0; i < values.size(); ++i) {
			res[i] = (DataPoint) values.elementAt(i);
		}
		return res;
	}

}
