/*
 * Holds a dated record (pill, mood, intercourse and flow values, temperature and weight strings
 * with unit codes, symptom codes and notes) and serializes it as a Persistable. write and read
 * handle the fields in the same order, each one preceded by a presence boolean. Changing the order
 * in one means changing the other, and data already stored would no longer read. read assigns only
 * the fields whose flag is true, so absent fields keep the values they already had.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Skin implements Persistable {
	private CalendarDate date;
	private IndexedValue pill;

	private IndexedValue mood;
	private IndexedValue intercourse;
	private IndexedValue flow;

	private String temperature;
	private String weight;
	private String notes;
	/**
	 * Stored and returned as the same array reference.
	 */
	private int symptoms[];

	/**
	 * Unit codes are written only when the matching string is non-null.
	 */
	private int weightUnit;
	private int temperatureUnit;

	public final CalendarDate getDate() {
		return date;
	}

	public final void setDate(CalendarDate value) {
		date = value;
	}

	public final IndexedValue getFlow() {
		return flow;
	}

	public final IndexedValue getMood() {
		return mood;
	}

	public final IndexedValue getPill() {
		return pill;
	}

	public final IndexedValue getIntercourse() {
		return intercourse;
	}

	public final String getWeight() {
		return weight;
	}

	public final String getTemperature() {
		return temperature;
	}

	public final int[] getSymptoms() {
		return symptoms;
	}

	public final void setFlow(IndexedValue flow) {
		this.flow = flow;
	}

	public final void setMood(IndexedValue mood) {
		this.mood = mood;
	}

	public final void setPill(IndexedValue pill) {
		this.pill = pill;
	}

	public final void setIntercourse(IndexedValue intercourse) {
		this.intercourse = intercourse;
	}

	public final void setWeight(String weight) {
		this.weight = weight;
	}

	public final void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public final void setNotes(String notes) {
		this.notes = notes;
	}

	public final String getNotes() {
		return notes;
	}

	public final void setSymptoms(int symptoms[]) {
		this.symptoms = symptoms;
	}

	public final void write(DataOutputStream output) throws IOException {
		output.writeBoolean(date != null);
		if (date != null)
			date.write(output);

		output.writeBoolean(pill != null);
		if (pill != null)
			pill.write(output);

		output.writeBoolean(mood != null);
		if (mood != null)
			mood.write(output);

		output.writeBoolean(intercourse != null);
		if (intercourse != null)
			intercourse.write(output);

		output.writeBoolean(flow != null);
		if (flow != null)
			flow.write(output);

		output.writeBoolean(temperature != null);
		if (temperature != null) {
			// writeUTF stores a two-byte length prefix and throws UTFDataFormatException if the
			// encoded text exceeds 65535 bytes.
			output.writeUTF(temperature);
			// write(int) stores only the low 8 bits, so a unit survives the round trip only
			// in 0 to 255.
			output.write(temperatureUnit);
		}

		output.writeBoolean(weight != null);
		if (weight != null) {
			output.writeUTF(weight);
			output.write(weightUnit);
		}

		output.writeBoolean(symptoms != null);
		if (symptoms != null) {
			// A count precedes the values; an empty array writes a count of 0 and nothing else.
			output.writeInt(symptoms.length);
			for (int i = 0; i < symptoms.length; i++)
				output.writeInt(symptoms[i]);
		}

		output.writeBoolean(notes != null);
		if (notes != null)
			output.writeUTF(notes);
	}

	/**
	 * Must mirror write exactly; each readBoolean consumes the presence flag that write put before
	 * the field.
	 */
	public final void read(DataInputStream input) throws IOException {
		if (input.readBoolean()) {
			date = new CalendarDate();
			date.read(input);
		}

		if (input.readBoolean()) {
			pill = new IndexedValue();
			pill.read(input);
		}

		if (input.readBoolean()) {
			mood = new IndexedValue();
			mood.read(input);
		}

		if (input.readBoolean()) {
			intercourse = new IndexedValue();
			intercourse.read(input);
		}

		if (input.readBoolean()) {
			flow = new IndexedValue();
			flow.read(input);
		}

		if (input.readBoolean()) {
			temperature = input.readUTF();
			// read() returns 0 to 255, or -1 at end of stream instead of throwing.
			temperatureUnit = input.read();
		}

		if (input.readBoolean()) {
			weight = input.readUTF();
			weightUnit = input.read();
		}

		if (input.readBoolean()) {
			// A negative count makes the array allocation throw NegativeArraySizeException.
			symptoms = new int[input.readInt()];
			for (int i = 0; i < symptoms.length; i++)
				symptoms[i] = input.readInt();
		}

		// Notes come last, matching write.
		if (input.readBoolean())
			notes = input.readUTF();
	}

	public final int getWeightUnit() {
		return weightUnit;
	}

	public final int getTemperatureUnit() {
		return temperatureUnit;
	}

	public final void setWeightUnit(int weightUnit) {
		this.weightUnit = weightUnit;
	}

	public final void setTemperatureUnit(int temperatureUnit) {
		this.temperatureUnit = temperatureUnit;
	}
}
